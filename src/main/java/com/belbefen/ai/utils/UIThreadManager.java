/*
 * Runs a caller-supplied producer on the RxJava io scheduler and hands each value it emits to the
 * same callback on the Android main thread. runThread wraps callBack.call in an Observable and
 * subscribes an Observer whose onNext forwards to callBack.result. It returns that Observer;
 * errors and completion reach empty handlers.
 */
package com.belbefen.ai.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * des: 耗时操作在 io 线程执行，结果回到主线程
 **/
public class UIThreadManager {
    public static <T> Observer<T> runThread(MainThreadCallBack<T> callBack) {
        Observable<T> observable = Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                // Whatever call pushes through the emitter becomes an onNext below; values emitted
                // after an error or completion are not delivered.
                callBack.call(emitter);
            }
        });

        Observer<T> subscriber = new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(T t) {
                callBack.result(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        // subscribeOn moves call onto an io thread, and observeOn hops every onNext to the main
        // thread before result runs, so result may touch views.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        return subscriber;
    }

    public interface MainThreadCallBack<T> {
        void call(ObservableEmitter<? super T> e);

        void result(T res);
    }
}
