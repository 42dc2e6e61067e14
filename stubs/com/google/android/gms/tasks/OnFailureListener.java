// Stand-in for the result of an asynchronous call (com.google.android.gms.tasks): OnFailureListener, written from the app's calls.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
