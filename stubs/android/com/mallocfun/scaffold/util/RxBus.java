/*
 * Stand-in for the maker's scaffold library com.mallocfun.scaffold (not served by any registry):
 * only the members this app calls.
 */
package com.mallocfun.scaffold.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: post from any thread, subscribe to one event type.
 */
public class RxBus {
    private static final Subject<Object> BUS = PublishSubject.create().toSerialized();

    public static void post(Object event) {
        BUS.onNext(event);
    }

    public static <T> Observable<T> toObservable(Class<T> eventType) {
        return BUS.ofType(eventType);
    }
}
