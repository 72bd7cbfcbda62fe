/*
 * Empty presenter for a NaviPopupView that adds nothing to BasePresenter.
 */
package com.brirevan.baidu.map.navi.presenter;

import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.view.NaviPopupView;

public class BikeNavigationPresenter extends BasePresenter<NaviPopupView> {
}
