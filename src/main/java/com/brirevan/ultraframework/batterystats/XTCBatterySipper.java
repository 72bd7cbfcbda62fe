/*
 * Wraps one platform BatterySipper and exposes its power, time and package fields through getters
 * that read the wrapped object on each call. The collector sorts these wrappers through compareTo
 * and then writes each one's percent with updatePercent, which changes the wrapped sipper itself.
 * Getters declared with NoSuchFieldError read fields that, under Java linkage rules, raise that
 * error if the running platform class lacks them.
 */
package com.brirevan.ultraframework.batterystats;

import com.android.internal.os.BatterySipper;

import java.util.Arrays;

/**
 * Battery user data
 */
public class XTCBatterySipper implements Comparable {

    /**
     * The wrapped entry. Every getter reads from it and updatePercent writes to it, so changes
     * made through either side are visible to the other.
     */
    private BatterySipper sipper;

    /**
     * Raw Comparable: the argument is cast to XTCBatterySipper, so comparing with any other type
     * throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareByPower((XTCBatterySipper)o);
    }

    public XTCBatterySipper(BatterySipper sipper) {
        this.sipper = sipper;
    }

    public int getUserId() {
        return sipper.userId;
    }

    public String getDrainType() {
        return sipper.drainType.toString();
    }

    public double getTotalPowerMah() {
        return sipper.totalPowerMah;
    }

    public int getUid() {
        // Entries with no uid object report 0 instead of failing.
        if (sipper.uidObj == null) {
            return 0;
        }
        return sipper.uidObj.getUid();
    }

    public double getWifiPowerMah() {
        return sipper.wifiPowerMah;
    }

    public double getCpuPowerMah() {
        return sipper.cpuPowerMah;
    }

    public double getWakeLockPowerMah() {
        return sipper.wakeLockPowerMah;
    }

    public double getMobileRadioPowerMah() {
        return sipper.mobileRadioPowerMah;
    }

    public double getGpsPowerMah() {
        return sipper.gpsPowerMah;
    }

    public double getSensorPowerMah() {
        return sipper.sensorPowerMah;
    }

    public double getCameraPowerMah() {
        return sipper.cameraPowerMah;
    }

    public double getFlashlightPowerMah() {
        return sipper.flashlightPowerMah;
    }

    public double getBluetoothPowerMah() {
        return sipper.bluetoothPowerMah;
    }

    public double getUsagePowerMah() {
        return sipper.usagePowerMah;
    }

    /**
     * Reading this field throws NoSuchFieldError at runtime when the platform BatterySipper has no
     * such field; callers must be ready to catch it.
     */
    public double getAudioPowerMah() throws NoSuchFieldError {
        return sipper.audioPowerMah;
    }

    public double getVideoPowerMah() throws NoSuchFieldError {
        return sipper.videoPowerMah;
    }

    public long getUsageTimeMs() {
        return sipper.usageTimeMs;
    }

    public long getCpuTimeMs() {
        return sipper.cpuTimeMs;
    }

    public long getGpsTimeMs() {
        return sipper.gpsTimeMs;
    }

    public long getWifiRunningTimeMs() {
        return sipper.wifiRunningTimeMs;
    }

    public long getCpuFgTimeMs() {
        return sipper.cpuFgTimeMs;
    }

    public long getWakeLockTimeMs() {
        return sipper.wakeLockTimeMs;
    }

    public long getCameraTimeMs() {
        return sipper.cameraTimeMs;
    }

    public long getFlashlightTimeMs() {
        return sipper.flashlightTimeMs;
    }

    public long getBluetoothRunningTimeMs() {
        return sipper.bluetoothRunningTimeMs;
    }

    public long getMobileActive() {
        return sipper.mobileActive;
    }

    public long getAudioTimeMs() throws NoSuchFieldError {
        return sipper.audioTimeMs;
    }

    public long getVideoTimeMs() throws NoSuchFieldError {
        return sipper.videoTimeMs;
    }

    /**
     * After collection, this holds the value written by updatePercent, which is relative to the
     * collector's kept total.
     */
    public double getPercent() {
        return sipper.percent;
    }

    public double getNoCoveragePercent() {
        return sipper.noCoveragePercent;
    }

    public String[] getPackages() {
        // Returns the wrapped array itself, so changing its elements changes the sipper's
        // packages.
        return sipper.mPackages;
    }

    public String getPackageWithHighestDrain() {
        return sipper.packageWithHighestDrain;
    }

