/*
 * Exposes the "xtc_location" system service through a lazily created helper that wraps the binder
 * in an XTCLocationManager and forwards its location, MCU and GPS requests to it. The methods
 * getLocationVersion, getMcuCrashType and getMcuCrashTime skip the service and instead read system
 * settings through the given Context, each returning 0 when the key is unset. Callbacks come back
 * through one stub owned by the helper, which hands them to the listener last registered.
 */
package com.brirevan.ultraframework.location;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;

import com.brirevan.location.IXTCLocationCallback;
import com.brirevan.location.IXTCLocationManager;
import com.brirevan.location.XTCLocationManager;
import com.brirevan.ultraframework.exception.NoSuchServiceException;

public class LocationHelper {
  public static final int MODE_1 = 1;
  public static final int MODE_2 = 2;
  public static final int MODE_4 = 4;
  public static final int MODE_8 = 8;
  public static final int EVENT_22 = 22;
  public static final int EVENT_23 = 23;
  public static final int STATE_1 = 1;
  public static final int STATE_2 = 2;
  public static final int LEVEL_0 = 0;
  public static final int LEVEL_1 = 1;
  public static final int LEVEL_2 = 2;
  public static final int SOURCE_0 = 0;
  public static final int SOURCE_1 = 1;
  public static final int SOURCE_2 = 2;
  private static final String LOCATION_VERSION_KEY = "XTC_LOCATION_VERSION";
  private static LocationHelper instance = null;
  private XTCLocationManager locationManager;
  private CallbackStub callback;
  public LocationHelper(IXTCLocationManager manager) {
    locationManager = new XTCLocationManager(null, manager);
    callback = new CallbackStub();
  }
  public static LocationHelper getInstance()
      throws NoSuchServiceException {
    // Once a helper exists it is returned without checking the service again, so the first
    // successful lookup fixes the manager for as long as the static field lives.
    if (instance != null) return instance;
    IXTCLocationManager manager = null;
    try {
      // A NoClassDefFoundError during the lookup leaves manager null, so it is reported the same
      // way as a missing service.
      manager = IXTCLocationManager.Stub.asInterface(ServiceManager.getService("xtc_location"));
    } catch (NoClassDefFoundError err) {
    }
    if (manager == null) throw new NoSuchServiceException("missing XTCLocationService");
    instance = new LocationHelper(manager);
    return instance;
  }
  public  int getLocationVersion(Context context) {
	 return Settings.System.getInt(context.getContentResolver(), LOCATION_VERSION_KEY, 0);
  }

  public void registerListener(LocationListener listener) {
    // Setting the delegate before registering means callbacks that arrive immediately are already
    // delivered; registering a second listener replaces the first on the same stub.
    callback.setDelegate(listener);
    locationManager.register(callback);
  }
  /**
   * The listener argument is not consulted: this clears whatever delegate is set and unregisters
   * the shared stub.
   */
  public void unregisterListener(LocationListener listener) {
    callback.setDelegate(null);
    locationManager.unregister(callback);
  }
  public void sendEvent(int eventValue) {
    locationManager.sendEvent(eventValue);
  }
  public void sendData(int event,String data) {
    locationManager.sendData(event,data);
  }
  public void requestLocation() {
    locationManager.requestLocation();
  }
  public void requestAccuracyLocation() {
    locationManager.requestAccuracyLocation();
  }
  public void startRealtimeTracking(int plateformNo) {
    locationManager.startRealtimeTracking(plateformNo);
  }
  public void setMcuStatus(int state) {
    locationManager.setMcuStatus(state);
  }
  public void setGpsMode(int mode, long durTime) {
    locationManager.setGpsMode(mode, durTime);
  }
  public void setMcuPackageCallbackMode(int mode) {
    locationManager.setMcuPackageCallbackMode(mode);
  }
  public int requestMcuPackage() {
    return locationManager.requestMcuPackage();
  }
  public void setSchoolLocation(float lon, float lat) {
    locationManager.setSchoolLocation(lon, lat);
  }
  public int getMcuCrashType(Context context) {
    return Settings.System.getInt(context.getContentResolver(), "MCU_CRASH_TYPE",0);
  }
  public long getMcuCrashTime(Context context) {
    return Settings.System.getLong(context.getContentResolver(), "MCU_CRASH_TIME",0);
  }
  public void shutdown(){
    locationManager.shutdown();
  }

  public interface LocationListener {
    int getStatus();
    void onEvent(int eventValue);
    void onData(int dataType, byte[] data);
  }
  /**
   * Bridges service callbacks to the current listener; while no listener is set, data and event
   * callbacks are dropped and the status query is answered with 0.
   */
  private final class CallbackStub extends IXTCLocationCallback.Stub {
    private LocationListener delegate;
    public void setDelegate(LocationListener listener) {
      delegate = listener;
    }
    @Override
    public void a(final int dataType, final byte[] data)
        throws RemoteException {
      // Reading the delegate once into a local keeps the null check and the call on the same
      // listener even if setDelegate runs concurrently.
      LocationListener listener = delegate;
      if (listener != null) {
        listener.onData(dataType, data);
      }
    }
    @Override
    public void a(final int eventValue)
        throws RemoteException {
      LocationListener listener = delegate;
      if (listener != null) {
        listener.onEvent(eventValue);
      }
    }
    @Override
    public int a() throws RemoteException {
      LocationListener listener = delegate;
      if (listener != null) {
        return listener.getStatus();
      }
      return 0;
    }
  }
}
