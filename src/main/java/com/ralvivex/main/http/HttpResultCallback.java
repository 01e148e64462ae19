package com.ralvivex.main.http;

/**
 * Result of a request made through HttpControl, delivered on the main thread.
 */
public abstract class HttpResultCallback<T> {
    public abstract void OnSuccess(T t);

    public abstract void onFail(Exception e);
}
