// Stand-in for the bike navigation SDK's prompt player hook (com.baidu.mapapi.bikenavi.adapter.IBTTSPlayer).
package com.baidu.mapapi.bikenavi.adapter;

public interface IBTTSPlayer {
    int playTTSText(String text, boolean isQueue);
}
