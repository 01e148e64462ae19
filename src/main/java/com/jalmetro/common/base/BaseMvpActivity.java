package com.jalmetro.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalmetro.common.mvp.base.BaseView;
import com.jalmetro.common.mvp.base.MvpPresenter2;

/**
 * MVP Activity 基类：注入路由参数，设置 getLayoutId() 的布局，创建 presenter 并绑定自身（子类实现 V），
 * 然后依次调用：读参数的钩子，initActivity()（默认 initParams() 与 initView()），initListeners()，
 * 取数据的钩子。销毁时 presenter 解绑；之后 getPresenter() 为 null。
 */
public abstract class BaseMvpActivity<P extends MvpPresenter2<V>, V extends BaseView> extends AppCompatActivity {

    protected P mPresenter;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    /** 是否可侧滑返回 */
    protected boolean enableSwipeBack() {
        return false;
    }

    /** 页面背景色资源，0 为不设置 */
    protected int getBackgroundColor() {
        return 0;
    }

    protected void initStatusBar(@Nullable Bundle savedInstanceState) {
    }

    protected void readParams() {
    }

    protected void parseParams() {
    }

    protected void parseArguments() {
    }

    protected void initActivity(@Nullable Bundle savedInstanceState) {
        initParams();
        initView();
    }

    protected void initParams() {
    }

    protected void initView() {
    }

    protected void initListeners() {
    }

    protected void onCreateInit(@Nullable Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected void loadData() {
    }

    protected void startFetchData() {
    }

    protected void loadOrders() {
    }

    protected void onEnterPage() {
    }

    protected void onExitPage() {
    }

    protected void releaseResources() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(getLayoutId());
        if (getBackgroundColor() != 0) {
            getWindow().getDecorView().setBackgroundResource(getBackgroundColor());
        }
        initStatusBar(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attach((V) this);
        readParams();
        parseParams();
        parseArguments();
        initActivity(savedInstanceState);
        initListeners();
        onCreateInit(savedInstanceState);
        initData();
        initData(savedInstanceState);
        loadData();
        startFetchData();
        loadOrders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onEnterPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onExitPage();
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
