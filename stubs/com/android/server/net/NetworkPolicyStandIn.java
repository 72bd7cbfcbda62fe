/*
 * Stand-in for the system's network policy service ("netpolicy"), which Robolectric serves as a
 * proxy that keeps nothing. It keeps each uid's policy bits and the network policies set, and
 * answers them back.
 */
package com.android.server.net;

import android.net.INetworkPolicyManager;
import android.net.NetworkPolicy;
import android.os.Binder;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class NetworkPolicyStandIn extends INetworkPolicyManager.Default {

    private final Binder binder = new Binder();
    private final Map<Integer, Integer> uidPolicies = new HashMap<>();
    private NetworkPolicy[] networkPolicies = new NetworkPolicy[0];

    public NetworkPolicyStandIn() {
        binder.attachInterface(this, "android.net.INetworkPolicyManager");
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public synchronized void setUidPolicy(int uid, int policy) {
        uidPolicies.put(uid, policy);
    }

    @Override
    public synchronized void addUidPolicy(int uid, int policy) {
        uidPolicies.put(uid, getUidPolicy(uid) | policy);
    }

    @Override
    public synchronized void removeUidPolicy(int uid, int policy) {
        uidPolicies.put(uid, getUidPolicy(uid) & ~policy);
    }

    @Override
    public synchronized int getUidPolicy(int uid) {
        Integer policy = uidPolicies.get(uid);
        return policy == null ? 0 : policy;
    }

    @Override
    public synchronized void setNetworkPolicies(NetworkPolicy[] policies) {
        networkPolicies = policies.clone();
    }

    @Override
    public synchronized NetworkPolicy[] getNetworkPolicies(String callingPackage) {
        return networkPolicies.clone();
    }
}
