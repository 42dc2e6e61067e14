// Stand-in for the push service (com.umeng.message), a push stand-in: PushAgent, written from the app's calls.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

/**
 * The app's one push agent. No push server is reached: onAppStart has nothing to register, and the
 * device's tags are kept in memory by its TagManager.
 */
public class PushAgent {
    private static PushAgent instance;
    private final TagManager tagManager = new TagManager();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        // Nothing to report the start to: there is no push server here.
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
