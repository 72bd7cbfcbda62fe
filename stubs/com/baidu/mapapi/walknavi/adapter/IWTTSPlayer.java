// Stand-in for the walk navigation SDK's prompt player hook (com.baidu.mapapi.walknavi.adapter.IWTTSPlayer).
package com.baidu.mapapi.walknavi.adapter;

public interface IWTTSPlayer {
    int playTTSText(String text, boolean isQueue);
}
