/*
 * MVP view contract that adds calls to show and hide a loading state.
 */
package com.brirevan.baidu.map.navi.view;

import com.brirevan.architecture.mvp.core.MvpView;

public interface LoadingRefreshView extends MvpView {
    void showLoading();
    void hideLoading();
}
