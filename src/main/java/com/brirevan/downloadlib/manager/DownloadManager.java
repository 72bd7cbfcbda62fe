/*
 * Keeps one process-wide set of executors for the download library and hands it out lazily.
 * getThreadPools builds a ThreadPools on its first call and returns that same object until release
 * shuts its three pools down and drops it; the next getThreadPools then builds a fresh set. Both
 * methods lock the same monitor, so a release cannot interleave with a creation that is still in
 * progress.
 */
package com.brirevan.downloadlib.manager;

import android.os.Handler;
import android.os.Looper;

import com.brirevan.downloadlib.util.Constants;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Owns the thread pools: made on first use, shut down by {@link #release()}, made again after.
 */
public class DownloadManager {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final DownloadManager instance = new DownloadManager();

    private ThreadPools threadPools;

    public static DownloadManager getInstance() {
        return instance;
    }

    public synchronized ThreadPools getThreadPools() {
        if (threadPools == null) {
            threadPools = new ThreadPools();
        }
        return threadPools;
    }

    /** Lets queued work finish and the threads end. */
    public synchronized void release() {
        // A second release, or one before any getThreadPools, finds null and does nothing.
        // Executors fetched earlier stay shut down, and a ThreadPoolExecutor with the default
        // handler rejects new work with RejectedExecutionException, so callers fetch the pools
        // again after a release.
        if (threadPools != null) {
            threadPools.singlePool.shutdown();
            threadPools.multiPool.shutdown();
            threadPools.backgroundExecutor.shutdown();
            threadPools = null;
        }
    }

    /**
     * Callbacks run on the main thread; downloads on the single pool (one at a time) or the multi
     * pool; database and file clean-up on the background executor.
     */
    public static class ThreadPools {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        private final Executor callbackExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                // Always posts, even when already on the main thread, so a callback never runs
                // inside the caller's stack and callbacks run in posting order.
                mainHandler.post(command);
            }
        };

        private final ExecutorService singlePool = newPool(Constants.MIN_THREAD_COUNT);

        private final ExecutorService multiPool = newPool(Constants.THREAD_COUNT);

        private final ExecutorService backgroundExecutor = newPool(1);

        private static ExecutorService newPool(int threads) {
            // Core and maximum sizes are equal and the queue is unbounded, so at most that many
            // tasks run at once and the rest wait in order; with 1 the pool is serial.
            ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            // Lets even core threads end after 30 idle seconds, so an unused pool holds no
            // threads; this call needs a keep-alive above zero, which 30 seconds is.
            pool.allowCoreThreadTimeOut(true);
            return pool;
        }

        public Executor getCallbackExecutor() {
            return callbackExecutor;
        }

        public ExecutorService getSinglePool() {
            return singlePool;
        }

        public ExecutorService getMultiPool() {
            return multiPool;
        }

        public Executor getBackgroundExecutor() {
            return backgroundExecutor;
        }
    }
}
