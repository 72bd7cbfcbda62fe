/*
 * Shows a web page chosen by an integer type, plus optional string parameters, through a
 * WebClientManager built over a WebManager attached to the root layout. Callers use startWebPage
 * or startWebPageWithParams, which put the type and wrapped map into the intent. onCreate builds
 * the views, and loadWebPage reads those extras back, registers load callbacks and asks the client
 * manager for the page. A missing type or a failed load hides the web view and shows the
 * no-internet layout. Web resources are released in onPause when the activity is finishing and
 * again in onDestroy.
 */
package com.brirevan.baidu.map.navi.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.presenter.BikeNavigationPresenter;
import com.brirevan.baidu.map.navi.view.NaviPopupView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;
import com.brirevan.shareapi.share.bean.SerializableMap;
import com.brirevan.web.client.WebClientManager;
import com.brirevan.web.client.loading.SmallLoadingView;
import com.brirevan.web.core.WebManager;
import com.brirevan.web.core.XtcWebView;

import java.util.HashMap;
import java.util.List;

import slideback.a;
import slideback.d;

public class WebActivity extends BaseWebViewActivity implements NaviPopupView, WebManager.LoadFailListener, WebManager.LoadSuccessListener {
    private static final String logTag = "WebActivity";

    private WebManager webManager;
    /**
     * Passed to WebClientManager as its database name.
     */
    public static final String DB_NAME = "xtc_navi.db";
    private WebClientManager clientManager;
    private LinearLayout noInternetLayout;
    private RelativeLayout rootLayout;

    /**
     * The key is written by the start methods and read back in loadWebPage.
     */
    private static final String WEB_TYPE_EXTRA = "web_type";
    private static final String PARAMS_MAP_EXTRA = "params_map";
    private static final String INTEGRAL_STORE_URL = "http://static.store.example/watch/integral-store/index.html#/";


    @Override
    public BasePresenter createPresenter() {
        return createWebPresenter();
    }

    /**
     * 跳转到WebActivity
     *
     * @param context context
     * @param type    webview页面type
     */
    public static void startWebPage(Context context, int type) {
        startWebPageWithParams(context, type, null);
    }

    /**
     * 跳转到WebActivity
     *
     * @param context context
     * @param type    webview页面type
     * @param params  参数map
     */
    public static void startWebPageWithParams(Context context, int type, HashMap<String, String> params) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WEB_TYPE_EXTRA, type);
        // A null map adds no extra, so loadWebPage takes the requestFromType(type) path without
        // parameters.
        if (params != null) {
            intent.putExtra(PARAMS_MAP_EXTRA, new SerializableMap(params));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        d.a().a(new a(this)).a(this);

        setContentView(R.layout.activity_web);

        // Must run before loadWebPage, which relies on webManager and noInternetLayout being set
        // here.
        initViews();
        loadWebPage();
    }

    @Override
    public void initViews() {
        rootLayout = findViewById(R.id.rl_root);
        noInternetLayout = findViewById(R.id.ll_no_internet);
        webManager = WebManager.getInstance(this, rootLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public BikeNavigationPresenter createWebPresenter() {
        return new BikeNavigationPresenter();
    }


    @Override
    public void onLoadFail(String url) {
        LogUtil.w(logTag, "页面加载失败  url:" + url);
        showNoInternet();
    }

    @Override
    public void onLoadSuccess(String url) {
        LogUtil.i(logTag, "页面加载完成 url:" + url);
    }

    /**
     * 加载webPage
     */
    private void loadWebPage() {
        Intent intent = getIntent();
        int webType = intent.getIntExtra(WEB_TYPE_EXTRA, -1);
        // -1 is the default for a missing type. The page shows the offline view and returns before
        // any client manager is created.
        if (webType == -1) {
            showNoInternet();
            return;
        }

        HashMap<String, String> paramsMap = null;
        if (intent.hasExtra(PARAMS_MAP_EXTRA)) {
            // Read only when the extra exists, so paramsMap stays null otherwise.
            SerializableMap serializableMap = intent.getParcelableExtra(PARAMS_MAP_EXTRA);
            paramsMap = serializableMap.getMap();
        }

        LogUtil.d(logTag, "webType = " + webType + ", params = " + paramsMap);

        // Callbacks and the loading view are set before the request is made, so its success or
        // failure reaches this activity.
        webManager.setLoadFailListener(this);
        webManager.setLoadSuccessListener(this);
        webManager.setLoadingView(new SmallLoadingView(this));
        clientManager = new WebClientManager(webManager, this, DB_NAME);
        // Kernel preloading is switched on, and its finish and fail callbacks do nothing.
        clientManager.setPreLoadWebViewKernel(true, new WebManager.PreLoadWebViewKernelListener() {
            @Override
            public void onPreLoadFail() {

            }

            @Override
            public void onPreLoadFinish() {

            }
        });

        // The parameterless request is used when no map was passed in.
        if (paramsMap == null) {
            clientManager.requestFromType(webType);
        } else {
            clientManager.requestFromType(webType, paramsMap);
        }
    }


    /**
     * 离线模式-提示用户联网查看
     */
    private void showNoInternet() {
        XtcWebView webView = webManager.getWebView();
        // Each view is changed only when it is not already in the target state.
        if (webView != null && webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
        }
        if (noInternetLayout.getVisibility() == View.GONE) {
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(logTag, "onDestroy");
        // clientManager exists only after loadWebPage got past the type check; otherwise
        // webManager from initViews is released directly.
        if (clientManager != null) {
            clientManager.release();
        } else if (webManager != null) {
            webManager.release();
        }

        ActivityManager.RunningTaskInfo runningTaskInfo = getRunningTasks(this).get(0);
        ComponentName componentName = runningTaskInfo.topActivity;
        if (componentName != null) {
            if (WebActivity.class.getName().equals(componentName.getClassName())) {

            } else {

            }
        }
    }

    private static List<ActivityManager.RunningTaskInfo> getRunningTasks(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the one in front.
        return activityManager.getRunningTasks(1);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releases only when the activity is finishing, not on an ordinary pause. onDestroy runs
        // the same release branch again.
        if (isFinishing()) {
            if (clientManager != null) {
                LogUtil.i(logTag, "mWebClientManager release");
                clientManager.release();
            } else if (webManager != null) {
                LogUtil.i(logTag, "mWebManager release");
                webManager.release();
            }
        }
    }

    @Override
    public void startNavi() {
    }

}
