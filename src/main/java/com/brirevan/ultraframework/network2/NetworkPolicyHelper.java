/*
 * Wraps NetworkPolicyManager in one cached helper for per-uid policy bits, the data-usage cycle
 * day and warning thresholds, plus a global alert set through the network management binder. Uid
 * policy changes go to the platform's own addUidPolicy and removeUidPolicy, while cycle and
 * warning changes edit every network policy in place and write the array back in one call.
 */
package com.brirevan.ultraframework.network2;

import android.content.Context;
import android.net.NetworkPolicy;
import android.net.NetworkPolicyManager;
import android.os.Build;
import android.os.IBinder;
import android.os.INetworkManagementService;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.time.ZoneId;
import java.util.TimeZone;

@Deprecated
public class NetworkPolicyHelper {

    public static final int POLICY_0 = NetworkPolicyManager.POLICY_NONE;
    public static final int POLICY_1 = NetworkPolicyManager.POLICY_REJECT_METERED_BACKGROUND;
    public static final int POLICY_2 = 0x2;
    public static final int POLICY_4 = 0x4;
    public static final int POLICY_32 = 0x20;
    public static final int POLICY_64 = 0x40;

    private static NetworkPolicyHelper instance = null;
    private final NetworkPolicyManager policyManager;

    /**
     * Looked up lazily on the first setGlobalAlert and shared by all instances.
     */
    private static INetworkManagementService networkService;

    /**
     * Synchronized so only one helper is built; returns null rather than throwing when the policy
     * service is unavailable, and later calls ignore the Context.
     */
    public static synchronized NetworkPolicyHelper getInstance(Context context) {
        if (instance == null) {
            NetworkPolicyManager netPolMgr = (NetworkPolicyManager) context.getSystemService(Context.NETWORK_POLICY_SERVICE);
            if (netPolMgr == null) return null;

            instance = new NetworkPolicyHelper(netPolMgr);
        }
        return instance;
    }

    public NetworkPolicyHelper(NetworkPolicyManager policyManager) {
        this.policyManager = policyManager;
    }

    public void setGlobalAlert(long bytes) throws RemoteException {
        getNetworkService().setGlobalAlert(bytes);
    }

    /**
     * Synchronized so concurrent first calls perform the lookup once.
     */
    private static synchronized INetworkManagementService getNetworkService() {
        if (networkService == null) {
            IBinder networkBinder = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
            networkService = INetworkManagementService.Stub.asInterface(networkBinder);
        }
        return networkService;
    }

    public int getUidPolicy(int uid) {
        return policyManager.getUidPolicy(uid);
    }

    public void addUidPolicy(int uid, int policy) {
        policyManager.addUidPolicy(uid, policy);
    }

    public void removeUidPolicy(int uid, int policy) {
        policyManager.removeUidPolicy(uid, policy);
    }

    public void setCycleDay(int cycleDay) {
        NetworkPolicy[] policys = policyManager.getNetworkPolicies();
        for (NetworkPolicy policy : policys) {
            // Above API 27 the cycle is a rule in the default zone, as MeteredNetworkManager sets it.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                policy.cycleRule = NetworkPolicy.buildRule(cycleDay, ZoneId.of(TimeZone.getDefault().getID()));
            } else {
                // At or below API 27 only cycleDay changes; unlike MeteredNetworkManager,
                // cycleTimezone and inferred are left as they were.
                policy.cycleDay = cycleDay;
            }
            // The limit snooze is reset for every policy whatever the API level.
            policy.lastLimitSnooze = NetworkPolicy.SNOOZE_NEVER;
        }
        policyManager.setNetworkPolicies(policys);
    }

    public void setWarningBytes(long bytes) {
        NetworkPolicy[] policys = policyManager.getNetworkPolicies();
        for (NetworkPolicy policy : policys) {
            policy.warningBytes = bytes;
            policy.limitBytes = NetworkPolicy.LIMIT_DISABLED;
            policy.lastLimitSnooze = NetworkPolicy.SNOOZE_NEVER;
        }
        policyManager.setNetworkPolicies(policys);
    }
}
