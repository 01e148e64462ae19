package com.jalmetro.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity 基类：设置 getLayoutId() 的布局，然后依次调用 initView()、initListener() 与 initEvents()。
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initListener();
        initEvents();
    }
}
