package com.jalmetro.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Activity 基类：设置 getLayoutId() 的布局，注入路由参数，然后依次调用 initView() 与 initListener()；
 * 销毁时 releaseResources()。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initParams() {
    }

    protected void releaseResources() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ARouter.getInstance().inject(this);
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }
}
