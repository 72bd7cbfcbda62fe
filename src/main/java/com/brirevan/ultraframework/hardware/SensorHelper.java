/*
 * Resolves a requested sensor type to a Sensor, substituting a raw device type when the requested
 * one is absent, and routes listener registration so that readings from the scaled substitute
 * reach callers as SensorLevels values. getSensor must run first: it records in scaledSensors
 * whether each returned Sensor needs scaling, and registerListener and unregisterListener consult
 * that map. For a scaled sensor the helper registers a ScalingListener in the caller's place and
 * keeps it in wrappedListeners, keyed by sensor, so that unregistering can find it again.
 */
package com.brirevan.ultraframework.hardware;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemProperties;

import java.util.HashMap;
import java.util.List;

public class SensorHelper {
    private SensorManager sensorManager;
    /**
     * A sensor never returned by getSensor has no entry here and is treated as unscaled.
     */
    private HashMap<Sensor, Boolean> scaledSensors = new HashMap<>();
    private HashMap<Sensor, SensorEventListener> wrappedListeners = new HashMap<>();

    public SensorHelper(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    public Sensor getSensor(int type) {
        Sensor sensor = findSensor(type);
        boolean scaled = false;

        // 查询的是好传感器
        if (sensor != null) {
            // do nothing
        } else if (type == SensorConstants.SENSOR_TYPE_DROP) {
            // Fallbacks apply only when the requested type itself is absent; SENSOR_TYPE_DROP maps
            // to raw type 25 without scaling.
            sensor = findSensor(SensorConstants.SENSOR_TYPE_25);

        } else if (type == SensorConstants.SENSOR_TYPE_XTC1) {
            // On the I18 inner model XTC1 maps to raw type 26, elsewhere to type 12. Either way
            // its readings are marked for scaling, and since I18 is neither I13 nor I17, its
            // events go through scaleForOtherModels.
            sensor = "I18".equals(getInnerModel())? findSensor(SensorConstants.SENSOR_TYPE_26): findSensor(SensorConstants.SENSOR_TYPE_12);
            scaled = true;

        } else if (type == SensorConstants.SENSOR_TYPE_HAND_WAKEUP) {
            sensor = findSensor(SensorConstants.SENSOR_TYPE_17);
        }

        // An existing entry is never overwritten, so a sensor already stored as false, for example
        // from a direct getSensor(SENSOR_TYPE_12) call, keeps that flag.
        if (sensor != null && !scaledSensors.containsKey(sensor)) {
            scaledSensors.put(sensor, scaled);
        }
        return sensor;
    }

    public boolean registerListener(SensorEventListener listener,
            Sensor sensor, int samplingPeriodUs) {

        Boolean scaled = scaledSensors.get(sensor);
        if (scaled != null && scaled) {
            // While a wrapper is stored for this sensor, further registrations return false and
            // the new listener gets no events.
            if (wrappedListeners.get(sensor) != null)
                return false;

            SensorHelper.ScalingListener wrappedListener = null;
            if (sensor.getType() == SensorConstants.SENSOR_TYPE_12
                    || sensor.getType() == SensorConstants.SENSOR_TYPE_26) {
                wrappedListener = new SensorHelper.ScalingListener(listener);
            }

            wrappedListeners.put(sensor, wrappedListener);
            return sensorManager.registerListener(wrappedListener, sensor, samplingPeriodUs);

        } else {
            return sensorManager.registerListener(listener, sensor, samplingPeriodUs);
        }

    }

    public void unregisterListener(SensorEventListener listener, Sensor sensor) {

        if (listener == null || sensor == null)
            return;

        Boolean scaled = scaledSensors.get(sensor);
        if (scaled != null && scaled) {
            // SensorManager only knows the stored wrapper, so that wrapper is removed whichever
            // listener is passed; nothing happens if none is stored.
            if (!wrappedListeners.containsKey(sensor))
                return;

            sensorManager.unregisterListener(wrappedListeners.get(sensor), sensor);
            wrappedListeners.remove(sensor);
        } else {
            sensorManager.unregisterListener(listener, sensor);
        }
    }

    private Sensor findSensor(int type) {

        // The first sensor in the list whose type matches is used; an empty list gives null.
        List<Sensor> sensors = sensorManager.getSensorList(type);

        for (Sensor sensor: sensors) {
            if (sensor.getType() == type)
                return sensor;
        }
        return null;
    }

    private static String getInnerModel() {
        return SystemProperties.get("ro.product.innermodel", "");
    }

    private float scaleForI13(float value) {
        // Raw 6 gives LEVEL_2 and 8 gives LEVEL_5, while 10, absent from the table, falls to
        // LEVEL_1 like any unlisted value.
        switch ((int) value) {
            case 6:
                return SensorConstants.SensorLevels.LEVEL_2;
            case 7:
                return SensorConstants.SensorLevels.LEVEL_3;
            case 8: return SensorConstants.SensorLevels.LEVEL_5;

            case 9:
            case 11:
                return SensorConstants.SensorLevels.LEVEL_2;
            case 12:
            case 13:
                return SensorConstants.SensorLevels.LEVEL_3;

            case 1: default:
                return SensorConstants.SensorLevels.LEVEL_1;
        }
    }

    private float scaleForI17(float value) {
        // Raw 4 maps to LEVEL_5 here; unlisted values such as 0 or 5 give LEVEL_1.
        switch ((int) value) {
            case 2: return SensorConstants.SensorLevels.LEVEL_2;
            case 3: return SensorConstants.SensorLevels.LEVEL_3;
            case 4: return SensorConstants.SensorLevels.LEVEL_5;

            case 1: default: return SensorConstants.SensorLevels.LEVEL_1;
        }
    }

    private float scaleForOtherModels(float value) {
        // Raw 1 to 5 pass through as the same level; anything else, such as 0 or 6, gives LEVEL_1.
        switch ((int) value) {
            case 2: return SensorConstants.SensorLevels.LEVEL_2;
            case 3: return SensorConstants.SensorLevels.LEVEL_3;
            case 4: return SensorConstants.SensorLevels.LEVEL_4;
            case 5: return SensorConstants.SensorLevels.LEVEL_5;

            case 1: default: return SensorConstants.SensorLevels.LEVEL_1;
        }
    }

    private class ScalingListener implements SensorEventListener {

        private SensorEventListener delegate;

        ScalingListener(SensorEventListener listener) {
            delegate = listener;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {

            if (delegate == null)
                return;

            // The raw value is truncated before the switch, e.g. 3.7 becomes 3, then LEVEL_3 under
            // scaleForOtherModels.
            float value = event.values[0];
            String innerModel = getInnerModel();
            if ("I13".equals(innerModel)) {
                value = scaleForI13(value);

            } else if ("I17".equals(innerModel)) {
                value = scaleForI17(value);

            } else {
                value = scaleForOtherModels(value);
            }

            // The level replaces the raw reading inside the event itself before it is handed on,
            // so the delegate sees only the level.
            event.values[0] = value;
            delegate.onSensorChanged(event);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            if (delegate != null)
                delegate.onAccuracyChanged(sensor, accuracy);
        }
    }
}
