// Stand-in for the push token service (com.google.firebase), a push stand-in: FirebaseInstanceId, written from the app's calls.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.UUID;

/**
 * The app's push token, made here: a random UUID kept for the app's run until deleteInstanceId,
 * after which the next request makes a new one. No server is reached.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        String current = token;
        return new Task<>(() -> current, null);
    }

    /** Forgets the token. Nothing here fails, but the app catches the IOException that the signature allows. */
    public synchronized void deleteInstanceId() throws IOException {
        // Returns at once here, where Firebase blocks on the network.
        token = null;
    }
}
