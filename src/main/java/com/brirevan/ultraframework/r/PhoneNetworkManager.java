/*
 * Reads and changes phone network settings: preferred network type, data roaming, mobile data,
 * airplane mode and the enhanced 4G LTE setting, and can also end a call or report IMS and VoLTE
 * state. Each method fetches the system service it needs from the stored Context on demand.
 * Methods that use a TelephonyManager, SubscriptionManager or ConnectivityManager return false,
 * NETWORK_MODE_UNKNOWN or "UNKNOWN" when that service is missing. Several methods use a
 * subscription-aware call on the default subscription from API 24, and an older global call or
 * setting below that. getInstance shares one instance, but the public constructor also allows
 * separate ones.
 */
package com.brirevan.ultraframework.r;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.android.ims.ImsManager;

/**
 * 该类用于设置联网网络相关类型
 */
public class PhoneNetworkManager {

    /**
     * Returned by getPreferredNetworkType when no TelephonyManager is available. The numbered
     * constants below are plain int values that this class never translates.
     */
    public static final int NETWORK_MODE_UNKNOWN = -1;
    public static final int NETWORK_MODE_0 = 0;
    public static final int NETWORK_MODE_1 = 1;
    public static final int NETWORK_MODE_2 = 2;
    public static final int NETWORK_MODE_3 = 3;
    public static final int NETWORK_MODE_4 = 4;
    public static final int NETWORK_MODE_5 = 5;
    public static final int NETWORK_MODE_6 = 6;
    public static final int NETWORK_MODE_7 = 7;
    public static final int NETWORK_MODE_8 = 8;
    public static final int NETWORK_MODE_9 = 9;
    public static final int NETWORK_MODE_10 = 10;
    public static final int NETWORK_MODE_11 = 11;
    public static final int NETWORK_MODE_12 = 12;
    public static final int NETWORK_MODE_13 = 13;
    public static final int NETWORK_MODE_14 = 14;
    public static final int NETWORK_MODE_15 = 15;
    public static final int NETWORK_MODE_16 = 16;
    public static final int NETWORK_MODE_17 = 17;
    public static final int NETWORK_MODE_18 = 18;
    public static final int NETWORK_MODE_19 = 19;
    public static final int NETWORK_MODE_20 = 20;
    public static final int NETWORK_MODE_21 = 21;
    public static final int NETWORK_MODE_22 = 22;

    /**
     * The platform's key for the airplane-mode state, as sent in setAirplaneMode's broadcast.
     */
    public static final String EXTRA_STATE = "state";

    private static PhoneNetworkManager instance = null;
    private final Context context;

