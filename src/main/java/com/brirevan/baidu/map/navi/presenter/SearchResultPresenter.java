package com.brirevan.baidu.map.navi.presenter;

import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.view.DestinationSearchView;

/**
 * Description : 目的地搜索结果
 */
public class SearchResultPresenter extends BasePresenter<DestinationSearchView> {
}
