// Stand-in for the bike navigation SDK's status callback (com.baidu.mapapi.bikenavi.adapter.IBNaviStatusListener).
package com.baidu.mapapi.bikenavi.adapter;

import com.baidu.mapapi.search.core.LocalGuide;

public interface IBNaviStatusListener extends LocalGuide.StatusListener {
}
