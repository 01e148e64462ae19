package com.jalmetro.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalmetro.common.mvp.base.BaseView;
import com.jalmetro.common.mvp.base.MvpPresenter2;

/**
 * MVP Fragment 基类：加载 getLayoutId() 的布局，创建 presenter 并绑定自身（子类实现 V），
 * 然后调用视图钩子 initViews / initView / bindViews（子类覆盖其一），最后 initData()。
 * 视图销毁时 presenter 解绑；在视图存在之前与之后 getPresenter() 为 null。
 */
public abstract class AbsMvpFragment<P extends MvpPresenter2<V>, V extends BaseView> extends BaseFragment {

    private P presenter;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected void initViews(View view) {
    }

    protected void initView(View view) {
    }

    protected void bindViews(View view) {
    }

    protected void initData() {
    }

    public P getPresenter() {
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
        presenter.attach((V) this);
        initViews(view);
        initView(view);
        bindViews(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }
}
