package com.brirevan.baidu.map.navi.presenter;

import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.view.BusLineView;

/**
 * Description : 简述导航
 */
public class NaviSummaryPresenter extends BasePresenter<BusLineView> {
}
