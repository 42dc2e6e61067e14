/*
 * Lazily creates one shared instance on the first getInstance call and keeps the Context handed to
 * register, alongside a public key string for session loss.
 */
package com.belbefen.ai.manager;

import android.content.Context;

public class ErrorMsgManager {

    public static final String USER_SESSION_LOSS = "USER_SESSION_LOSS";

    private static ErrorMsgManager instance;

    public static ErrorMsgManager getInstance() {
        if (instance == null) {
            instance = new ErrorMsgManager();
        }
        return instance;
    }

    private ErrorMsgManager() {

    }

    private Context context;

    public void register(Context context) {
        this.context = context;
    }

    public void login() {

    }
}
