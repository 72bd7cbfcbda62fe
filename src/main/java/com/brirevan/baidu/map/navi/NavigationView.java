/*
 * Empty view contract for the navigation MVP screen, extending MvpView.
 */
package com.brirevan.baidu.map.navi;

import com.brirevan.architecture.mvp.core.MvpView;

public interface NavigationView extends MvpView {

}
