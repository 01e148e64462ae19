/*
 * Adds a presenter to BaseFragment's hook sequence. The presenter is created and attached in
 * onViewCreated before the superclass runs the view hooks and initData, so those hooks can already
 * use getPresenter(). It is detached and dropped after the superclass's onDestroyView.
 */
package com.jalmetro.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalmetro.common.mvp.base.BaseView;
import com.jalmetro.common.mvp.base.MvpPresenter2;

/**
 * MVP Fragment 基类：创建 presenter 并绑定自身（子类实现 V），然后如 BaseFragment 调用视图钩子与
 * initData()。视图销毁时 presenter 解绑；在视图存在之前与之后 getPresenter() 为 null。
 */
public abstract class AbsMvpFragment<P extends MvpPresenter2<V>, V extends BaseView> extends BaseFragment {

    private P presenter;

    protected abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A new presenter is made on every view creation, so a fragment whose view is recreated
        // gets a fresh one.
        presenter = createPresenter();
        presenter.attach((V) this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard skips detach when no presenter was created for this view.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }
}
