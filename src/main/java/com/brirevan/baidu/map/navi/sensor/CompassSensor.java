/*
 * Reports compass heading from Android sensors: start registers for magnetic-field and orientation
 * events at UI rate, orientation events supply the azimuth, and the heading listener is told when
 * it moves more than one unit. start must run before stop, which uses the manager start fetched.
 */
package com.brirevan.baidu.map.navi.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * <p> Description : 电子罗盘
 */
public class CompassSensor implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor magneticSensor;
    private Sensor orientationSensor;
    private Context context;

    /**
     * Azimuth of the previous orientation event, updated on every event whether or not the
     * listener fired; starts at zero.
     */
    private float lastHeading;
    private HeadingCallback headingListener;

    public CompassSensor(Context context) {
        this.context = context;
    }

    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        // Both registrations happen only when an orientation sensor exists; magnetic events then
        // arrive but onSensorChanged ignores them.
        if (orientationSensor != null) {
            sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float azimuth = event.values[0];
            // Compares with the previous reading, not the last reported one: from 10, readings
            // 10.8 then 11.6 never notify, since each step is under one.
            if (Math.abs(azimuth - lastHeading) > 1) {
                if (headingListener != null) {
                    headingListener.onHeadingChanged(azimuth);
                }
            }
            lastHeading = azimuth;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface HeadingCallback {
        void onHeadingChanged(float azimuth);
    }

    public void setHeadingListener(HeadingCallback headingListener) {
        this.headingListener = headingListener;
    }
}
