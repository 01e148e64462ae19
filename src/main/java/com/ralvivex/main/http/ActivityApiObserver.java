package com.ralvivex.main.http;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a main-server request made by a screen, disposed with the given CompositeDisposable:
 * the failure carries the server's code, or null when the request did not reach it.
 */
public abstract class ActivityApiObserver<T> implements Observer<T> {
    private final CompositeDisposable compositeDisposable;

    public ActivityApiObserver(Context context, CompositeDisposable compositeDisposable) {
        this(context, compositeDisposable, true);
    }

    public ActivityApiObserver(Context context, CompositeDisposable compositeDisposable, Boolean show) {
        this.compositeDisposable = compositeDisposable;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String code, String message, Throwable throwable);

    @Override
    public void onSubscribe(Disposable d) {
        if (compositeDisposable != null) compositeDisposable.add(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        String code = e instanceof ServerException ? String.valueOf(((ServerException) e).code) : null;
        onFailure(code, e.getMessage(), e);
    }

    @Override
    public void onComplete() {
    }
}
