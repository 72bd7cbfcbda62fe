/*
 * Controls per-app metered-data access and the data-usage cycle and warning settings held by the
 * platform NetworkPolicyManager. A package name is turned into a uid through the package manager
 * binder, then the reject-metered bit is added to, removed from or tested in that uid's policy
 * bitmask by reading the current mask and writing a new one. Cycle and warning changes read all
 * network policies, edit each in place and write the whole array back in one setNetworkPolicies
 * call. The single cached instance keeps the policy manager from the first Context and binders
 * looked up once in its constructor.
 */
package com.brirevan.ultraframework.network.metered;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageManager;
import android.content.pm.PackageManager;
import android.net.NetworkPolicy;
import android.net.NetworkPolicyManager;
import android.os.Build;
import android.os.INetworkManagementService;
import android.os.Process;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.UserHandle;
import android.util.Log;

import com.brirevan.ultraframework.exception.NoSuchServiceException;

import java.time.ZoneId;
import java.util.TimeZone;

public class MeteredNetworkManager {
    private static final String TAG = MeteredNetworkManager.class.getSimpleName();
    /**
     * Bit used for rejecting metered traffic, picked once by SDK level: 8 above API 25, 4 at or
     * below it.
     */
    private final int rejectMeteredPolicy;
    private NetworkPolicyManager policyManager;
    private INetworkManagementService networkService;
    private IPackageManager packageManager;

    private static MeteredNetworkManager instance = null;

    /**
     * Later calls ignore the Context and return the cached instance. A LinkageError while building
     * is rethrown as NoSuchServiceException, and no instance is cached in that case.
     */
    public static MeteredNetworkManager getInstance(Context context) throws NoSuchServiceException {
        if(instance == null) {
            try {
                NetworkPolicyManager policyManager = (NetworkPolicyManager)context.getSystemService(Context.NETWORK_POLICY_SERVICE);
                instance = new MeteredNetworkManager(policyManager);
            } catch (LinkageError err) {
                throw new NoSuchServiceException(err.getMessage());
            }
        }
        return instance;
    }

