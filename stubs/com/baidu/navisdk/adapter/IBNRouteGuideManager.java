// Stand-in for the navigation SDK's driving guide manager (com.baidu.navisdk.adapter.IBNRouteGuideManager).
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNaviResultInfo;

public interface IBNRouteGuideManager {
    View onCreate(Activity activity, BNGuideConfig config);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy(boolean isQuit);

    void onConfigurationChanged(Configuration configuration);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void setNaviListener(IBNaviListener listener);

    void setNaviViewListener(IBNaviViewListener listener);

    BNaviResultInfo getNaviResultInfo();
}
