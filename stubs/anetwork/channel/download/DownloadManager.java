// Stand-in for the file download service that came with the push service (anetwork.channel), a download stand-in: DownloadManager, written from the app's calls.
package anetwork.channel.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads a URL into a file on a thread of its own. Task ids count from 0; the listener is told
 * on the main thread. A cancelled task stops, deletes its part of the file and reports nothing more.
 */
public class DownloadManager {
    public interface DownloadListener {
        void onSuccess(int taskId, String path);

        void onProgress(int taskId, long done, long total);

        void onFail(int taskId, int failCode, String failReason);
    }

    private static final DownloadManager instance = new DownloadManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextId = new AtomicInteger();
    private final Set<Integer> cancelled = ConcurrentHashMap.newKeySet();

    public static DownloadManager getInstance() {
        return instance;
    }

    public int enqueue(String url, String filePath, DownloadListener listener) {
        int taskId = nextId.getAndIncrement();
        new Thread(() -> download(taskId, url, filePath, listener), "download-" + taskId).start();
        return taskId;
    }

    public void cancel(int taskId) {
        cancelled.add(taskId);
    }

    private void download(int taskId, String url, String filePath, DownloadListener listener) {
        File file = new File(filePath);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                String reason = connection.getResponseMessage();
                main.post(() -> listener.onFail(taskId, code, reason));
                return;
            }
            long total = connection.getContentLengthLong();
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (cancelled.remove(taskId)) {
                        out.close();
                        file.delete();
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long sofar = done;
                    main.post(() -> listener.onProgress(taskId, sofar, total));
                }
            }
            main.post(() -> listener.onSuccess(taskId, file.getPath()));
        } catch (IOException | RuntimeException e) {
            file.delete();
            main.post(() -> listener.onFail(taskId, -1, e.toString()));
        }
    }
}
