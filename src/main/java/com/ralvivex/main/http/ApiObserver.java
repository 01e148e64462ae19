/*
 * Turns an RxJava Observer into a success and failure pair: each item goes to onSuccess, and an
 * error goes to onFailure with its message. The subscription joins the given container, so
 * clearing the container cancels the request.
 */
package com.ralvivex.main.http;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a main-server request, disposed with the given CompositeDisposable.
 */
public abstract class ApiObserver<T> implements Observer<T> {
    private final CompositeDisposable compositeDisposable;

    public ApiObserver(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String message, Throwable e);

    @Override
    public void onSubscribe(Disposable d) {
        // A null container is allowed; the subscription is then not tracked.
        if (compositeDisposable != null) compositeDisposable.add(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // getMessage can be null, so the message passed on may be null.
        onFailure(e.getMessage(), e);
    }

    @Override
    public void onComplete() {
    }
}
