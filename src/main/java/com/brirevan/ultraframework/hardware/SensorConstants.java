/*
 * Holds the sensor type ids, package names and level values shared with SensorHelper. The public
 * ids are the types callers request. When the device lacks one, SensorHelper falls back to one of
 * the package-private raw types, and readings from the scaled fallback are rewritten to one of the
 * SensorLevels values.
 */
package com.brirevan.ultraframework.hardware;

public class SensorConstants {

    static final int SENSOR_TYPE_25 = 33171025;

    static final int SENSOR_TYPE_26 = 33171026;

    static final int SENSOR_TYPE_12 = 33171012;

    static final int SENSOR_TYPE_17 = 17;

    private static final int SENSOR_TYPE_UNUSED = 88619999;

    /** 降级传感器, 降级方案给它上报 SENSOR_TYPE_25 事件 */
    public static final int SENSOR_TYPE_DROP = 33171045;

    /** 降级传感器的package name */
    public static final String SENSOR_DROP_PACKAGE = "com.brirevan.sensor.drop";

    /** 传感器xtc1, 降级方案给它上报 SENSOR_TYPE_12 或 SENSOR_TYPE_26 事件.
     * 降级方案实现了传感器刻度值的变换, 即使用者无需考虑上述两个传感器的刻度差异性. */
    public static final int SENSOR_TYPE_XTC1 = 88620000;

    /** 降级传感器xtc1的package name */
    public static final String SENSOR_XTC1_PACKAGE = "com.brirevan.sensor.xtc1";


    /** 手势唤醒传感器 */
    public static final int SENSOR_TYPE_HAND_WAKEUP = 88620001;

    /** 手势传感器的package name */
    public static final String SENSOR_HAND_WAKEUP_PACKAGE = "com.brirevan.sensor.xtc_hand_wakeup";


    /** 经过转换定义的传感器刻度值标准 */
    public interface SensorLevels {
        /**
         * LEVEL_4 is produced only by the table for models other than I13 and I17, for a raw value
         * of 4.
         */
        float LEVEL_1 = 1f;
        float LEVEL_2 = 2f;
        float LEVEL_3 = 3f;
        float LEVEL_4 = 4f;
        float LEVEL_5 = 5f;
    }

}
