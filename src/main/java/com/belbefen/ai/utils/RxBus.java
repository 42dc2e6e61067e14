package com.belbefen.ai.utils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: post sends an event to every consumer registered for its class, on the
 * main thread. Subscriptions added for an owner (an activity or fragment) are disposed together
 * by unSubscribe(owner).
 */
public class RxBus {
    private static volatile RxBus instance;
    /**
     * toSerialized lets post be called from several threads at once, and the subject still gets
     * one event at a time. A PublishSubject gives consumers only events posted after they
     * register.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * ofType also matches subclasses of eventType. A consumer that throws is printed and loses its
     * subscription. The returned Disposable is tracked only if passed to addSubscription.
     */
    public <T> Disposable register(Class<T> eventType, Consumer<T> consumer) {
        return bus.ofType(eventType).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, Throwable::printStackTrace);
    }

    /**
     * Owners are told apart by equals and hashCode; one composite collects all of an owner's
     * subscriptions.
     */
    public synchronized void addSubscription(Object owner, Disposable disposable) {
        CompositeDisposable composite = subscriptions.get(owner);
        if (composite == null) {
            composite = new CompositeDisposable();
            subscriptions.put(owner, composite);
        }
        composite.add(disposable);
    }

    /**
     * Disposes every subscription added for the owner.
     */
    public synchronized void unSubscribe(Object owner) {
        // The entry is removed as well, so the map no longer holds the owner and a later
        // addSubscription starts a fresh composite.
        CompositeDisposable composite = subscriptions.remove(owner);
        if (composite != null) {
            composite.dispose();
        }
    }

    /**
     * Disposes one subscription and drops it from the owner it was added for.
     */
    public synchronized void unSubscribe(Disposable disposable) {
        // CompositeDisposable.remove also disposes the disposable; the explicit dispose covers one
        // that was never added for an owner, and a second dispose does nothing.
        for (CompositeDisposable composite : subscriptions.values()) {
            composite.remove(disposable);
        }
        disposable.dispose();
    }
}
