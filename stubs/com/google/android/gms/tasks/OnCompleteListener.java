// Stand-in for the result of an asynchronous call (com.google.android.gms.tasks): OnCompleteListener, written from the app's calls.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