    /**
     * The arguments are swapped so that rows sort in descending power. For example, this at 5 mAh
     * against other at 10 mAh gives Double.compare(10, 5) = 1, which places this after other.
     */
    public int compareByPower(XTCBatterySipper other) {
        return Double.compare(other.getTotalPowerMah(), this.getTotalPowerMah());
    }

    /**
     * A total under 1 mAh yields 0 rather than dividing by a tiny or zero total. Otherwise the
     * share is a plain ratio: 30 mAh of 120 mAh gives 100 * 30 / 120 = 25.
     */
    public void updatePercent(double totalPower) {
        if (totalPower < 1) {
            sipper.percent = 0;
        } else {
            sipper.percent = 100 * (sipper.totalPowerMah) / totalPower;
        }
    }

    public enum DrainType {
        IDLE,
        CELL,
        PHONE,
        WIFI,
        BLUETOOTH,
        FLASHLIGHT,
        SCREEN,
        APP,
        USER,
        UNACCOUNTED,
        OVERCOUNTED,
        CAMERA
    }

    @Override
    public String toString() {
        // Dumps every raw field, including counts that have no getter, such as packets and bytes.
        // It reads the audio and video fields directly, so it can throw NoSuchFieldError in the
        // same way their getters can.
        return "XTCBatterySipper{" +
                "userId=" + sipper.userId +
                ", uidObj=" + sipper.getUid() +
                ", totalPowerMah=" + sipper.totalPowerMah +
                ", drainType=" + sipper.drainType +
                ", usageTimeMs=" + sipper.usageTimeMs +
                ", usagePowerMah=" + sipper.usagePowerMah +
                ", cpuTimeMs=" + sipper.cpuTimeMs +
                ", gpsTimeMs=" + sipper.gpsTimeMs +
                ", wifiRunningTimeMs=" + sipper.wifiRunningTimeMs +
                ", cpuFgTimeMs=" + sipper.cpuFgTimeMs +
                ", wakeLockTimeMs=" + sipper.wakeLockTimeMs +
                ", cameraTimeMs=" + sipper.cameraTimeMs +
                ", flashlightTimeMs=" + sipper.flashlightTimeMs +
                ", bluetoothRunningTimeMs=" + sipper.bluetoothRunningTimeMs +
                ", audioTimeMs=" + sipper.audioTimeMs +
                ", videoTimeMs=" + sipper.videoTimeMs +
                ", mobileRxPackets=" + sipper.mobileRxPackets +
                ", mobileTxPackets=" + sipper.mobileTxPackets +
                ", mobileActive=" + sipper.mobileActive +
                ", mobileActiveCount=" + sipper.mobileActiveCount +
                ", mobilemspp=" + sipper.mobilemspp +
                ", wifiRxPackets=" + sipper.wifiRxPackets +
                ", wifiTxPackets=" + sipper.wifiTxPackets +
                ", mobileRxBytes=" + sipper.mobileRxBytes +
                ", mobileTxBytes=" + sipper.mobileTxBytes +
                ", wifiRxBytes=" + sipper.wifiRxBytes +
                ", wifiTxBytes=" + sipper.wifiTxBytes +
                ", btRxBytes=" + sipper.btRxBytes +
                ", btTxBytes=" + sipper.btTxBytes +
                ", percent=" + sipper.percent +
                ", noCoveragePercent=" + sipper.noCoveragePercent +
                ", mPackages=" + Arrays.toString(sipper.mPackages) +
                ", packageWithHighestDrain='" + sipper.packageWithHighestDrain + '\'' +
                ", wifiPowerMah=" + sipper.wifiPowerMah +
                ", cpuPowerMah=" + sipper.cpuPowerMah +
                ", wakeLockPowerMah=" + sipper.wakeLockPowerMah +
                ", mobileRadioPowerMah=" + sipper.mobileRadioPowerMah +
                ", gpsPowerMah=" + sipper.gpsPowerMah +
                ", sensorPowerMah=" + sipper.sensorPowerMah +
                ", cameraPowerMah=" + sipper.cameraPowerMah +
                ", flashlightPowerMah=" + sipper.flashlightPowerMah +
                ", bluetoothPowerMah=" + sipper.bluetoothPowerMah +
                ", audioPowerMah=" + sipper.audioPowerMah +
                ", videoPowerMah=" + sipper.videoPowerMah +
                '}';
    }
}
