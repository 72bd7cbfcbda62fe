/*
 * Shows the permissions and privacy agreement screen. Once the user has agreed and the network is
 * up, it starts the Baidu SDKs and opens HomePageNavigationActivity with the shared-location
 * extras it received. The agreement value stored in LocationPrefs decides the flow. If one exists,
 * initListeners leaves right away when online and shows the no-network layout otherwise. If not,
 * the user must tick the agree icon and press agree, which stores the agreement and runs the same
 * network check. The home screen starts only when the module switch is on, but the activity
 * finishes either way. Cancel and back both end the process with System.exit(0).
 */
package com.brirevan.baidu.map.navi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.brirevan.architecture.mvp.core.Presenter;
import com.brirevan.baidu.map.navi.BaiduNaviHelper;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.analytics.SystemInfoUtils;
import com.brirevan.baidu.map.navi.helper.LocationPrefs;
import com.brirevan.baidu.map.navi.helper.NaviNetworkUtil;
import com.brirevan.baidu.map.navi.presenter.NaviHomePresenter;
import com.brirevan.baidu.navimap.R;
import com.brirevan.database.core.DbManager;
import com.brirevan.log.LogUtil;
import com.brirevan.system.account.WatchAccountBase;
import com.brirevan.ui.widget.button.DoubleFlatButton;
import com.brirevan.ui.widget.privacy.PrivacyBean;
import com.brirevan.ui.widget.toast.view.ToastUtil;
import com.brirevan.ui.widget.util.CtaPermissionUtil;
import com.brirevan.web.client.db.DbWebUrl;

import java.text.MessageFormat;
import java.util.List;

import slideback.SlideControlLayout;
import slideback.d;

/**
 * 权限与隐私协议页面, 用户同意协议后进入导航首页, 点击文本跳转到 {@link WebActivity}
 */
public class AuthorityManageActivity extends BaseNavigationActivity {

    /**
     * Module switch id passed to WatchAccountBase in initListeners, where true is given as the
     * default.
     */
    private static final int MODULE_SWITCH_ID = 2897;
    private static final String WEB_TYPE_KEY = "web_type";
    private static final String TAG = "AuthorityManageActivity";

    /**
     * Loaded in initData from CtaPermissionUtil for this package; supplies the title and up to
     * three lists of privacy items.
     */
    private PrivacyBean privacyBean;

    private FrameLayout noNetworkLayout;
    private LinearLayout updateNetworkLayout;

    /**
     * Set by the slide callback registered in onCreate; setSlideVisible does nothing while it is
     * still null.
     */
    private SlideControlLayout slideControlLayout;
    /**
     * Read once in initListeners. When false, agreeing still finishes the activity but never opens
     * the home screen.
     */
    private boolean moduleSwitchOn;
    private String shareLocationLat;
    private String shareLocationLon;
    private String shareLocationDes;


    /**
     * Page types passed to WebActivity.startWebPage for the service agreement and the privacy
     * policy.
     */
    private final int serviceAgreementType = 15;
    private final int privacyPolicyType = 19;

    private LinearLayout agreeLayout;
    private ImageView agreeIcon;
    private DoubleFlatButton agreeButton;
    private TextView agreeText;
    private TextView privacyText;

    /**
     * Checkbox state toggled by the agree icon; onAgreeClicked will not proceed while it is false.
     * It is not persisted, so every new instance starts unticked.
     */
    private boolean agreed = false;

    private String[] requiredPermissions = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_WIFI_STATE"};

    @Override
    public Presenter createPresenter() {
        return createAuthorityPresenter();
    }

