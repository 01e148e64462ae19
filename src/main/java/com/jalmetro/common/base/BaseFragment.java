/*
 * Base fragment that inflates the layout from getLayoutId(). Once the view exists, it calls four
 * empty view hooks in a fixed order (initViews, initView, bindView, bindViews) and then initData.
 * Subclasses override whichever hooks they need, and all of them run again each time the view is
 * recreated.
 */
package com.jalmetro.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：加载 getLayoutId() 的布局，然后调用视图钩子 initViews / initView / bindView /
 * bindViews（子类覆盖其一），最后 initData()。
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected void initViews(View view) {
    }

    protected void initView(View view) {
    }

    protected void bindView(View view) {
    }

    protected void bindViews(View view) {
    }

    protected void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initView(view);
        bindView(view);
        bindViews(view);
        initData();
    }
}
