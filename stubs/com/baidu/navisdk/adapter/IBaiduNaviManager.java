// Stand-in for the navigation SDK's manager interface (com.baidu.navisdk.adapter.IBaiduNaviManager).
package com.baidu.navisdk.adapter;

import android.content.Context;

public interface IBaiduNaviManager {

    interface INaviInitListener {
        void onAuthResult(int status, String message);

        void initStart();

        void initSuccess();

        void initFailed(int errorCode);
    }

    void init(Context context, String sdcardRootPath, String appFolderName, INaviInitListener listener);

    boolean isInited();

    String getCUID();

    void enableOutLog(boolean enable);
}
