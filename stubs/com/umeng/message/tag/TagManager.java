// Stand-in for the push service (com.umeng.message), a push stand-in: TagManager, written from the app's calls.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Keeps the device's push tags in memory; each change is reported as a success to its callback. */
public class TagManager {
    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    private final Set<String> tags = new LinkedHashSet<>();

    public void addTags(TCallBack callBack, String... added) {
        synchronized (tags) {
            tags.addAll(Arrays.asList(added));
        }
        // Succeeds at once; Umeng answers only after its server.
        callBack.onMessage(true, new ITagManager.Result());
    }

    public void deleteTags(TCallBack callBack, String... deleted) {
        synchronized (tags) {
            tags.removeAll(Arrays.asList(deleted));
        }
        callBack.onMessage(true, new ITagManager.Result());
    }
}
