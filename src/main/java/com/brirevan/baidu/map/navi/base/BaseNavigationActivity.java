/*
 * Abstract MVP activity base that creates its presenter in onCreate, attaches itself as the view,
 * and stays registered with the default EventBus until onDestroy. View and data setup run only on
 * the first onStart of an instance, so coming back from the background does not repeat them.
 * Subclasses can turn the keep-screen-on window flag on and off. A power-key state event kills the
 * whole process unless the static keepAliveOnPowerOff flag is true.
 */
package com.brirevan.baidu.map.navi.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.view.WindowManager;

import com.brirevan.architecture.mvp.BaseActivity;
import com.brirevan.architecture.mvp.core.MvpPresenter;
import com.brirevan.architecture.mvp.core.MvpView;
import com.brirevan.baidu.map.navi.model.StateHolder;
import com.brirevan.log.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseNavigationActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends BaseActivity {
    protected P presenter;
    protected Context context;

    private String TAG = "BaseNavigationActivity";

    public static boolean keepAliveOnPowerOff = false;// 当收到关机事件时是否保持存活，true保持存活，false杀死进程

    private boolean started = false; // 启动前的数据处理是否完成
    private boolean initialized = false;

    @Override
    public abstract P createPresenter();

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter must return a non-null presenter, because attachView is called on it
        // straight away.
        presenter = createPresenter();
        presenter.attachView(this);
        context = this;
        // Registration lets eventPowerCommon receive StateHolder events posted anywhere in the
        // app.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // started is per instance, so a stop/start cycle skips setup, but a newly created activity
        // runs initView and initData again.
        if (!this.started) {
            this.started = true; // 记录已经启动前的数据加载完成，后期启动回来不会再重新加载
            initView();
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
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

    /**
     * Events are delivered on the main thread. Only STATE_POWER_KEY leads to termination; every
     * other state is just logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPowerCommon(StateHolder stateHolder) {
        LogUtil.i(TAG, "eventPowerCommon,接收到电源变化广播: actionType = " + stateHolder.getState());
        if (!keepAliveOnPowerOff) {//不保活
            if (stateHolder.getState() == StateHolder.STATE_POWER_KEY) {// 关机了
                // This kills the app's own process at once, so onDestroy and the EventBus
                // unregister do not run.
                Process.killProcess(Process.myPid());
            }
        }
    }
}
