/*
 * Keeps one process-wide queue of speech engine requests: add appends to the end and posts a
 * MSG_ADDED message carrying the queue to the caller's handler, and getStatus reports the size and
 * the oldest request. All access to the deque is synchronized on the queue.
 */
package com.brirevan.baidu.map.navi.tts.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brirevan.baidu.map.navi.tts.request.TtsRequest;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The speech engine's requests, first in first out. Each add tells the given handler
 * (what = 100, obj = this queue).
 */
public class TtsRequestQueue {

    public static final int MSG_ADDED = 100;

    private static volatile TtsRequestQueue instance;

    private final Deque<TtsRequest> requests = new ArrayDeque<>();

    private TtsRequestQueue() {
    }

    public static TtsRequestQueue getInstance(Context context) {
        if (instance == null) {
            synchronized (TtsRequestQueue.class) {
                if (instance == null) {
                    instance = new TtsRequestQueue();
                }
            }
        }
        return instance;
    }

    public void add(TtsRequest request, Handler handler) {
        synchronized (this) {
            requests.addLast(request);
        }
        // Posting outside the synchronized block keeps the lock held only for the append itself.
        Message.obtain(handler, MSG_ADDED, this).sendToTarget();
    }

    public synchronized String getStatus() {
        return "TtsRequestQueue size=" + requests.size()
                + (requests.isEmpty() ? "" : ", next=" + requests.peekFirst());
    }
}
