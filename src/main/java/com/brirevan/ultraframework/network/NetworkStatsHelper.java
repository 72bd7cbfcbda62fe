package com.brirevan.ultraframework.network;

import android.content.Context;
import android.net.ConnectivityManager;
import com.android.net.module.util.NetworkIdentityUtils;
import android.net.NetworkTemplate;
import android.os.INetworkManagementService;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.brirevan.ultraframework.network.NetworkStatsReader.UsageEntry;

/**
 * 流量统计帮助类
 */
public class NetworkStatsHelper {

    private static final String logTag = "NetworkStatsManagerEx";


    private final Context context;

    public NetworkStatsHelper(Context context) {
        this.context = context;
    }

    /**
     * Query network layer summary statics for a given network type and Id
     *
     * @param type    Type of network to check.
     * @param subId   If applicable, the subscriber ID to identify the mobile network. Not used
     *                for non-mobile networks, therefore this argument may be null.
     * @param startMs Start timestamp of the window within which to query statics, in
     *                milliseconds, as returned by {@link java.lang.System#currentTimeMillis}.
     * @param endMs   End timestamp of the window within which to query statics, in milliseconds,
     *                as returned by {@link java.lang.System#currentTimeMillis}.
     * @return A UsageEntry instance with the summary statics for the given network parameters,
     * or null if no template can be created for the given type.
     * @throws SecurityException if permissions are insufficient to read network statics.
     * @throws RemoteException   if remote service is not available.
     */
    public UsageEntry querySummary(int type, String subId, long startMs, long endMs)
            throws SecurityException, RemoteException {
        // A type with no template is logged and yields null. Remote and permission failures
        // propagate to the caller.
        NetworkTemplate template;
        try {
            template = buildTemplate(type, subId);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "Cannot create template", e);
            return null;
        }

        NetworkStatsReader session = new NetworkStatsReader(this.context, template, startMs,
                endMs);
        // The total was already copied into a new UsageEntry, so the reader can be closed before
        // returning it.
        try {
            return session.getSummary();
        } finally {
            session.close();
        }
    }

    /**
     * Start a query of network statics for a given network type. This method returns a {@link
     * NetworkStatsReader} that must be closed when you are done reading data.
     *
     * @param type    Type of network to check.
     * @param subId   If applicable, the subscriber ID to identify the mobile network. Not used
     *                for non-mobile networks, therefore this argument may be null.
     * @param startMs Start timestamp of the window within which to query statics, in
     *                milliseconds, as returned by {@link java.lang.System#currentTimeMillis}.
     * @param endMs   End timestamp of the window within which to query statics, in milliseconds,
     *                as returned by {@link java.lang.System#currentTimeMillis}.
     * @return a {@link NetworkStatsReader} object with per-uid statics. Returns null if no
     * template can be created for the given type.
     * @see NetworkStatsReader#hasMore
     * @see NetworkStatsReader#readNext
     * @see NetworkStatsReader#close
     * @throws SecurityException if permissions are insufficient to read network statics.
     * @throws RemoteException if remote service is not available.
     */
    public NetworkStatsReader openSession(int type, String subId, long startMs, long endMs)
            throws SecurityException, RemoteException {
        NetworkTemplate template;
        try {
            template = buildTemplate(type, subId);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "Cannot create template", e);
            return null;
        }

        NetworkStatsReader session = new NetworkStatsReader(this.context, template, startMs,
                endMs);
        // Rows are loaded before the reader is handed over. From here the caller owns it and must
        // close it; if loading fails, it is closed here.
        try {
            session.loadAllUids();
        } catch (RemoteException | RuntimeException e) {
            session.close();
            throw e;
        }

        return session;
    }

    /**
     * Returns false when the network management call fails, as well as when control is disabled.
     */
    public static boolean isBandwidthControlEnabled() {
        INetworkManagementService service = INetworkManagementService.Stub.asInterface(ServiceManager
                .getService(Context.NETWORKMANAGEMENT_SERVICE));
        try {
            return service.isBandwidthControlEnabled();
        } catch (RemoteException ee) {
        }

        return false;
    }

    /**
     * Only WIFI and MOBILE are supported. WIFI matches every wifi network, and MOBILE is bound to
     * subId, which may be null for WIFI. Any other type throws IllegalArgumentException, which
     * both public queries turn into a null result.
     */
    private static NetworkTemplate buildTemplate(int type, String subId) {
        NetworkTemplate template;
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                template = NetworkTemplate.buildTemplateWifiWildcard();
                break;
            case ConnectivityManager.TYPE_MOBILE:
                template = NetworkTemplate.buildTemplateMobileAll(subId);
                break;
            default:
                throw new IllegalArgumentException("Cannot create template for network type " +
                        type
                        + ", subscriberId '" +
                        NetworkIdentityUtils.scrubSubscriberId(subId) + "'.");
        }

        return template;
    }
}