    private MeteredNetworkManager(NetworkPolicyManager policyManager) throws LinkageError{
        this.policyManager = policyManager;
        networkService = INetworkManagementService.Stub.asInterface(ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE));
        packageManager = IPackageManager.Stub.asInterface(ServiceManager.getService("package"));
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            rejectMeteredPolicy = 8;
        } else {
            rejectMeteredPolicy = 4;
        }
        Log.d(TAG, "reject metered policy value:" + rejectMeteredPolicy);
    }

    public void disableMeteredNetwork(String packageName) {
        int uid = getUid(packageName);
        Log.d(TAG,"disable metered network pkg:" + packageName + " uid:" + uid);
        // getUid returns -1 on failure, so this check rejects unknown packages as well as uids at
        // or below the system uid, leaving their policy untouched.
        if (uid <= Process.SYSTEM_UID) {
            Log.e(TAG,"invalid uid:" + uid);
            return;
        }
        addUidPolicy(uid,rejectMeteredPolicy);
    }

    public void enableMeteredNetwork(String packageName) {
        int uid = getUid(packageName);
        Log.d(TAG,"enable metered network pkg:" + packageName + " uid:" + uid);
        if (uid <= Process.SYSTEM_UID) {
            Log.e(TAG,"invalid uid:" + uid);
            return;
        }
        removeUidPolicy(uid, rejectMeteredPolicy);
    }

    public boolean isMeteredNetworkRejected(String packageName) {
        return hasMeteredFlag(packageName, rejectMeteredPolicy);
    }

    public void setGlobalAlert(long bytes) {
        try {
            networkService.setGlobalAlert(bytes);
        } catch (RemoteException ex) {
            // rethrowFromSystemServer turns the checked RemoteException into an unchecked one, so
            // callers need not declare it.
            throw ex.rethrowFromSystemServer();
        }
    }

    public int getUidPolicy(int uid) {
        return policyManager.getUidPolicy(uid);
    }

    public void setUidPolicy(int uid, int policy) {
        policyManager.setUidPolicy(uid, policy);
    }

    /**
     * ORs the bits into the current policy so other bits survive; for example old 0x1 with policy
     * 0x8 gives 0x9.
     */
    public void addUidPolicy(int uid, int policy) {
        int oldPolicy = getUidPolicy(uid);
        setUidPolicy(uid, (policy | oldPolicy));
    }

    /**
     * Clears only the given bits: with old 0x9 and policy 0x8, ~0x8 & 0x9 gives 0x1.
     */
    public void removeUidPolicy(int uid, int policy) {
        int oldPolicy = getUidPolicy(uid);
        setUidPolicy(uid, (~policy) & oldPolicy);
    }

    public void setCycleDay(int cycleDay) {
        // Above API 27 the cycle is set through cycle rules in the default zone. Older levels set
        // the cycleDay and cycleTimezone fields.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            setCycleRule(cycleDay, TimeZone.getDefault().getID());
        } else {
            applyCycleDay(cycleDay);
        }
    }

    @Deprecated
    public boolean setCycleRuleLegacy(int cycleDay, String timeZone) {
        setCycleRule(cycleDay, timeZone);
        return true;
    }

    private void setCycleRule(int cycleDay, String timeZone) {
        NetworkPolicy[] policys = getNetworkPolicies();
        // An empty array leaves the policies unchanged after logging a warning.
        if(policys.length <= 0) {
            Log.w(TAG,"network policy is null");
            return;
        }
        for (NetworkPolicy policy : policys) {
            Log.d(TAG,"cycle rule:" + policy.cycleRule.toString());
            // ZoneId.of throws for an unknown zone id, which aborts the loop before any policy is
            // written back.
            policy.cycleRule = NetworkPolicy.buildRule(cycleDay, ZoneId.of(timeZone));
            policy.inferred = false;
            policy.clearSnooze();
            Log.d(TAG,"after cycle rule:" + policy.cycleRule.toString());
        }
        policyManager.setNetworkPolicies(policys);
    }

    private void applyCycleDay(int cycleDay) {
        NetworkPolicy[] policys = policyManager.getNetworkPolicies();
        for (NetworkPolicy policy : policys) {
            Log.d(TAG,"set cycle day old:" + policy.toString());
            policy.cycleDay = cycleDay;
            policy.cycleTimezone = TimeZone.getDefault().getID();
            policy.inferred = false;
            policy.clearSnooze();
            Log.d(TAG,"set cycle day new:" + policy.toString());
        }
        policyManager.setNetworkPolicies(policys);
    }

    public void setWarningBytes(long bytes) {
        NetworkPolicy[] policys = policyManager.getNetworkPolicies();
        for (NetworkPolicy policy : policys) {
            policy.warningBytes = bytes;
            // Every policy gets the same warning threshold, while its hard limit is disabled and
            // its limit snooze reset.
            policy.limitBytes = NetworkPolicy.LIMIT_DISABLED;
            policy.lastLimitSnooze = NetworkPolicy.SNOOZE_NEVER;
        }
        policyManager.setNetworkPolicies(policys);
    }

    /**
     * Raises any limit or warning below its disabled sentinel up to that sentinel before
     * setCycleRule writes the array back; applyCycleDay and setWarningBytes read the policies
     * without this step.
     */
    private NetworkPolicy[] getNetworkPolicies() {
        NetworkPolicy[] policys = policyManager.getNetworkPolicies();
        for (NetworkPolicy policy : policys) {
            if (policy.limitBytes < NetworkPolicy.LIMIT_DISABLED) {
                policy.limitBytes = NetworkPolicy.LIMIT_DISABLED;
            }
            if (policy.warningBytes < NetworkPolicy.WARNING_DISABLED) {
                policy.warningBytes = NetworkPolicy.WARNING_DISABLED;
            }
        }
        return policys;
    }

    private boolean hasMeteredFlag(String pkg,int policy) {
        int uid  = getUid(pkg);
        if (uid <= Process.SYSTEM_UID) {
            Log.e(TAG,"invalid uid:" + uid);
            return false;
        }
        int uidPolicy = getUidPolicy(uid);
        // Any overlap counts: with uidPolicy 0x9 and policy 0x8 the AND is 0x8, so the result is
        // true.
        return (uidPolicy & policy) != 0;
    }

    private int getUid(String pkg) {
        int uid = -1;
        try {
            // Looks the package up for the calling user only; any exception, including a missing
            // package, is logged and leaves -1.
            ApplicationInfo info = packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA, UserHandle.getCallingUserId());
            uid = info.uid;
        } catch (Exception ex) {
           Log.w(TAG,"get uid failed", ex);
        }
        return uid;
    }
}
