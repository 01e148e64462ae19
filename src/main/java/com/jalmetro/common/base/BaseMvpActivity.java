/*
 * Base MVP activity with a fixed start-up order. onCreate calls initActivity and initStatusBar
 * before the layout is set, then applies an optional background and injects route fields. Next it
 * creates and attaches the presenter, and finally runs onCreateInit and onEnterPage, so every hook
 * can use mPresenter and the injected fields. onDestroy runs onExitPage and releaseResources while
 * the presenter is still attached, and only then detaches it.
 */
package com.jalmetro.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalmetro.common.mvp.base.BaseView;
import com.jalmetro.common.mvp.base.MvpPresenter2;

/**
 * MVP Activity 基类：加载 getLayoutId() 的布局，注入路由参数，创建 presenter 并绑定自身（子类实现 V），
 * 然后 onCreateInit() 依次调用各钩子：读参数（parseArguments / parseParams / initParams / readParams）、
 * 视图（initView / initListeners）、数据（initData / loadData / startFetchData）。子类覆盖其中所需的。
 * 销毁时 releaseResources()，presenter 解绑。
 */
public abstract class BaseMvpActivity<P extends MvpPresenter2<V>, V extends BaseView> extends AppCompatActivity {

    protected P mPresenter;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    protected void initActivity(@Nullable Bundle savedInstanceState) {
    }

    protected void initStatusBar(@Nullable Bundle savedInstanceState) {
    }

    protected void parseArguments() {
    }

    protected void parseParams() {
    }

    protected void initParams() {
    }

    protected void readParams() {
    }

    protected void initView() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    /**
     * Gets the saved state, which is null on a first start; it runs just before the no-argument
     * initData.
     */
    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected void loadData() {
    }

    protected void startFetchData() {
    }

    protected void onEnterPage() {
    }

    protected void onExitPage() {
    }

    protected void releaseResources() {
    }

    /** 是否可侧滑返回 */
    protected boolean enableSwipeBack() {
        return false;
    }

    /** 页面背景色资源，0 为不设置 */
    protected int getBackgroundColor() {
        return 0;
    }

    protected void loadOrders() {
    }

    /**
     * Parameters are read first, then views and listeners are set up, then data is loaded, so the
     * loaders can rely on parsed parameters and bound views.
     */
    protected void onCreateInit(@Nullable Bundle savedInstanceState) {
        parseArguments();
        parseParams();
        initParams();
        readParams();
        initView();
        initListeners();
        initData(savedInstanceState);
        initData();
        loadData();
        startFetchData();
        loadOrders();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(savedInstanceState);
        initStatusBar(savedInstanceState);
        setContentView(getLayoutId());
        // The value is a resource id, and 0 leaves the theme's background. It is read twice, so it
        // must return the same value on both calls.
        if (getBackgroundColor() != 0) {
            getWindow().getDecorView().setBackgroundResource(getBackgroundColor());
        }
        // Injection comes after setContentView and before createPresenter, so @Autowired fields
        // are filled before the presenter and every hook run.
        ARouter.getInstance().inject(this);
        mPresenter = createPresenter();
        mPresenter.attach((V) this);
        onCreateInit(savedInstanceState);
        onEnterPage();
    }

    @Override
    protected void onDestroy() {
        onExitPage();
        releaseResources();
        // mPresenter is protected and may already be null, so detach runs only when a presenter is
        // present.
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
