/*
 * Base for the web page screen: onCreate makes the presenter through createPresenter and attaches
 * this activity to it, so getPresenter returns null until onCreate has run. Subclasses supply
 * initViews and startNavi.
 */
package com.brirevan.baidu.map.navi.ui;

import android.os.Bundle;

import com.brirevan.architecture.mvp.BaseActivity;
import com.brirevan.architecture.mvp.core.MvpPresenter;

/**
 * Base of the web page screen: makes its presenter and attaches the screen to it; the page sets
 * up its views and loads itself from onCreate.
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    private MvpPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    public abstract void initViews();

    public abstract void startNavi();
}
