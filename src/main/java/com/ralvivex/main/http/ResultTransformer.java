package com.ralvivex.main.http;

import com.ralvivex.main.mvp.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Turns a BaseResponse into its data: code 200 gives the data, any other code a ServerException.
 * A 200 reply without data fails too, as RxJava carries no null.
 */
public class ResultTransformer<T> implements ObservableTransformer<BaseResponse<T>, T> {
    @Override
    public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
        return upstream.flatMap(response -> {
            if (response.getCode() != 200) {
                return Observable.error(new ServerException(response.getCode(), response.getMsg()));
            }
            if (response.getData() == null) {
                return Observable.error(new ServerException(response.getCode(), "no data"));
            }
            return Observable.just(response.getData());
        });
    }
}
