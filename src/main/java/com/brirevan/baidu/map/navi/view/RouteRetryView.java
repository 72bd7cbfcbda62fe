/*
 * MVP view contract whose single added call asks the view to retry.
 */
package com.brirevan.baidu.map.navi.view;

import com.brirevan.architecture.mvp.core.MvpView;

public interface RouteRetryView extends MvpView {
    void retry();
}
