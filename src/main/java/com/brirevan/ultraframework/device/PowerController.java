/*
 * Wraps PowerManager for sleeping, waking, checking screen state and rebooting, and picks the
 * platform call that fits the SDK level. A shared instance is built lazily from a context. Reboot
 * requests go to a single-thread executor made on first use, so reboot returns to its caller at
 * once.
 */
package com.brirevan.ultraframework.device;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 电源管理
 */
public class PowerController {
    private static PowerController instance;

    private final PowerManager powerManager;
    private ThreadPoolExecutor executor = null;

    public PowerController(PowerManager powerManager) {
        this.powerManager = powerManager;
    }

    /**
     * Returns null when the context gives no PowerManager. Since instance then stays null, a later
     * call tries again.
     */
    public static synchronized PowerController getInstance(Context context) {
        if (instance == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                instance = new PowerController(powerManager);
            }
        }
        return instance;
    }

    public void goToSleep(long time) {
        powerManager.goToSleep(time);
    }

    public void wakeUp(long time, String reason) {
        // Above KitKat (API 19) the reason is passed to wakeUp(long, String). At 19 and below the
        // reason is dropped.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            powerManager.wakeUp(time, reason);
        } else {
            powerManager.wakeUp(time);
        }
    }

    public boolean isAwake() {
        // From KITKAT_WATCH (API 20) on it uses isInteractive, and before that isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager.isInteractive();
        } else {
            return powerManager.isScreenOn();
        }
    }

    public void reboot(final String reason) {
        // A null or empty reason throws NullPointerException before any executor is created.
        if (TextUtils.isEmpty(reason)) {
            throw new NullPointerException("reason must not be null");
        }

        if (executor == null) {
            // One core thread and one max thread with an unbounded queue, so reboot tasks run one
            // at a time in order. DiscardPolicy only applies when a task is rejected, such as
            // after shutdown.
            executor = new ThreadPoolExecutor(1, 1, 0,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                    new ThreadPoolExecutor.DiscardPolicy());
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The reason reaches PowerManager after a fixed prefix.
                powerManager.reboot("xtc app call for " + reason);
            }
        });
    }
}
