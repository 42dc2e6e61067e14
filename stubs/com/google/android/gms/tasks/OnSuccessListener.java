// Stand-in for the result of an asynchronous call (com.google.android.gms.tasks): OnSuccessListener, written from the app's calls.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