    /**
     * Synchronized lazy creation. The first caller's Context is kept, and later arguments are
     * ignored.
     */
    public static synchronized PhoneNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNetworkManager(context);
        }

        return instance;
    }

    public PhoneNetworkManager(Context context) {
        this.context = context;
    }

    /**
     * set the preferred network type
     */
    public boolean setPreferredNetworkType(int networkType) {

        TelephonyManager telephonyManager;
        // From API 24 the request is scoped to the default subscription id; older releases use an
        // internal setter that takes no subscription.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int subId = SubscriptionManager.getDefaultSubscriptionId();
            telephonyManager = getTelephonyManager();
            if (null == telephonyManager) {
                return false;
            }
            return telephonyManager.setPreferredNetworkType(subId, networkType);
        } else {
            telephonyManager = getTelephonyManager();
            if (null == telephonyManager) {
                return false;
            }
            // The older setter reports no status, so success is assumed once a manager exists.
            telephonyManager.setInternalPreferredNetworkType(networkType);
            return true;
        }
    }

    /***
     * get the preferred network type
     */
    public int getPreferredNetworkType() {

        TelephonyManager telephonyManager;
        // Mirrors setPreferredNetworkType: the default subscription from API 24, and the internal
        // getter before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int subId = SubscriptionManager.getDefaultSubscriptionId();
            telephonyManager = getTelephonyManager();
            if (null == telephonyManager) {
                return NETWORK_MODE_UNKNOWN;
            }
            return telephonyManager.getPreferredNetworkType(subId);
        } else {
            telephonyManager = getTelephonyManager();
            if (null == telephonyManager) {
                return NETWORK_MODE_UNKNOWN;
            }
            return telephonyManager.getInternalPreferredNetworkType();
        }
    }

    /**
     * Whether phone is roaming
     */
    public boolean isDataRoaming() {

        SubscriptionManager subscriptionManager;
        // From API 24 this asks SubscriptionManager whether the default subscription is roaming.
        // Below that it reads the global DATA_ROAMING setting, where an absent value counts as 0,
        // meaning off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int subId = SubscriptionManager.getDefaultSubscriptionId();
            subscriptionManager = getSubscriptionManager();
            if (null == subscriptionManager) {
                return false;
            }
            return subscriptionManager.isNetworkRoaming(subId);
        } else {
            return Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.DATA_ROAMING, 0) != 0;
        }
    }

    /**
     * set data roaming enabled
     */
    public boolean setDataRoaming(boolean enabled) {

        SubscriptionManager subscriptionManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int subId = SubscriptionManager.getDefaultSubscriptionId();
            subscriptionManager = getSubscriptionManager();
            if (null == subscriptionManager) {
                return false;
            }
            // The flag is passed as 1 or 0. Any result of 0 or more counts as success, and a
            // negative one as failure.
            return subscriptionManager.setDataRoaming(enabled ? 1 : 0, subId) >= 0;
        } else {
            // Before API 24 it writes the global setting and returns putInt's own result.
            return Settings.Global
                    .putInt(context.getContentResolver(), Settings.Global.DATA_ROAMING,
                            enabled ? 1 : 0);
        }
    }

    /**
     * 获取 MobileData 是否开启
     */
    public boolean isMobileDataEnabled() {
        boolean mobileDataEnabled;
        // From API 21 the value comes from TelephonyManager; earlier versions ask
        // ConnectivityManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TelephonyManager telephonyManager = getTelephonyManager();
            if (null == telephonyManager) {
                return false;
            }
            mobileDataEnabled = telephonyManager.getDataEnabled();
        } else {
            ConnectivityManager connectivityManager = getConnectivityManager();
            if (null == connectivityManager) {
                return false;
            }
            mobileDataEnabled = connectivityManager.getMobileDataEnabled();
        }
        return mobileDataEnabled;
    }

    /**
     * 设置 MobileData 启停
     */
    public boolean setMobileDataEnabled(boolean enable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TelephonyManager telephonyManager = getTelephonyManager();
            if (null == telephonyManager) {
                return false;
            }
            telephonyManager.setDataEnabled(enable);
            // The setter returns nothing, so true only means a manager was found and called.
            return true;
        } else {
            ConnectivityManager connectivityManager = getConnectivityManager();
            if (null == connectivityManager) {
                return false;
            }
            connectivityManager.setMobileDataEnabled(enable);
            return true;
        }
    }

    /**
     * 判断是否为飞行模式
     */
    public boolean isAirplaneModeOn() {
        // An absent setting reads as 0, meaning airplane mode is off.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * 设置开启关闭飞行模式
     */
    public boolean setAirplaneMode(boolean enable) {
        // The setting is written first, and a failed write returns before any broadcast is sent.
        boolean stateOfAirplaneMode = Settings.Global
                .putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,
                        enable ? 1 : 0);

        if (!stateOfAirplaneMode) { // false
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.putExtra("state", enable);
        // Listeners are told of the change only after the setting has been stored.
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * 设置 4g 网络开启关闭
     */
    public void setVolte4gEnabled(boolean value) {
        // Writes the user's enhanced 4G LTE setting through ImsManager; no status reaches the
        // caller.
        ImsManager.setEnhanced4gLteModeSetting(context, value);
    }

    /**
     * 判断 4g 网络开关状态
     */
    public boolean isEnhanced4gLteModeEnabled() {
        boolean enabledByUser = ImsManager.isEnhanced4gLteModeSettingEnabledByUser(context);
        // Before API 22 only the user setting counts. From API 22 the TTY/VoLTE check must also
        // pass, so both values have to be true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return enabledByUser;
        }
        boolean isNonTtyOrTtyOnVolteEnabled = ImsManager.isNonTtyOrTtyOnVolteEnabled(context);
        return enabledByUser && isNonTtyOrTtyOnVolteEnabled;
    }

    /**
     * 结束通话
     */
    public boolean endCall() {
        TelephonyManager telephonyManager = getTelephonyManager();
        if (null == telephonyManager) {
            return false;
        }
        // Passes through the telephony result, and returns false when no manager exists.
        return telephonyManager.endCall();
    }

    /**
     * 获取 ConnectivityManager
     */
    private ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 获取 SubscriptionManager
     */
    private SubscriptionManager getSubscriptionManager() {
        return (SubscriptionManager) context
                .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
    }

    /**
     * 获取 TelephonyManager
     */
    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Returns "UNKNOWN" when no TelephonyManager is available; otherwise it returns the platform's
     * name for the current network type.
     */
    public String getNetworkTypeName() {
        TelephonyManager telephonyManager = getTelephonyManager();
        if (null == telephonyManager) {
            return "UNKNOWN";
        }
        return telephonyManager.getNetworkTypeName();
    }

    /**
     * Returns false when no TelephonyManager is available; otherwise it returns the IMS
     * registration state.
     */
    public boolean isImsRegistered() {
        TelephonyManager telephonyManager = getTelephonyManager();
        if (null == telephonyManager) {
            return false;
        }
        return telephonyManager.isImsRegistered();
    }

    /**
     * Returns false when no TelephonyManager is available; otherwise it returns whether VoLTE is
     * available.
     */
    public boolean isVolteAvailable() {
        TelephonyManager telephonyManager = getTelephonyManager();
        if (null == telephonyManager) {
            return false;
        }
        return telephonyManager.isVolteAvailable();
    }
}
