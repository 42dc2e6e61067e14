/*
 * Wraps an RxJava interval whose subscription lives in one field. Both interval and cancel go
 * through that field, so calling cancel is all a caller needs to stop the ticks.
 */
package com.belbefen.ai.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A repeating tick on the main thread: doNext receives 0, 1, 2, ... once per period until cancel.
 */
public class CountDownUtil {
    private Disposable disposable;

    public interface IRxNext {
        void doNext(long number);
    }

    public void interval(long milliseconds, final IRxNext next) {
        // Disposes any earlier stream first, so repeated calls never leave two tick streams
        // feeding callbacks.
        cancel();
        // The first value, 0, comes one full period after the call, not at once; the timer runs
        // off the main thread, and observeOn moves each tick onto it.
        disposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                    }
                });
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
