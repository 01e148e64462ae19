package com.jalmetro.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Activity 基类：设置 getLayoutId() 的布局，注入路由参数，然后依次调用 initParams()、initView()、
 * initListener()、initEvents() 与 initData()；销毁时 releaseResources()。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initEvents() {
    }

    /** Whether the screen asks to be closed by a swipe from the edge; no screen in this build handles the swipe. */
    public boolean enableSwipeBack() {
        return false;
    }

    protected void initParams() {
    }

    protected void releaseResources() {
    }

    protected void initData() {
    }

    /** Reads the launch parameters; a screen that overrides onCreateSetup calls it there. */
    protected void parseParams() {
    }

    /** The first steps after the layout and the injection; by default initParams() and initView(). */
    protected void onCreateSetup(@Nullable Bundle savedInstanceState) {
        initParams();
        initView();
    }

    /** Runs just before initData(). */
    protected void onPrepare() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ARouter.getInstance().inject(this);
        onCreateSetup(savedInstanceState);
        initListener();
        initEvents();
        onPrepare();
        initData();
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }
}
