/*
 * Keeps services added through ServiceManager.addService in a static map and answers getService
 * from it first, falling back to Robolectric's own lookup for names it does not hold.
 */
package com.brirevan.ultraframework;

import android.os.IBinder;
import android.os.ServiceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ServiceManager that keeps what ServiceManager.addService registers, as the device's does
 * (Robolectric's own addService drops it), so the stand-in system services are found by name.
 * Tests clear it with reset() after each test.
 */
@Implements(value = ServiceManager.class, isInAndroidSdk = false)
public class ServiceRegistryShadow extends ShadowServiceManager {

    /**
     * Static, so registrations last until reset clears them; a second addService under the same
     * name replaces the first.
     */
    private static final Map<String, IBinder> added = new ConcurrentHashMap<>();

    @Implementation
    protected static void addService(String name, IBinder service) {
        added.put(name, service);
    }

    @Implementation
    protected static IBinder getService(String name) {
        IBinder service = added.get(name);
        // A registered name always wins over Robolectric's built-in service of the same name.
        return service != null ? service : ShadowServiceManager.getService(name);
    }

    @Resetter
    public static void reset() {
        // Both maps are cleared so a binder registered in one test is not found by the next.
        added.clear();
        ShadowServiceManager.reset();
    }
}
