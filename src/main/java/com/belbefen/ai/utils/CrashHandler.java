/*
 * Handles uncaught exceptions by logging them and restarting the app at its start page. A single
 * eagerly created instance is exposed through getInstance.
 */
package com.belbefen.ai.utils;

import android.content.Intent;
import android.util.Log;

import com.belbefen.ai.appconfig.PlusMinusApplication;
import com.belbefen.ai.ui.main.act.StartPageAct;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler ourInstance = new CrashHandler();
    public static CrashHandler getInstance() {
        return ourInstance;
    }

    private CrashHandler() {
    }
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Any uncaught exception on any thread is logged and then restarts the app.
        Log.e("CrashHandler", "Uncaught exception in thread " + t.getName(), e);
        restartApp();
    }
    private void restartApp() {
        // All activities are finished first. CLEAR_TASK with NEW_TASK then starts the start page
        // as a fresh task from the application context. Killing the process afterwards stops the
        // crashed process from continuing.
        AppManager.getInstance().finishAllActivity();
        Intent intent = new Intent(PlusMinusApplication.getApplication(),StartPageAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PlusMinusApplication.getApplication().startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
