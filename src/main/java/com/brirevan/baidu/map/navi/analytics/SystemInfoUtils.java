/*
 * Reads device state for analytics: account values through WatchDevice and WatchAccountBase,
 * battery temperature from the sticky battery broadcast, cell signal strength from
 * TelephonyManager, and runtime permission checks. getMobileDbm depends on hasPermission and
 * returns -1 before any telephony call when fine location is not granted.
 */
package com.brirevan.baidu.map.navi.analytics;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.brirevan.log.LogUtil;
import com.brirevan.system.account.WatchAccountBase;
import com.brirevan.system.account.WatchDevice;

import java.util.List;

public class SystemInfoUtils {

    private static final String TAG = "SystemInfoUtils";

    /**
     * 返回设备绑定号码
     */
    public static String getDeviceBindNumber(Context context) {
        // A new WatchDevice is built on each call, and nothing is cached.
        WatchDevice device = new WatchDevice(context);
        return device.getBindNumber();
    }

    /**
     * 获取WatchId
     */
    public static String getWatchId(Context context) {
        // Delegates to WatchAccountBase, with no fallback or caching here.
        return WatchAccountBase.getAccountWatchId(context);
    }

    private static Intent getBatteryIntent(Context context) {
        // With a null receiver, registerReceiver registers nothing and just returns the last
        // sticky ACTION_BATTERY_CHANGED intent, or null if there is none.
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }


    /**
     * 得到电池温度 单位为摄氏度，获取失败返回-1
     */
    public static int getBatteryTemperature(Context context) {
        Intent batteryStatus = getBatteryIntent(context);
        int temperature = -1;
        if (batteryStatus != null) {
            // EXTRA_TEMPERATURE is in tenths of a degree, so 365 becomes 36 after the integer
            // division below. A missing extra gives -1, and -1 / 10 is 0, so only a null intent
            // returns -1.
            temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            LogUtil.d(TAG, "temperature = " + temperature);
            return temperature / 10;
        }
        return temperature;
    }

    /**
     * Returns the dBm of the last GSM, CDMA, WCDMA or LTE cell in getAllCellInfo, since each match
     * overwrites dbm. It returns -1 when the list is null or empty, or holds only other cell
     * types.
     */
    public static int getMobileDbm(Context context) {
        // getAllCellInfo needs fine location permission (from Android 10), so without it this
        // returns -1 before touching TelephonyManager.
        if(!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, context)){
            LogUtil.d(TAG, "getMobileDbm: but no ACCESS_FINE_LOCATION permission");
            return -1;
        }
        int dbm = -1;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Skips reading cells below API 17 or when the telephony service is absent, which leaves
        // -1.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && tm != null) {
            List<CellInfo> cellInfoList = tm.getAllCellInfo();
            if (cellInfoList != null) {
                for (final CellInfo info : cellInfoList) {
                    if (info instanceof CellInfoGsm) {
                        final CellSignalStrengthGsm gsm = ((CellInfoGsm) info).getCellSignalStrength();
                        dbm = gsm.getDbm();
                    } else if (info instanceof CellInfoCdma) {
                        final CellSignalStrengthCdma cdma = ((CellInfoCdma) info).getCellSignalStrength();
                        dbm = cdma.getDbm();
                    } else if (info instanceof CellInfoWcdma) {
                        // WCDMA strength is read only from API 18; on API 17 such cells leave the
                        // earlier value.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            final CellSignalStrengthWcdma wcdma = ((CellInfoWcdma) info).getCellSignalStrength();
                            dbm = wcdma.getDbm();
                        }
                    } else if (info instanceof CellInfoLte) {
                        final CellSignalStrengthLte lte = ((CellInfoLte) info).getCellSignalStrength();
                        dbm = lte.getDbm();
                    }
                }
            }
        }
        return dbm;
    }


    /**
     * 判断是否需要请求权限
     *
     * @param permissions 权限数组
     * @return boolean
     */
    public static boolean lacksPermissions(String[] permissions, Context context) {
        // Checks every permission without stopping early, so each missing one is logged; an empty
        // array returns false.
        boolean needRequestPermission = false;
        //判断是否存在权限没有获取
        for (String permission : permissions) {
            if (!hasPermission(permission, context)) {
                LogUtil.d(TAG, "needRequestPermission: permission " + permission + " not get");
                needRequestPermission = true;
            }
        }
        return needRequestPermission;
    }

    /**
     * 判断是否有相应权限
     *
     * @param permission 权限
     * @return boolean
     */
    public static boolean hasPermission(String permission, Context context){
        // True only when ContextCompat reports PERMISSION_GRANTED; any other result counts as
        // missing.
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context,
                permission);
    }

}
