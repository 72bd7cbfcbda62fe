/*
 * The destination search result screen: the presenter shows an error or the result state, then
 * hands over the rows to list.
 */
package com.brirevan.baidu.map.navi.view;

import com.brirevan.architecture.mvp.core.MvpView;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;

import java.util.List;

/**
 * Search results: the no-result state, the result state and the rows.
 */
public interface DestinationConfirmView extends MvpView {
    void showError(String error);

    void showResults();

    void showRoutes(List<RoutingPlanBean> list);
}
