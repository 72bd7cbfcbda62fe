/*
 * Stand-in for the hidden framework class com.android.internal.os.BatterySipper (removed before
 * API 35): one battery drain entry (an app's uid or a piece of hardware) with its usage times,
 * traffic and power, as XTCBatterySipper and BatteryUsageCollector read them.
 */
package com.android.internal.os;

import android.os.BatteryStats;

public class BatterySipper {

    /**
     * Fewer values than the framework enum, which also has UNACCOUNTED, OVERCOUNTED and MEMORY,
     * among others.
     */
    public enum DrainType {
        APP, USER, WIFI, BLUETOOTH, CAMERA, CELL, FLASHLIGHT, IDLE, SCREEN, PHONE
    }

    public int userId;
    public BatteryStats.Uid uidObj;
    public DrainType drainType;
    public double totalPowerMah;
    public double percent;
    public double noCoveragePercent;
    public String[] mPackages;
    public String packageWithHighestDrain;

    public long usageTimeMs;
    public long cpuTimeMs;
    public long gpsTimeMs;
    public long wifiRunningTimeMs;
    public long cpuFgTimeMs;
    public long wakeLockTimeMs;
    public long cameraTimeMs;
    public long flashlightTimeMs;
    public long bluetoothRunningTimeMs;
    public long audioTimeMs;
    public long videoTimeMs;

    public long mobileRxPackets;
    public long mobileTxPackets;
    public long mobileActive;
    public int mobileActiveCount;
    /** Milliseconds of active mobile radio per packet. */
    public double mobilemspp;
    public long wifiRxPackets;
    public long wifiTxPackets;
    public long mobileRxBytes;
    public long mobileTxBytes;
    public long wifiRxBytes;
    public long wifiTxBytes;
    public long btRxBytes;
    public long btTxBytes;

    public double usagePowerMah;
    public double wifiPowerMah;
    public double cpuPowerMah;
    public double wakeLockPowerMah;
    public double mobileRadioPowerMah;
    public double gpsPowerMah;
    public double sensorPowerMah;
    public double cameraPowerMah;
    public double flashlightPowerMah;
    public double bluetoothPowerMah;
    public double audioPowerMah;
    public double videoPowerMah;

    public BatterySipper(DrainType drainType, BatteryStats.Uid uid, double totalPowerMah) {
        this.drainType = drainType;
        this.uidObj = uid;
        this.totalPowerMah = totalPowerMah;
    }

    /** The uid the drain belongs to; 0 for hardware and folded entries, which have no uid. */
    public int getUid() {
        return uidObj == null ? 0 : uidObj.getUid();
    }

    /** Folds another entry into this one: times, traffic and power add up, packages join. */
    public void add(BatterySipper other) {
        totalPowerMah += other.totalPowerMah;
        usageTimeMs += other.usageTimeMs;
        cpuTimeMs += other.cpuTimeMs;
        gpsTimeMs += other.gpsTimeMs;
        wifiRunningTimeMs += other.wifiRunningTimeMs;
        cpuFgTimeMs += other.cpuFgTimeMs;
        wakeLockTimeMs += other.wakeLockTimeMs;
        cameraTimeMs += other.cameraTimeMs;
        flashlightTimeMs += other.flashlightTimeMs;
        bluetoothRunningTimeMs += other.bluetoothRunningTimeMs;
        audioTimeMs += other.audioTimeMs;
        videoTimeMs += other.videoTimeMs;
        mobileRxPackets += other.mobileRxPackets;
        mobileTxPackets += other.mobileTxPackets;
        mobileActive += other.mobileActive;
        mobileActiveCount += other.mobileActiveCount;
        long mobilePackets = mobileRxPackets + mobileTxPackets;
        mobilemspp = mobilePackets > 0 ? (double) mobileActive / mobilePackets : 0;
        wifiRxPackets += other.wifiRxPackets;
        wifiTxPackets += other.wifiTxPackets;
        mobileRxBytes += other.mobileRxBytes;
        mobileTxBytes += other.mobileTxBytes;
        wifiRxBytes += other.wifiRxBytes;
        wifiTxBytes += other.wifiTxBytes;
        btRxBytes += other.btRxBytes;
        btTxBytes += other.btTxBytes;
        usagePowerMah += other.usagePowerMah;
        wifiPowerMah += other.wifiPowerMah;
        cpuPowerMah += other.cpuPowerMah;
        wakeLockPowerMah += other.wakeLockPowerMah;
        mobileRadioPowerMah += other.mobileRadioPowerMah;
        gpsPowerMah += other.gpsPowerMah;
        sensorPowerMah += other.sensorPowerMah;
        cameraPowerMah += other.cameraPowerMah;
        flashlightPowerMah += other.flashlightPowerMah;
        bluetoothPowerMah += other.bluetoothPowerMah;
        audioPowerMah += other.audioPowerMah;
        videoPowerMah += other.videoPowerMah;
        if (other.mPackages != null) {
            int own = mPackages == null ? 0 : mPackages.length;
            String[] joined = new String[own + other.mPackages.length];
            if (own > 0) {
                System.arraycopy(mPackages, 0, joined, 0, own);
            }
            System.arraycopy(other.mPackages, 0, joined, own, other.mPackages.length);
            mPackages = joined;
        }
    }
}
