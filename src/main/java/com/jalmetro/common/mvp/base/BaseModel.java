package com.jalmetro.common.mvp.base;

/**
 * Model 基类。Presenter 解绑时调用 detach()，它会取消该 model 的请求；子类按需覆盖
 * clearRequests() 或 clear()。
 */
public interface BaseModel {
    default void detach() {
        clearRequests();
        clear();
    }

    default void clearRequests() {
    }

    default void clear() {
    }
}
