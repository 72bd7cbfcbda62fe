/*
 * Wraps the platform's internal battery statistics helper to produce a per-consumer power report
 * sorted by power. The constructor creates the helper, and refresh or refreshStats reloads figures
 * for all user profiles. collectSippers then turns the helper's usage list into wrapped entries
 * whose percentages share one total. collectSippers reuses the same list and total fields on each
 * call, so the next call clears and refills a list it returned earlier, and getTotalPower reflects
 * the last collection.
 */
package com.brirevan.ultraframework.batterystats;

import android.content.Context;
import android.os.BatteryStats;
import android.os.UserManager;

import com.android.internal.os.BatterySipper;
import com.android.internal.os.BatteryStatsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 电池使用数据采集
 */
public class BatteryUsageCollector {

    private List<XTCBatterySipper> sippers = new ArrayList<>();

    private BatteryStatsHelper statsHelper;
    private UserManager        userManager;

    /**
     * Sum in mAh of every entry kept by the last collectSippers call; all percentages are computed
     * against it.
     */
    private double totalPower;

    /**
     * Broadcast action for resetting battery stats
     */
    public static final String ACTION_RESET = "android.os.action.RESET_BATTERY_STATS";

    public BatteryUsageCollector(Context context) throws NoClassDefFoundError {
        statsHelper = new BatteryStatsHelper(context);
        userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        // The helper is created here, once, before any refresh call uses it.
        statsHelper.create(null);
    }

    public void refreshStats(int statsType) {
        // Clearing first drops the previous results, so the refresh rebuilds them for every
        // profile of the user.
        statsHelper.clearStats();
        statsHelper.refreshStats(statsType, userManager.getUserProfiles());
    }

    public void refresh() {
        refreshStats(BatteryStats.STATS_SINCE_CHARGED);
    }

    /**
     * A NoSuchMethodError arises at runtime if the running platform's helper lacks this internal
     * method; callers must be ready to catch it.
     */
    public void setNoAutoReset(boolean noAuto) throws NoSuchMethodError {
        statsHelper.setNoAutoResetBatteryStats(noAuto);
    }

    public void resetAllStats() throws NoSuchMethodError {
        statsHelper.resetAllBatteryStats();
    }

    public List<XTCBatterySipper> collectSippers() {
        sippers.clear();
        totalPower = 0;
        List<BatterySipper> statsSippers = statsHelper.getUsageList();
        if (statsSippers == null || statsSippers.isEmpty()) {
            return sippers;
        }

        final int numSippers = statsSippers.size();
        // Accumulator for the consumers that are folded into one combined row; it starts at zero
        // and is typed APP.
        BatterySipper systemSipper = new BatterySipper(BatterySipper.DrainType.APP, null, 0);
        for (int i = 0; i < numSippers; i++) {
            XTCBatterySipper xtcSipper = null;
            final BatterySipper sipper = statsSippers.get(i);
            // Entries under 1 mAh are dropped before classification, so they count neither as rows
            // nor toward the total.
            if (sipper.totalPowerMah < 1) {
                continue;
            }

            switch (sipper.drainType) {
                case APP:
                    int uid = sipper.getUid();
                    // The system uid keeps its own row. Other uids below FIRST_APPLICATION_UID are
                    // merged into the combined row, and application uids get their own rows.
                    if (uid == android.os.Process.SYSTEM_UID) {
                        xtcSipper = new XTCBatterySipper(sipper);
                    } else if (uid < android.os.Process.FIRST_APPLICATION_UID) {
                        systemSipper.add(sipper);
                    } else {
                        xtcSipper = new XTCBatterySipper(sipper);
                    }
                    break;
                case USER:
                    // Don't care
                    break;
                // Radio and hardware drains are merged into the combined row rather than listed
                // separately.
                case WIFI:
                case BLUETOOTH:
                case CAMERA:
                case CELL:
                case FLASHLIGHT:
                    systemSipper.add(sipper);
                    break;
                case IDLE:
                case SCREEN:
                case PHONE:
                    xtcSipper = new XTCBatterySipper(sipper);
                    break;
                // Any other drain type, like USER above, is left out of both the list and the
                // total.
                default:
                    break;
            }

            if (xtcSipper != null) {
                totalPower += xtcSipper.getTotalPowerMah();
                sippers.add(xtcSipper);
            }
        }

        // The merged row is listed only when its sum exceeds 1 mAh; it then counts toward the
        // total like any other row.
        if (systemSipper.totalPowerMah > 1) {
            XTCBatterySipper xtcSystemSipper = new XTCBatterySipper(systemSipper);
            totalPower += xtcSystemSipper.getTotalPowerMah();
            sippers.add(xtcSystemSipper);
        }

        // Sorting uses compareTo, which orders rows from highest to lowest power.
        Collections.sort(sippers); // 排序

        final int numBatteryUsages = sippers.size();
        // Percentages are set only after the total is complete. For example, rows of 60, 30 and 10
        // mAh give a total of 100, so the percents are 60, 30 and 10, and the listed percents add
        // up to 100.
        for (int i = 0; i < numBatteryUsages; i++) {
            XTCBatterySipper xtcSipper = sippers.get(i);
            xtcSipper.updatePercent(totalPower);
        }
        return sippers;
    }

    public double getTotalPower() {
        return totalPower;
    }
}
