// Stand-in for the navigation SDK's prompt speech manager (com.baidu.navisdk.adapter.IBNTTSManager).
package com.baidu.navisdk.adapter;

import android.os.Handler;

import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;

public interface IBNTTSManager {

    interface IOnTTSPlayStateChangedListener {
        void onPlayStart();

        void onPlayEnd(String speechId);

        void onPlayError(int code, String message);
    }

    void initTTS(BNTTsInitConfig config);

    void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener);

    void setOnTTSStateChangedHandler(Handler handler);
}
