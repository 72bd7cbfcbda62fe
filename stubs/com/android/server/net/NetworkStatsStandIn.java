/*
 * Stand-in for the system's network stats service ("netstats"), which Robolectric does not serve.
 * The traffic the kernel counters would have measured is put in with record(); sessions answer
 * the device summary and the per-uid summary of the records that match the template's network
 * (Wi-Fi or mobile) and fall inside the asked time window.
 */
package com.android.server.net;

import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetworkStatsStandIn extends INetworkStatsService.Default {

    private final Binder binder = new Binder();
    private final List<long[]> records = new ArrayList<>();

    public NetworkStatsStandIn() {
        binder.attachInterface(this, "android.net.INetworkStatsService");
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /**
     * Records traffic of a uid on a network (NetworkTemplate.MATCH_WIFI or MATCH_MOBILE) at a
     * time in milliseconds.
     */
    public synchronized void record(int matchRule, int uid, long timeMs, long rxBytes, long rxPackets,
                                    long txBytes, long txPackets) {
        records.add(new long[]{matchRule, uid, timeMs, rxBytes, rxPackets, txBytes, txPackets});
    }

    @Override
    public INetworkStatsSession openSessionForUsageStats(int flags, String callingPackage) {
        return new Session();
    }

    /** Sums the matching records per uid, or into one UID_ALL row when perUid is false. */
    private synchronized NetworkStats summarize(NetworkTemplate template, long start, long end, boolean perUid) {
        Map<Integer, long[]> totals = new LinkedHashMap<>();
        for (long[] record : records) {
            // Only the match rule is compared, not any subscriber or Wi-Fi network the template
            // names, unlike the system service.
            if (record[0] == template.getMatchRule() && record[2] >= start && record[2] <= end) {
                int uid = perUid ? (int) record[1] : NetworkStats.UID_ALL;
                long[] total = totals.get(uid);
                if (total == null) {
                    total = new long[4];
                    totals.put(uid, total);
                }
                for (int i = 0; i < 4; i++) {
                    total[i] += record[3 + i];
                }
            }
        }
        NetworkStats stats = new NetworkStats(end, totals.size());
        for (Map.Entry<Integer, long[]> entry : totals.entrySet()) {
            long[] total = entry.getValue();
            stats.insertEntry(null, entry.getKey(), NetworkStats.SET_DEFAULT, NetworkStats.TAG_NONE,
                    total[0], total[1], total[2], total[3], 0);
        }
        return stats;
    }

    private class Session extends INetworkStatsSession.Default {
        @Override
        public NetworkStats getDeviceSummaryForNetwork(NetworkTemplate template, long start, long end) {
            return summarize(template, start, end, false);
        }

        @Override
        public NetworkStats getSummaryForAllUid(NetworkTemplate template, long start, long end, boolean includeTags) {
            return summarize(template, start, end, true);
        }
    }
}
