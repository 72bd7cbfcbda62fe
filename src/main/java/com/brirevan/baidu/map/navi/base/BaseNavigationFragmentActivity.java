/*
 * Fragment-activity version of the navigation base. It creates and attaches its presenter in
 * onCreate and stays registered with the default EventBus until onDestroy. initView and initData
 * run once, on the first onStart of an instance. It also offers the same keep-screen-on toggles as
 * the plain activity base, but it has no power-key handler.
 */
package com.brirevan.baidu.map.navi.base;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.brirevan.architecture.mvp.BaseFragmentActivity;
import com.brirevan.architecture.mvp.core.MvpPresenter;
import com.brirevan.architecture.mvp.core.MvpView;
import com.brirevan.log.LogUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseNavigationFragmentActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends BaseFragmentActivity {
    protected P presenter;
    protected Context context;

    private String TAG = "BaseNavigationFragmentActivity";

    private boolean started = false; // 启动前的数据处理是否完成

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
        context = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is per instance: after a stop and start the setup is skipped, but a recreated
        // instance runs it again.
        if (!this.started) {
            this.started = true;
            initView();
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in onCreate, so events stop reaching this
        // instance after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置常亮屏
     */
    public void keepScreenOn() {
        LogUtil.i(TAG, "设置常亮屏");
        // The flag works through this window, so it only keeps the screen on while the window is
        // shown.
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
