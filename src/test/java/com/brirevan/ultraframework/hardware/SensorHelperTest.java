/*
 * Tests SensorHelper, which picks the sensor for a vendor type according to the
 * ro.product.innermodel property. For a scaled sensor it registers its own wrapper listener, which
 * converts raw readings before passing them to the caller. setUp adds two sensors with vendor type
 * numbers to Robolectric's SensorManager, and send pushes one event and returns the last value the
 * test listener received.
 */
package com.brirevan.ultraframework.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorHelperTest {

    private SensorManager sensorManager;
    private SensorHelper helper;
    private final List<Float> received = new ArrayList<>();
    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            received.add(event.values[0]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Before
    public void setUp() {
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // getSensor resolves SENSOR_TYPE_XTC1 to one of these two types depending on the model, as
        // the tests show.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(33171012));
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(33171026));
        helper = new SensorHelper(sensorManager);
    }

    /**
     * Assumes the event reached the listener; if none did, get(-1) throws instead of returning a
     * stale value.
     */
    private float send(Sensor sensor, float raw) {
        shadowOf(sensorManager).sendSensorEventToListeners(new SensorEvent(sensor, 0, 0, new float[]{raw}));
        return received.get(received.size() - 1);
    }

    @Test
    public void xtc1ValuesAreScaledByInnerModel() {
        ShadowSystemProperties.override("ro.product.innermodel", "I13");
        Sensor sensor = helper.getSensor(SensorConstants.SENSOR_TYPE_XTC1);
        assertEquals(33171012, sensor.getType());
        assertTrue(helper.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL));

        // Under I13 the raw values 9, 13 and 8 come out as 2, 3 and 5.
        assertEquals(2f, send(sensor, 9), 0);
        assertEquals(3f, send(sensor, 13), 0);
        assertEquals(5f, send(sensor, 8), 0);
        // The model changes after registration and raw 9 then gives 1 instead of 2, so the wrapper
        // reads the property for each event rather than once at registration.
        ShadowSystemProperties.override("ro.product.innermodel", "I17");
        assertEquals(5f, send(sensor, 4), 0);
        assertEquals(1f, send(sensor, 5), 0);
        ShadowSystemProperties.override("ro.product.innermodel", "I20");
        assertEquals(4f, send(sensor, 4.7f), 0);
        assertEquals(1f, send(sensor, 9), 0);
    }

    @Test
    public void scaledSensorTakesOneListenerAndUnregistersItsWrapper() {
        Sensor sensor = helper.getSensor(SensorConstants.SENSOR_TYPE_XTC1);
        assertTrue(helper.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL));
        // A second registration of the same listener on the same sensor is refused.
        assertFalse(helper.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL));
        helper.unregisterListener(listener, sensor);
        // Nothing arrives after unregisterListener, so the wrapper itself was removed from the
        // SensorManager, not just the caller's listener.
        shadowOf(sensorManager).sendSensorEventToListeners(new SensorEvent(sensor, 0, 0, new float[]{3}));
        assertTrue(received.isEmpty());
        // Registering again works, so unregistering also cleared the record of the earlier
        // registration.
        assertTrue(helper.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL));
    }

    @Test
    public void i18UsesItsOwnSensorAndMissingFallbacksGiveNull() {
        ShadowSystemProperties.override("ro.product.innermodel", "I18");
        // Under I18, SENSOR_TYPE_XTC1 resolves to the second added sensor instead of the first.
        assertEquals(33171026, helper.getSensor(SensorConstants.SENSOR_TYPE_XTC1).getType());
        // No sensor of a type that SENSOR_TYPE_DROP can resolve to was added, so the lookup gives
        // null rather than throwing.
        assertNull(helper.getSensor(SensorConstants.SENSOR_TYPE_DROP));
    }
}
