package com.belbefen.ai.utils;

import com.belbefen.ai.http.APIUtil;
import com.belbefen.ai.http.ApiManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Uploads pictures one after another through the backend's image upload and hands back the
 * addresses it returns, in order.
 */
public class QiNiuUtils {
    /**
     * volatile lets the double-checked lock hand out only a fully built instance.
     */
    private static volatile QiNiuUtils instance;

    public interface UploadMultipleListener {
        /**
         * The addresses of the files that were uploaded; an upload that fails ends the run early
         * with the addresses gathered so far.
         */
        void complete(List<String> list);
    }

    public static QiNiuUtils getInstance() {
        if (instance == null) {
            synchronized (QiNiuUtils.class) {
                if (instance == null) {
                    instance = new QiNiuUtils();
                }
            }
        }
        return instance;
    }

    public void uploadMultipleFile(List<File> files, final UploadMultipleListener listener) {
        final List<String> urls = new ArrayList<>();
        // concatMap starts the next upload only after the previous one ends, so addresses keep the
        // order of the files. An empty file list completes at once with an empty list.
        Observable.fromIterable(files)
                .concatMap(file -> ApiManager.getInstance().getService()
                        .uploadFile(APIUtil.getEncryptionMap(new HashMap<>()), part(file))
                        .map(QiNiuUtils::addressOf))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    // An empty address is skipped, so the list can be shorter than the files
                    // without any error.
                    if (!url.isEmpty()) {
                        urls.add(url);
                    }
                }, error -> listener.complete(urls), () -> listener.complete(urls));
    }

    private static MultipartBody.Part part(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    /**
     * The address in the reply: its "data" field when it is the app's JSON response, else the
     * reply text itself.
     */
    private static String addressOf(ResponseBody body) throws java.io.IOException {
        // string() reads the whole reply and closes the body.
        String text = body.string().trim();
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                JsonElement data = object.get("data");
                // A JSON object without a primitive "data" field gives "", which the subscriber
                // drops.
                return data != null && data.isJsonPrimitive() ? data.getAsString() : "";
            }
        } catch (RuntimeException e) {
            // Text that cannot be parsed is taken as the address itself, as is any parsed value
            // that is not an object.
            return text;
        }
        return text;
    }
}
