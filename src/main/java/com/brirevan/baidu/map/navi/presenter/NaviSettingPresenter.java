package com.brirevan.baidu.map.navi.presenter;

import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.view.HistoryView;

/**
 * Description : 导航偏好设置
 */
public class NaviSettingPresenter extends BasePresenter<HistoryView> {
}
