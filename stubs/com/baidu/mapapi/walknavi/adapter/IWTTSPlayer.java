// Stand-in for the walk navigation SDK's prompt player hook (com.baidu.mapapi.walknavi.adapter.IWTTSPlayer).
package com.baidu.mapapi.walknavi.adapter;

import com.baidu.mapapi.search.core.LocalGuide;

public interface IWTTSPlayer extends LocalGuide.TtsPlayer {
}
