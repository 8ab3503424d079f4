package com.tx.txalmanac.activity;

import rx.Observable;
import rx.Subscriber;

/**
 * Subscribe action for loadContent. It keeps the content string it was given and emits that
 * string's segments through emitSegments when subscribed.
 */
class BianqianDetailActivity$5 implements Observable.OnSubscribe {
    final BianqianDetailActivity activity;
    final String content;

    BianqianDetailActivity$5(BianqianDetailActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void call(Object o) {
        // The raw argument is cast to Subscriber before emitting.
        emit((Subscriber)o);
    }

    public void emit(Subscriber<? super String> subscriber) {
        this.activity.emitSegments(subscriber, this.content);
    }
}
