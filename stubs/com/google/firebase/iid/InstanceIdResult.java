// Stand-in for the push token service (com.google.firebase), a push stand-in: InstanceIdResult, written from the app's calls.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
