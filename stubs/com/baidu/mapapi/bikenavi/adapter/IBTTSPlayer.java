// Stand-in for the bike navigation SDK's prompt player hook (com.baidu.mapapi.bikenavi.adapter.IBTTSPlayer).
package com.baidu.mapapi.bikenavi.adapter;

import com.baidu.mapapi.search.core.LocalGuide;

public interface IBTTSPlayer extends LocalGuide.TtsPlayer {
}
