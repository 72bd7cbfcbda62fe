/*
 * Reduces the active connection to a three-value code (0 none, 1 mobile, 2 WIFI) and checks that
 * code against a per-download network option. isNetworkAllowed calls getNetworkType, which reads
 * the system ConnectivityManager through getActiveNetworkInfo.
 */
package com.brirevan.downloadlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network util.
 */
public class NetworkUtil {

    /**
     * isNetworkAllowed.
     * options：0 不允许下载，1 移动网络或WIFI下载，2 仅WIFI下载.
     */
    public static Boolean isNetworkAllowed(int options, Context context) {
        // Example: option 2 with a mobile connection (type 1) stays false, and option 1 with WIFI
        // (type 2) becomes true. Option 0 and any value outside 0 to 2 always give false.
        int networkType = NetworkUtil.getNetworkType(context);
        Boolean networkAllowed = false;
        switch (options) {
            case 0: {
                networkAllowed = false;
                break;
            }

            case 1: {
                if (networkType == 1 || networkType == 2) {
                    networkAllowed = true;
                }
                break;
            }

            case 2: {
                if (networkType == 2) {
                    networkAllowed = true;
                }
                break;
            }

            default: {
                break;
            }
        }
        return networkAllowed;
    }

    /** get network type：0 无网，1 移动网络，2 WIFI网络. */
    public static int getNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // A missing active network, or one reported as not available, counts as no network.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return 0;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return 2;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Every mobile subtype, from GPRS through LTE and any unlisted one, maps to 1, so
            // mobile connections are not told apart by speed.
            switch (networkInfo.getSubtype()) {
                //GPRS
                case TelephonyManager.NETWORK_TYPE_GPRS:
                //EDGE
                case TelephonyManager.NETWORK_TYPE_EDGE:
                //CDMA
                case TelephonyManager.NETWORK_TYPE_CDMA:
                //1xRTT
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                //IDEN
                case TelephonyManager.NETWORK_TYPE_IDEN:
                //EHRPD
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                //EVDO 0
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                //EVDO A
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                //UMTS
                case TelephonyManager.NETWORK_TYPE_UMTS:
                //HSDPA
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                //HSPA(UMTS)
                case TelephonyManager.NETWORK_TYPE_HSPA:
                //HSUPA
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                //EVDO B
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                //3G
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return 1;
                //LTE
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 1;
                default:
                    // Unlisted subtypes are matched by name against common 3G names, but both
                    // outcomes return 1.
                    String subtypeName = networkInfo.getSubtypeName();
                    //3G
                    if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                            || subtypeName.equalsIgnoreCase("WCDMA")
                            || subtypeName.equalsIgnoreCase("CDMA2000")) {
                        return 1;
                    }
                    return 1;
            }
        }
        // Connection types other than WIFI and mobile, such as Ethernet, fall through to 0 and are
        // treated as no network.
        return 0;
    }

    /**
     * Returns null when the connectivity service is unavailable, which getNetworkType reads as no
     * network.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    }

}
