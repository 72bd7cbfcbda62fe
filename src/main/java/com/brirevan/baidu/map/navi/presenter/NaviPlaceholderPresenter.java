/*
 * Ties BasePresenter to NaviPlaceholderView, with no state or behaviour of its own.
 */
package com.brirevan.baidu.map.navi.presenter;

import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.view.NaviPlaceholderView;

public class NaviPlaceholderPresenter extends BasePresenter<NaviPlaceholderView> {

}
