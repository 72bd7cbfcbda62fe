/*
 * Tests how BatteryUsageCollector turns recorded BatterySipper entries into XTCBatterySipper
 * results: which drain types are kept, which are folded into one app entry, and how the total and
 * percentages come out. Each test records usage through BatteryStatsHelper.recordUsage, then calls
 * refresh, then collectSippers.
 */
package com.brirevan.ultraframework.batterystats;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.android.internal.os.BatterySipper;
import com.android.internal.os.BatteryStatsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatteryUsageCollectorTest {

    private BatteryUsageCollector collector;

    @Before
    public void setUp() {
        collector = new BatteryUsageCollector(RuntimeEnvironment.getApplication());
        // Clears recorded usage, so each test starts from only the entries it records itself.
        collector.resetAllStats();
    }

    private static void record(BatterySipper.DrainType type, double mah) {
        BatteryStatsHelper.recordUsage(new BatterySipper(type, null, mah));
    }

    @Test
    public void systemUidsAndHardwareFoldIntoOneAppEntryAndPercentagesUseKeptEntries() {
        record(BatterySipper.DrainType.SCREEN, 40);
        record(BatterySipper.DrainType.IDLE, 10);
        // An app entry with no uid object counts as uid 0, a system uid below the first app uid.
        record(BatterySipper.DrainType.APP, 20);
        record(BatterySipper.DrainType.WIFI, 15);
        record(BatterySipper.DrainType.CELL, 5);
        record(BatterySipper.DrainType.PHONE, 10);
        record(BatterySipper.DrainType.USER, 50);
        record(BatterySipper.DrainType.BLUETOOTH, 0.9);
        // The expected figures fit this reading: APP 20 plus WIFI 15 and CELL 5 make the 40 mAh
        // entry at uid 0, while USER 50 and BLUETOOTH 0.9 are left out. That leaves SCREEN 40, APP
        // 40, IDLE 10 and PHONE 10, four entries summing to 100, so SCREEN is 40% and the fourth
        // entry is 10%.
        collector.refresh();

        List<XTCBatterySipper> sippers = collector.collectSippers();

        assertEquals(4, sippers.size());
        assertEquals(100, collector.getTotalPower(), 1e-9);
        assertEquals("SCREEN", sippers.get(0).getDrainType());
        assertEquals(40, sippers.get(0).getPercent(), 1e-9);
        assertEquals("APP", sippers.get(1).getDrainType());
        assertEquals(40, sippers.get(1).getTotalPowerMah(), 1e-9);
        assertEquals(0, sippers.get(1).getUid());
        assertEquals(10, sippers.get(3).getPercent(), 1e-9);
    }

    @Test
    public void nothingAboveOneMahGivesNoEntries() {
        // Its only entry is 0.5 mAh, below the 1 mAh cut, so there are no entries and the total is
        // 0 rather than an error.
        BatteryStatsHelper.recordUsage(new BatterySipper(BatterySipper.DrainType.WIFI, null, 0.5));
        collector.refresh();

        assertEquals(0, collector.collectSippers().size());
        assertEquals(0, collector.getTotalPower(), 0);
    }
}
