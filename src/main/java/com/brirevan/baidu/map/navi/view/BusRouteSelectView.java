/*
 * The transit line selection screen, giving its presenter the recycler view that lists the lines.
 */
package com.brirevan.baidu.map.navi.view;

import com.brirevan.architecture.mvp.core.MvpView;
import com.brirevan.ui.widget.scalablecontainer.AppRecyclerView;

/**
 * Hands the presenter the list that shows the transit lines.
 */
public interface BusRouteSelectView extends MvpView {
    AppRecyclerView getRecyclerView();
}
