/*
 * Lazily created singleton that forwards requests to launch the comment guide to the
 * TuyaGoogleCommentService implementation found in the micro-service registry.
 */
package com.tuya.smart.google.comment.api;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.service.MicroServiceManager;

public class TuyaGoogleCommentManager {
    private static final String TAG = "TuyaGoogleCommentManage";
    private TuyaGoogleCommentService mTuyaGoogleCommentService;

    private TuyaGoogleCommentManager() {
        // The registry lookup runs once, when the holder class creates the single instance, and
        // its result is kept for every later call.
        if (mTuyaGoogleCommentService == null) {
            mTuyaGoogleCommentService = (TuyaGoogleCommentService)  MicroServiceManager.getInstance().findServiceByInterface(TuyaGoogleCommentService.class.getName());
        }
    }

    /**
     * 静态内部类，创建单例
     */
    private static final class TuyaGoogleCommentManagerHolder {
        /**
         * The JVM initializes this holder class on the first getInstance call, so the constructor
         * runs exactly once even if threads race.
         */
        private static final TuyaGoogleCommentManager INSTANCE = new TuyaGoogleCommentManager();
    }

    /**
     * 创建单例
     */
    public static TuyaGoogleCommentManager getInstance() {
        return TuyaGoogleCommentManagerHolder.INSTANCE;
    }

    public void launchGoogleCommentGuide(Context context, Bundle bundle) {
        mTuyaGoogleCommentService.LaunchGoogleCommentGuide(context, bundle);
    }
}
