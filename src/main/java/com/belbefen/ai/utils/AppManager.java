package com.belbefen.ai.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of open activities: each one is added when created and removed when destroyed, so the
 * app can close them all at once.
 */
public class AppManager {
    private static volatile AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack and finishes it if it is still running.
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity that is already finishing is not finished a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public synchronized void finishAllActivity() {
        // finish() only schedules the destruction, so removals made when the activities are
        // destroyed happen after this loop.
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing afterwards means later finishActivity calls find nothing to remove.
        activityStack.clear();
    }

    /**
     * Closes every activity of the app.
     */
    public void appExit(Context context) {
        finishAllActivity();
    }
}
