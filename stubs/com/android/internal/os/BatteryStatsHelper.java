/*
 * Stand-in for the hidden framework class com.android.internal.os.BatteryStatsHelper (removed
 * before API 35), which computes the drain entries from the battery stats service. This machine
 * has no such service: what it would have measured is put in with recordUsage (by a caller, such
 * as a test or the example), and refreshStats hands those entries out as the usage list.
 */
package com.android.internal.os;

import android.content.Context;
import android.os.Bundle;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

public class BatteryStatsHelper {

    /** The battery stats service's measured drains, shared by every helper in the process. */
    private static final List<BatterySipper> MEASURED = new ArrayList<>();
    private static boolean noAutoReset;

    private final List<BatterySipper> usageList = new ArrayList<>();

    /**
     * The context is ignored here, unlike the framework helper, which keeps it to reach the
     * battery stats service.
     */
    public BatteryStatsHelper(Context context) {
    }

    /** Records one measured drain; the next refreshStats reports it. */
    public static synchronized void recordUsage(BatterySipper sipper) {
        MEASURED.add(sipper);
    }

    /** Nothing is kept across instances here, so there is no state to restore. */
    public void create(Bundle icicle) {
    }

    public void clearStats() {
        usageList.clear();
    }

    /** Reports the measured drains of hardware and of the given user profiles. */
    public void refreshStats(int statsType, List<UserHandle> asUsers) {
        usageList.clear();
        synchronized (BatteryStatsHelper.class) {
            for (BatterySipper sipper : MEASURED) {
                if (sipper.drainType != BatterySipper.DrainType.APP
                        || asUsers.contains(UserHandle.of(sipper.userId))) {
                    usageList.add(sipper);
                }
            }
        }
    }

    public List<BatterySipper> getUsageList() {
        return usageList;
    }

    /** Whether the service may reset its stats by itself (on a full charge); kept as told. */
    public void setNoAutoResetBatteryStats(boolean noAuto) {
        synchronized (BatteryStatsHelper.class) {
            noAutoReset = noAuto;
        }
    }

    /** Drops every measured drain, as a reset of the stats service would. */
    public void resetAllBatteryStats() {
        synchronized (BatteryStatsHelper.class) {
            MEASURED.clear();
        }
    }
}
