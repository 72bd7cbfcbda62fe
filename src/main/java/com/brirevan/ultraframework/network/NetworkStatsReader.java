/*
 * Reads network usage from the system network statistics service through one session opened in the
 * constructor. loadAllUids fills per-uid rows that callers step through with hasMore and readNext,
 * while getSummary fetches device-wide rows and returns their total; both store their result in
 * the same stats field. Each row is copied into a caller-supplied UsageEntry through one reused
 * NetworkStats.Entry buffer, and the platform uid and tag constants are mapped to the reader's own
 * values. The reader holds the session until close, which may be called more than once; finalize
 * also calls it.
 */
package com.brirevan.ultraframework.network;

import android.content.Context;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class NetworkStatsReader implements AutoCloseable {

    private static final String logTag = "NetworkStatsEx";

    private final long startTime;
    private final long endTime;

    /**
     * Set to null by close, which makes any later close call a no-op.
     */
    private INetworkStatsSession session;
    private NetworkTemplate           template;
    private NetworkStats              stats = null;
    /**
     * Position of the next row that readNext returns; it equals stats.size() once every row has
     * been read.
     */
    private int                       index = 0;
    /**
     * Reused buffer for the current row; getValues and getTotal fill it instead of allocating a
     * new one for each row.
     */
    private NetworkStats.Entry        entry = null;

    public NetworkStatsReader(Context context, NetworkTemplate template, long startTime,
                              long endTime)
            throws RemoteException {
        INetworkStatsService networkStats = INetworkStatsService.Stub
                .asInterface(ServiceManager.getService(Context.NETWORK_STATS_SERVICE));
        // The session call depends on the API level: a plain session before M, a session tied to
        // the caller's op package before O, and from O on the same call with an extra leading
        // argument of 1.
        if (VERSION.SDK_INT < VERSION_CODES.M) {
            session = networkStats.openSession();
        } else if (VERSION.SDK_INT < VERSION_CODES.O) {
            session = networkStats.openSessionForUsageStats(context.getOpPackageName());
        } else {
            session = networkStats.openSessionForUsageStats(1,
                    context.getOpPackageName());
        }
        this.template = template;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    @Override
    public void close() {
        if (null != session) {
            try {
                session.close();
            } catch (RemoteException e) {
                Log.w(logTag, e);
            }
        }

        session = null;
    }

    public boolean hasMore() {
        // False before any load and right after getSummary, because getSummary moves index to the
        // end.
        return (stats != null) && (index < stats.size());
    }

    public boolean readNext(UsageEntry entry) {
        if (stats != null) {
            return readIfAvailable(entry);
        }

        return false;
    }

    /**
     * Returns 0 before any load.
     */
    public int getEntryCount() {
        return stats != null ? stats.size() : 0;
    }

    UsageEntry getSummary()
            throws RemoteException {
        // Before M the per-network summary call is used; from M on, the device-wide one is used.
        if (VERSION.SDK_INT < VERSION_CODES.M) {
            stats = session.getSummaryForNetwork(template, startTime, endTime);
        } else {
            stats = session.getDeviceSummaryForNetwork(template, startTime, endTime);
        }
        // Moving index to the end stops readNext from returning the summary rows one by one, so
        // only the total is exposed.
        index = stats.size();

        return getTotal();
    }

    void loadAllUids()
            throws RemoteException {
        // The index resets so that reading starts at the first row.
        stats = session.getSummaryForAllUid(template, startTime, endTime, false);
        index = 0;
    }

    private boolean readIfAvailable(UsageEntry entry) {
        // A null target leaves the index unchanged and reports false, so no row is skipped.
        if ((entry != null) && (index < stats.size())) {
            this.entry = stats.getValues(index++, this.entry);
            fillEntry(entry);

            return true;
        }

        return false;
    }

    UsageEntry getTotal() {
        // Null when nothing has been loaded yet.
        if (stats == null) {
            return null;
        }

        UsageEntry entry = new UsageEntry();
        // The buffer is created lazily here because readNext may never have run.
        if (null == this.entry) {
            this.entry = new NetworkStats.Entry();
        }
        stats.getTotal(this.entry);
        fillEntry(entry);

        return entry;
    }

    private void fillEntry(UsageEntry entry) {
        entry.uid = UsageEntry.mapUid(this.entry.uid);
        entry.tag = UsageEntry.mapTag(this.entry.tag);
        // Every entry is stamped with the whole query window, not with a per-row interval.
        entry.startTime = startTime;
        entry.endTime = endTime;
        entry.rxBytes = this.entry.rxBytes;
        entry.rxPackets = this.entry.rxPackets;
        entry.txBytes = this.entry.txBytes;
        entry.txPackets = this.entry.txPackets;
    }

    public static class UsageEntry {

        public static final int ANY_UID = -1;
        public static final int REMOVED_UID = -4;
        public static final int TETHERING_UID = -5;
        public static final int NO_TAG = 0;

        private int uid;
        private int tag;
        private long startTime;
        private long endTime;
        private long rxBytes;
        private long rxPackets;
        private long txBytes;
        private long txPackets;

        public int getUid() {
            return uid;
        }

        public int getTag() {
            return tag;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getRxBytes() {
            return rxBytes;
        }

        public long getTxBytes() {
            return txBytes;
        }

        public long getRxPackets() {
            return rxPackets;
        }

        public long getTxPackets() {
            return txPackets;
        }

        /**
         * The platform markers for tethering and removed apps become -5 and -4. Any other uid
         * passes through unchanged; for example, 10057 stays 10057.
         */
        private static int mapUid(int uid) {
            switch (uid) {
                case NetworkStats.UID_TETHERING:
                    return TETHERING_UID;
                case android.app.usage.NetworkStats.Bucket.UID_REMOVED:
                    return REMOVED_UID;
            }

            return uid;
        }

        /**
         * TAG_NONE becomes NO_TAG (0); every other tag passes through unchanged.
         */
        private static int mapTag(int tag) {
            switch (tag) {
                case NetworkStats.TAG_NONE:
                    return NO_TAG;
            }

            return tag;
        }
    }
}
