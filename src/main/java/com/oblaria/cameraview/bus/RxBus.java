/*
 * Process-wide singleton bus built on a serialized PublishSubject. post pushes an event to whoever
 * is subscribed at that moment, and toObservable filters the stream by class. It also holds a
 * CompositeDisposable, so owners can park their subscriptions and drop them all in one call.
 */
package com.oblaria.cameraview.bus;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * In-process event bus: a posted event reaches the subscribers of its type (or a supertype) from
 * toObservable. Subscriptions handed to addSubscription are disposed together by unsubscribeAll;
 * clear also ends the current stream and starts a fresh one.
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * toSerialized lets post be called from several threads without breaking the subject's
     * ordering rules.
     */
    private Subject<Object> bus = PublishSubject.create().toSerialized();
    private CompositeDisposable subscriptions = new CompositeDisposable();

    private RxBus() {
    }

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
        // An event posted while nobody is subscribed is lost, because a PublishSubject replays
        // nothing.
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public void addSubscription(Disposable disposable) {
        subscriptions.add(disposable);
    }

    public void unsubscribeAll() {
        subscriptions.clear();
    }

    public void clear() {
        subscriptions.clear();
        bus.onComplete();
        // Subscribers of the old stream receive onComplete and must call toObservable again to get
        // later events.
        bus = PublishSubject.create().toSerialized();
    }
}
