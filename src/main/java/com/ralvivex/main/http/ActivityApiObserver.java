package com.ralvivex.main.http;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Observer of a main-server request made by a screen, disposed with the given CompositeDisposable:
 * the failure carries the server's code, or null when the request did not reach it.
 */
public abstract class ActivityApiObserver<T> extends ApiObserver<T> {

    public ActivityApiObserver(Context context, CompositeDisposable compositeDisposable) {
        this(context, compositeDisposable, true);
    }

    public ActivityApiObserver(Context context, CompositeDisposable compositeDisposable, Boolean show) {
        super(compositeDisposable);
    }

    public abstract void onFailure(String code, String message, Throwable throwable);

    @Override
    public final void onFailure(String message, Throwable e) {
        onFailure(e instanceof ServerException ? String.valueOf(((ServerException) e).code) : null, message, e);
    }
}