    public NaviHomePresenter createAuthorityPresenter() {
        return new NaviHomePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authority_manage_activity);
        // Each of the three extras is null when absent; they are only forwarded to the home screen
        // in navigateToHome.
        shareLocationLat = getIntent().getStringExtra("shareLocationLat");
        shareLocationLon = getIntent().getStringExtra("shareLocationLon");
        shareLocationDes = getIntent().getStringExtra("shareLocationDes");
        // The callback keeps the SlideControlLayout it receives so that setSlideVisible can show
        // or hide it later.
        d.a().a(false).a(new d.a() {
            @Override
            public void a(SlideControlLayout slideControlLayout) {
                AuthorityManageActivity.this.slideControlLayout = slideControlLayout;
            }
        }).a(new slideback.a(this)).a(this);

    }

    @Override
    public void initView() {
        noNetworkLayout = findViewById(R.id.no_network_layout);
        updateNetworkLayout = findViewById(R.id.update_network);
        agreeLayout = findViewById(R.id.agree_lay);

        agreeIcon = findViewById(R.id.agree_ico);
        agreeButton = findViewById(R.id.agree_btn);
        agreeText = findViewById(R.id.agree_text);
        privacyText = findViewById(R.id.privacy_text);

        String str = getResources().getString(R.string.authority_and);
        String privacyStr = getResources().getString(R.string.authority_privacy_policy);
        // The privacy-policy label is appended in orange through an HTML font tag and rendered
        // with Html.fromHtml; tapping privacyText opens the policy page, which is wired in
        // initData.
        str = str + "<font color='#ff9500'>" + privacyStr + "</font>";
        privacyText.setText(Html.fromHtml(str));

        // Listeners are wired only after every view lookup, because initListeners may use
        // noNetworkLayout right away.
        initListeners();

    }


    private void initListeners() {

        moduleSwitchOn = WatchAccountBase.queryModuleSwitchByBoolean(this, MODULE_SWITCH_ID, true);
        // 本地已有同意记录, 表示用户已经同意了服务协议
        if (!TextUtils.isEmpty(LocationPrefs.getServiceAgreement(this,""))) {
            // Both checks must pass to count as online. Example: with an agreement stored, network
            // up and the switch on, the SDKs start, the home screen opens and this activity
            // finishes; with the switch off, the activity only finishes.
            if (NaviNetworkUtil.isNetworkAvailable(context) && NaviNetworkUtil.isNetworkConnected(context)) {
                if (moduleSwitchOn) {
                    navigateToHome();
                }
                finish();
            } else {
                // 无网络
                setSlideVisible(true);
                // Offline: the no-network overlay and the slide control are shown, and
                // updateNetworkLayout lets the user retry.
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }

        TextView leftButton = agreeButton.getLeftButton();
        TextView rightButton = agreeButton.getRightButton();
        leftButton.setText(getResources().getString(R.string.authority_cancel));
        rightButton.setText(getResources().getString(R.string.authority_agree));



        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel ends the whole process, not just this activity.
                System.exit(0);
            }
        });

        // The agree handler is set on getRightArea rather than on the right TextView itself.
        agreeButton.getRightArea().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAgreeClicked();
            }
        });

        // The empty listener makes the overlay clickable, so taps are consumed and do not reach
        // the views beneath it.
        noNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Retry. With an agreement stored, it repeats the launch check. Without one, it only hides
        // or shows the no-network overlay, so the form stays usable once the network is back.
        updateNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(LocationPrefs.getServiceAgreement(context, ""))) {
                    if (NaviNetworkUtil.isNetworkAvailable(context) && NaviNetworkUtil.isNetworkConnected(context)) {
                        if (moduleSwitchOn) {
                            navigateToHome();
                        }
                        finish();
                    } else {
                        setSlideVisible(true);
                        noNetworkLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (NaviNetworkUtil.isNetworkAvailable(context) && NaviNetworkUtil.isNetworkConnected(context)) {
                        setSlideVisible(false);
                        noNetworkLayout.setVisibility(View.GONE);
                    } else {
                        setSlideVisible(true);
                        noNetworkLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }



    /**
     * Runs after the agreement is stored and uses the same online and offline branches as
     * initListeners and the retry button.
     */
    private void checkAgreementState() {
        if (NaviNetworkUtil.isNetworkAvailable(context) && NaviNetworkUtil.isNetworkConnected(context)) {
            if (moduleSwitchOn) {
                navigateToHome();
            }
            finish();
        } else {
            // 无网络
            setSlideVisible(true);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化百度sdk并跳转到导航首页
     */
    private void navigateToHome() {
        // SDK initialization failures are only logged; the watch id is still saved and the home
        // screen is still started.
        try {
            SDKInitializer.initialize(getApplicationContext());
            // The coordinate type is set to BD09LL right after initialize and before
            // BaiduNaviHelper.init2.
            SDKInitializer.setCoordType(CoordType.BD09LL);
            BaiduNaviHelper.init2(getApplicationContext());
        } catch (BaiduMapSDKException e) {
            LogUtil.e(TAG, "百度SDK初始化异常：" + e.toString());
        }
        // History replays (HistoryActivity) need the account's watch id.
        LocationPrefs.setWatchId(context, SystemInfoUtils.getWatchId(context));
        // The shared-location extras are forwarded unchanged, including null values.
        Intent intent = new Intent(context, HomePageNavigationActivity.class);
        intent.putExtra("shareLocationLat", shareLocationLat);
        intent.putExtra("shareLocationLon", shareLocationLon);
        intent.putExtra("shareLocationDes", shareLocationDes);
        startActivity(intent);
    }

    @Override
    public void initData() {
        // The table for DbWebUrl is created before the privacy data is loaded.
        DbManager dbManager = DbManager.getInstance(this, "xtc_navi.db");
        dbManager.createTable(DbWebUrl.class);

        privacyBean = CtaPermissionUtil.getPrivacy(this,
            context.getPackageName());

        TextView textView = findViewById(com.brirevan.ui.widget.R.id.tv_title);
        // An empty first title falls back to the privacy_title1 pattern filled in with the app
        // name.
        if (!privacyBean.getFirstTitle().isEmpty()) {
            textView.setText(privacyBean.getFirstTitle());
        } else {
            textView.setText(MessageFormat.format(getString(com.brirevan.ui.widget.R.string.privacy_title1),
                privacyBean.getAppName()));
        }

        // Lists are placed in reverse order: list3 goes under the first title, list2 under the
        // second and list1 under the third. A null or empty list leaves its section hidden.
        List<String> list3 = privacyBean.getList3();
        if (list3 != null && !list3.isEmpty()) {
            TextView textView1 = findViewById(com.brirevan.ui.widget.R.id.tv_title1);

            textView1.setVisibility(View.VISIBLE);
            LinearLayout llPrivacy = findViewById(com.brirevan.ui.widget.R.id.ll_list1);
            llPrivacy.setVisibility(View.VISIBLE);
            addPrivacyItems(this,llPrivacy, list3);
        }

        List<String> list2 = privacyBean.getList2();
        if (list2 != null && !list2.isEmpty()) {
            TextView textView2 = findViewById(com.brirevan.ui.widget.R.id.tv_title2);
            textView2.setVisibility(View.VISIBLE);
            LinearLayout llPrivacy2 = findViewById(com.brirevan.ui.widget.R.id.ll_list2);
            llPrivacy2.setVisibility(View.VISIBLE);
            addPrivacyItems(this,llPrivacy2, list2);
        }

        List<String> list1 = privacyBean.getList1();
        if (list1 != null && !list1.isEmpty()) {
            TextView textView3 = findViewById(com.brirevan.ui.widget.R.id.tv_title3);

            textView3.setVisibility(View.VISIBLE);
            LinearLayout llPrivacy3 = findViewById(com.brirevan.ui.widget.R.id.ll_list3);
            llPrivacy3.setVisibility(View.VISIBLE);
            addPrivacyItems(this,llPrivacy3, list1);
        }

        // Tapping the icon flips the agreed flag and swaps its image; tapping the two texts opens
        // the corresponding web pages.
        agreeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAgreement();
            }
        });

        agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startWebPage(context, serviceAgreementType);
            }
        });
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startWebPage(context, privacyPolicyType);
            }
        });
    }

    // 选择是否同意服务条款
    private void toggleAgreement() {
        // Each tap inverts agreed and shows the matching selected or unselected drawable.
        if (agreed) {
            agreed = false;
            agreeIcon.setImageResource(R.drawable.ic_navigation_unselected);
        } else {
            agreed = true;
            agreeIcon.setImageResource(R.drawable.ic_navigation_selected);
        }
    }


    @Override
    public void onBackPressed() {
        // Back ends the process like the cancel button instead of only finishing this activity.
        System.exit(0);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private void onAgreeClicked() {

        // Only a ticked checkbox stores the value "true"; later launches find it non-empty and
        // skip the form. Otherwise a long toast asks the user to agree first.
        if (agreed){
            LocationPrefs.setServiceAgreement(context, "true");
            checkAgreementState();
        }else {
            ToastUtil.showLongCover(context, getResources().getString(R.string.agree_service_agreement));
        }
    }




    /**
     * Maps true to VISIBLE and false to GONE for the slide control.
     */
    private void setSlideVisible(boolean visiblity) {
        if (slideControlLayout != null) {
            if (visiblity) {
                slideControlLayout.setVisibility(View.VISIBLE);
            } else {
                slideControlLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each string is inflated into item_privacy with a null parent, so the layout params from the
     * item's root XML are not applied; the text goes into tv_desc and the view is appended to
     * layout.
     */
    private void addPrivacyItems(Context context, LinearLayout layout, List<String> items) {
        for (String item : items) {
            View itemView = LayoutInflater.from(context).inflate(com.brirevan.ui.widget.R.layout.item_privacy, null);
            ((TextView) itemView.findViewById(com.brirevan.ui.widget.R.id.tv_desc)).setText(item);
            layout.addView(itemView);
        }
    }
}
