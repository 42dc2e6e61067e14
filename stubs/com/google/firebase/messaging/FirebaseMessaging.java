// Stand-in for the push messaging service (com.google.firebase), a push stand-in: FirebaseMessaging, written from the app's calls.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;

/** Gives the app's push token, the one FirebaseInstanceId keeps. */
public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return new Task<>(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), null);
    }
}
