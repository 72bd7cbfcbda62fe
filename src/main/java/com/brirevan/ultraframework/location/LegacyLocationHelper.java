/*
 * Wraps the binder interface of the "xtc_location" system service in one cached helper that
 * forwards event, data, MCU-state, GPS-mode and shutdown calls straight to the service, letting
 * each RemoteException propagate. Callbacks from the service arrive on one stub owned by the
 * helper, which hands them to whichever listener was last registered.
 */
package com.brirevan.ultraframework.location;

import android.os.RemoteException;
import android.os.ServiceManager;

import com.brirevan.location.IXTCLocationCallback;
import com.brirevan.location.IXTCLocationManager;
import com.brirevan.ultraframework.exception.NoSuchServiceException;

@Deprecated
public class LegacyLocationHelper {
  public static final int MODE_1 = 1;
  public static final int MODE_2 = 2;
  public static final int MODE_4 = 4;
  public static final int MODE_8 = 8;
  public static final int EVENT_22 = 22;
  public static final int EVENT_23 = 23;
  public static final int STATE_1 = 1;
  public static final int STATE_2 = 2;
  private IXTCLocationManager locationManager;
  /**
   * Created once per helper and reused, so every register or unregister passes the same binder
   * object to the service, and registering again only swaps its delegate.
   */
  private LegacyCallbackStub callback;
  private static LegacyLocationHelper instance = null;
  public LegacyLocationHelper(IXTCLocationManager manager) {
    this.locationManager = manager;
    callback = new LegacyCallbackStub();
  }
  /**
   * Resolves the service on every call and throws if it is absent, even when a helper is already
   * cached. A NoClassDefFoundError during the lookup counts as absent. The cached helper keeps the
   * manager it was first built with.
   */
  public static LegacyLocationHelper getInstance()
      throws NoSuchServiceException {
    IXTCLocationManager manager = null;
    try {
      manager = IXTCLocationManager.Stub.asInterface(ServiceManager.getService("xtc_location"));
    } catch (NoClassDefFoundError err) {
    }
    if (manager == null) throw new NoSuchServiceException("missing XTCLocationService");
    if (instance == null) {
      instance = new LegacyLocationHelper(manager);
    }
    return instance;
  }
  public void registerListener(LegacyLocationListener listener)
      throws RemoteException {
    // The delegate is set before registering so callbacks arriving right after registration
    // already reach the listener.
    callback.setDelegate(listener);
    this.locationManager.registerCallback(callback);
  }
  public void unregisterListener()
      throws RemoteException {
    callback.setDelegate(null);
    this.locationManager.unregisterCallback(callback);
  }
  public void sendEvent(int eventValue)
      throws RemoteException {
    this.locationManager.sendEvent(eventValue);
  }
  public void sendData(int event,String data)
      throws RemoteException
  {
    this.locationManager.sendData(event,data);
  }
  public void setMcuStatus(int state)
      throws RemoteException {
    this.locationManager.setMcuStatus(state);
  }
  public void setGpsMode(int mode, long durTime)
      throws RemoteException {
    this.locationManager.setGpsMode(mode,durTime);
  }
  public void shutdown()
          throws RemoteException {
    locationManager.shutdown();
  }
  public interface LegacyLocationListener {
    int getStatus();
    void onEvent(int eventValue);
    void onData(int dataType, byte[] data);
  }
  private final class LegacyCallbackStub extends IXTCLocationCallback.Stub {
    private LegacyLocationListener delegate;
    public void setDelegate(LegacyLocationListener listener) {
      delegate = listener;
    }
    @Override
    public void a(final int dataType, final byte[] data)
        throws RemoteException {
      // The delegate is read once into a local so a concurrent setDelegate(null) cannot clear it
      // between the null check and the call.
      LegacyLocationListener listener = delegate;
      if (listener != null) {
        listener.onData(dataType, data);
      }
    }
    @Override
    public void a(final int eventValue)
        throws RemoteException {
      LegacyLocationListener listener = delegate;
      if (listener != null) {
        listener.onEvent(eventValue);
      }
    }
    @Override
    public int a() throws RemoteException {
      LegacyLocationListener listener = delegate;
      if (listener != null) {
        return listener.getStatus();
      }
      // With no listener set, the service is answered with status 0.
      return 0;
    }
  }
}
