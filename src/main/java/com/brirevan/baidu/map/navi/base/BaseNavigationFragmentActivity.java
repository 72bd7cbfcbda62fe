package com.brirevan.baidu.map.navi.base;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.brirevan.architecture.mvp.BaseFragmentActivity;
import com.brirevan.architecture.mvp.core.MvpPresenter;
import com.brirevan.architecture.mvp.core.MvpView;
import com.brirevan.log.LogUtil;

public abstract class BaseNavigationFragmentActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends BaseFragmentActivity {
    protected P presenter;
    protected Context context;

    private String TAG = "BaseNavigationFragmentActivity";

    @Override
    public abstract P createPresenter();

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(this);
        // This class does not register with EventBus, so power-off events are not handled here.
        context = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without a started flag, initView and initData run on every onStart, including each
        // return from the background.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置常亮屏
     */
    public void keepScreenOn() {
        LogUtil.i(TAG, "设置常亮屏");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 清除掉常亮的标志
     */
    public void allowScreenOff() {
        LogUtil.i(TAG, "清除掉常亮的标志");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
