// Stand-in for Luban (top.zibin.luban): OnCompressListener, written from the app's calls.
package top.zibin.luban;

import java.io.File;

/** Told, on the main thread, when a compression starts, its result file, or its error. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
