// Stand-in for the bike navigation SDK's status callback (com.baidu.mapapi.bikenavi.adapter.IBNaviStatusListener).
package com.baidu.mapapi.bikenavi.adapter;

public interface IBNaviStatusListener {
    void onNaviExit();
}
