package com.brirevan.architecture.mvp;

import android.app.Activity;

import com.brirevan.architecture.mvp.core.MvpPresenter;
import com.brirevan.architecture.mvp.core.MvpView;

/**
 * Base of the screens that host a full-screen guide view; same contract as BaseActivity.
 */
public abstract class BaseFragmentActivity extends Activity implements MvpView {

    public abstract MvpPresenter createPresenter();

    public abstract MvpPresenter getPresenter();

    public void initView() {
    }

    public void initData() {
    }
}
