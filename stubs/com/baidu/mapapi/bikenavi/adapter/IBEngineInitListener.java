// Stand-in for the bike navigation SDK's engine start callback (com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener).
package com.baidu.mapapi.bikenavi.adapter;

public interface IBEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
