// Stand-in for the walk navigation SDK's engine start callback (com.baidu.mapapi.walknavi.adapter.IWEngineInitListener).
package com.baidu.mapapi.walknavi.adapter;

public interface IWEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
