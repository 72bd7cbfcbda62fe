package com.brirevan.baidu.map.navi.view;

import com.brirevan.architecture.mvp.core.MvpView;

/**
 * Adds no methods to MvpView; the type alone identifies this view to its presenter.
 */
public interface NaviHomeView2 extends MvpView {
}
