/*
 * Keeps the components allowed to start at boot as boolean entries in a preferences file in
 * another package's storage, opened through a package context. Each write commits synchronously
 * and then broadcasts a change action so other processes can reload. getEnabled returns the keys
 * whose value is Boolean true. setEnabled(Set) replaces every entry, while setEnabled(Map) merges
 * into the existing ones.
 */
package com.brirevan.ultraframework.device;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * description:开机自启动SharedPreference记录
 * 配置信息记录在 launcher (com.brirevan.i3launcher) 的存储位置下
 */
public class SelfStartPrefs {
    private static final String prefsName = "watch_boot_start";
    private static final String changeAction = "com.brirevan.selfstart.PREF_CHANGE_ACTION";
    private static final String launcherPackage = "com.brirevan.i3launcher";
    private final Context context;
    private final SharedPreferences prefs;
    private static SelfStartPrefs instance;

    /**
     * Created lazily without locking. The first caller's context decides the instance.
     */
    public static SelfStartPrefs getInstance(Context context) {
        if (null == instance) {
            instance = new SelfStartPrefs(context);
        }
        return instance;
    }

    private SelfStartPrefs(Context context) {
        // The application context is kept only for sending broadcasts. The preferences themselves
        // come from the other package's context.
        this.context = context.getApplicationContext();
        SharedPreferences temp = null;
        try {
            // If that package is missing, the constructor throws IllegalStateException, so
            // getInstance throws and instance stays null.
            Context c = context.createPackageContext(launcherPackage, Context.CONTEXT_IGNORE_SECURITY);
            // 设置成 MODE_MULTI_PROCESS，跨进程可以拿到最新的数据
            temp = c.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Not found package: " + launcherPackage);
        }
        prefs = temp;
    }

    public void setEnabled(Set<String> components) {
        SharedPreferences.Editor editor = prefs.edit();
        // Clears the file before writing, so the set replaces everything: stored {A, B} then a
        // call with {B, C} leaves {B, C}. A null or empty set still commits an empty file and
        // still broadcasts.
        editor.clear();
        if (null != components && !components.isEmpty()) {
            for (String s : components) {
                editor.putBoolean(s, true);
            }
        }
        editor.commit();
        Intent intent = new Intent(changeAction);
        context.sendBroadcast(intent);
    }

    public Set<String> getEnabled() {
        // Entries that are false or not Boolean are skipped. The result is a new HashSet, which is
        // empty when the file is empty.
        Map<String, ?> mapContains = prefs.getAll();
        Set<String> enabled = new HashSet<>();
        for (Map.Entry<String, ?> entry : mapContains.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                if ((Boolean) value) {
                    enabled.add(key);
                }
            }
        }
        return enabled;
    }

    /**
     * 针对自定义的配置，传递进来需要使能的组件
     */
    public void setEnabled(Map<String, Boolean> components) {
        // Merges instead of replacing: only the given keys are written. A false value is stored
        // and then left out by getEnabled. A null or empty map commits nothing and sends no
        // broadcast. A null value throws NullPointerException when it is unboxed.
        if (null != components && !components.isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, Boolean> entry : components.entrySet()) {
                editor.putBoolean(entry.getKey(), entry.getValue());
            }
            editor.commit();
            Intent intent = new Intent(changeAction);
            context.sendBroadcast(intent);
        }
    }

}
