/*
 * MVP view contract whose single added call asks the view to refresh.
 */
package com.brirevan.baidu.map.navi.view;

import com.brirevan.architecture.mvp.core.MvpView;

public interface RouteRefreshView extends MvpView {
    void refresh();
}
