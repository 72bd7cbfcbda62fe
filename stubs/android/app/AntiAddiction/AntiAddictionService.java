/*
 * Stand-in for the watch framework's "anti_addiction" system service, which this machine lacks.
 * It adds up the audio play time reported for each sequence and, when the day's total passes the
 * limit it was built with, calls back every registered callback once with the "audio" feature,
 * the sequence id as key and event type 1.
 */
package android.app.AntiAddiction;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AntiAddictionService extends IAntiAddictionManager.Stub {

    public static final int EVENT_LIMIT_REACHED = 1;

    private final List<IAddictionCallback> callbacks = new CopyOnWriteArrayList<>();
    private final long audioLimit;
    private long audioTotal;

    public AntiAddictionService(long audioLimit) {
        this.audioLimit = audioLimit;
    }

    @Override
    public void statisticalAudioDuration(int seqId, int duration) throws RemoteException {
        boolean reached;
        synchronized (this) {
            reached = audioTotal <= audioLimit && audioTotal + duration > audioLimit;
            audioTotal += duration;
        }
        if (reached) {
            for (IAddictionCallback callback : callbacks) {
                callback.a("audio", "1", String.valueOf(seqId), EVENT_LIMIT_REACHED);
            }
        }
    }

    @Override
    public void registerAddictionCallback(IAddictionCallback callback) {
        unregisterAddictionCallback(callback);
        callbacks.add(callback);
    }

    @Override
    public void unregisterAddictionCallback(IAddictionCallback callback) {
        IBinder binder = callback.asBinder();
        for (IAddictionCallback registered : callbacks) {
            if (registered.asBinder() == binder) {
                callbacks.remove(registered);
            }
        }
    }
}
