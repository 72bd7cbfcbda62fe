/*
 * Tests device-level helpers: system properties, reboot and factory reset, locale, the activity
 * controller, the self-start whitelist, app ops, package size and deletion, and cache clearing.
 * Services the helpers look up by name are registered in ServiceRegistryShadow and cleared in
 * tearDown, and ActivityManagerNativeShadow is installed as well. Many checks read Robolectric
 * shadows, such as reboot reasons, sent broadcasts, the package manager and the main looper,
 * because the helpers act through the framework rather than returning results. Callbacks posted to
 * the main looper run only when the test idles it.
 */
package com.brirevan.ultraframework.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.os.PowerManager;
import android.os.ServiceManager;

import com.android.server.am.ActivityManagerStandIn;
import com.android.server.pm.PackageManagerStandIn;
import com.brirevan.ultraframework.ActivityManagerNativeShadow;
import com.brirevan.ultraframework.ServiceRegistryShadow;
import com.brirevan.ultraframework.device.LocaleManager;
import com.brirevan.ultraframework.device.PowerController;
import com.brirevan.ultraframework.device.RecoveryHelper;
import com.brirevan.ultraframework.device.SelfStartPrefs;
import com.brirevan.ultraframework.device.SystemPropertyUtil;
import com.brirevan.ultraframework.o.PermissionController;
import com.brirevan.ultraframework.packages.PackageManagerHelper;
import com.brirevan.ultraframework.q.StorageClearManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ServiceRegistryShadow.class, ActivityManagerNativeShadow.class})
public class SystemJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ServiceRegistryShadow.reset();
    }

    @Test
    public void propertiesRoundTripWithTheirDefaults() {
        // 1L << 40 is above the int range, so reading it back checks that the long is kept whole.
        SystemPropertyUtil.setLong("persist.sys.test.long", 1L << 40);
        SystemPropertyUtil.setBoolean("persist.sys.test.flag", false);

        assertEquals(1L << 40, SystemPropertyUtil.getLong("persist.sys.test.long", 0));
        assertFalse(SystemPropertyUtil.getBoolean("persist.sys.test.flag", true));
        // The key is never set, so getInt gives back the default 7.
        assertEquals(7, SystemPropertyUtil.getInt("persist.sys.test.unset", 7));
        // Permission control reads as enabled before anything sets it.
        assertTrue(PermissionController.isPermissionControlEnabled());
        PermissionController.setPermissionControlEnabled(false);
        assertFalse(PermissionController.isPermissionControlEnabled());
    }

    @Test
    public void rebootAndFactoryResetReachTheSystemWithTheirReason() throws Exception {
        PowerController.getInstance(app).reboot("update");
        PowerManager powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // The reboot request reaches the PowerManager after the call returns, so the loop waits up
        // to 50 × 20 ms = 1 s for a reason to appear.
        for (int i = 0; i < 50 && shadowOf(powerManager).getRebootReasons().isEmpty(); i++) {
            Thread.sleep(20);
        }
        RecoveryHelper.factoryReset(app, "test");

        // The reason "update" reaches the system as "xtc app call for update", and only one reboot
        // was requested.
        assertEquals(Collections.singletonList("xtc app call for update"), shadowOf(powerManager).getRebootReasons());
        Intent reset = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.FACTORY_RESET", reset.getAction());
        assertEquals("android", reset.getPackage());
        // The reason is the caller's package name, then two spaces, then "call for test".
        assertEquals(app.getPackageName() + "  call for test", reset.getStringExtra(Intent.EXTRA_REASON));
    }

    @Test
    public void localeIsSavedAsTheUsersChoice() throws Exception {
        ActivityManagerStandIn activityManager = new ActivityManagerStandIn();
        // Registered under "activity", so the locale change goes to this ActivityManagerStandIn,
        // which keeps the configuration it is given.
        ServiceManager.addService("activity", activityManager.asBinder());

        LocaleManager.getInstance().setLocale(Locale.GERMANY);

        assertEquals(Locale.GERMANY, LocaleManager.getInstance().getLocale());
        // The saved configuration marks the locale as chosen by the user.
        assertTrue(activityManager.getConfiguration().userSetLocale);
    }

    @Test
    public void activityControllerDecidesWhetherAnActivityStarts() throws Exception {
        ActivityManagerStandIn activityManager = new ActivityManagerStandIn();
        ServiceManager.addService("activity", activityManager.asBinder());
        // The controller refuses only com.example.game; its other callbacks return permissive
        // values.
        ActivityManagerWrapper.getInstance(app).setActivityController(new ActivityControllerBridge() {
            @Override
            public boolean onActivityStarting(Intent intent, String pkg) {
                return !pkg.equals("com.example.game");
            }

            @Override
            public boolean onActivityResuming(String pkg) {
                return true;
            }

            @Override
            public boolean onAppCrashed(String processName, int pid, String shortMsg, String longMsg, long timeMillis, String stackTrace) {
                return true;
            }

            @Override
            public int onAppEarlyNotResponding(String processName, int pid, String annotation) {
                return 0;
            }

            @Override
            public int onAppNotResponding(String processName, int pid, String processStats) {
                return 0;
            }

            @Override
            public int onSystemNotResponding(String msg) {
                return 0;
            }
        });

        // Calling activityStarting on the activity manager consults the installed controller, so
        // the game is blocked and maps is allowed.
        assertFalse(activityManager.activityStarting(new Intent(), "com.example.game"));
        assertTrue(activityManager.activityStarting(new Intent(), "com.example.maps"));
    }

    @Test
    public void selfStartFallsBackToTheLaunchersStore() throws Exception {
        PackageInfo launcher = new PackageInfo();
        // The launcher package is installed with its data folder created, so helpers that look for
        // its store can find one.
        launcher.packageName = "com.brirevan.i3launcher";
        launcher.applicationInfo = new ApplicationInfo();
        launcher.applicationInfo.packageName = launcher.packageName;
        launcher.applicationInfo.dataDir = new File(app.getDataDir().getParentFile(), launcher.packageName).getPath();
        new File(launcher.applicationInfo.dataDir).mkdirs();
        shadowOf(app.getPackageManager()).installPackage(launcher);
        ActivityManagerWrapper activities = ActivityManagerWrapper.getInstance(app);

        assertTrue(activities.setSelfStartEnabled("com.example.a", true, app));
        // The list is added to the existing set rather than replacing it: a, then a, b and c, and
        // after disabling c the set is a and b.
        assertTrue(activities.setSelfStartList(Arrays.asList("com.example.b", "com.example.c"), app));
        assertTrue(activities.setSelfStartEnabled("com.example.c", false, app));

        assertTrue(activities.isWhitelisted("com.example.a", app));
        assertFalse(activities.isWhitelisted("com.example.c", app));
        assertEquals(new HashSet<>(Arrays.asList("com.example.a", "com.example.b")), SelfStartPrefs.getInstance(app).getEnabled());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Each change sends PREF_CHANGE_ACTION; the last broadcast sent must be that action.
        assertEquals("com.brirevan.selfstart.PREF_CHANGE_ACTION", sent.get(sent.size() - 1).getAction());
        SelfStartPrefs.getInstance(app).setEnabled(new HashSet<>(Collections.singletonList("com.example.d")));
        // Replacing the stored set with {d} makes a no longer whitelisted, so isWhitelisted reads
        // the store on each call.
        assertFalse(activities.isWhitelisted("com.example.a", app));
    }

    @Test
    public void writeSettingsFollowsTheAppOp() {
        AppOpsHelper appOps = AppOpsHelper.getInstance(app);
        int uid = app.getApplicationInfo().uid;

        // hasWriteSettings must follow each change made through setOp23Mode for the same uid and
        // package.
        appOps.setOp23Mode(true, uid, app.getPackageName());
        assertTrue(appOps.hasWriteSettings(uid, app.getPackageName()));
        appOps.setOp23Mode(false, uid, app.getPackageName());
        assertFalse(appOps.hasWriteSettings(uid, app.getPackageName()));
    }

    @Test
    public void packageSizeAndDeletionAnswerThroughTheirCallbacks() {
        PackageManagerHelper packages = PackageManagerHelper.getInstance(app);
        List<String> results = new ArrayList<>();
        packages.getPackageSizeInfo(app.getPackageName(), new PackageManagerHelper.PackageStatsCallback() {
            @Override
            public void onStatsReceived(PackageStats stats, boolean succeeded) {
                results.add(stats.packageName + " " + succeeded);
            }
        });
        // The size result is posted to the main looper, so it arrives only when the looper is
        // idled, as "<package> true".
        shadowOf(Looper.getMainLooper()).idle();
        PackageInfo old = new PackageInfo();
        old.packageName = "com.example.old";
        shadowOf(app.getPackageManager()).installPackage(old);
        // The system lets a caller holding DELETE_PACKAGES (a system app, as on the watch) delete.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[]{"android.permission.DELETE_PACKAGES"};
        packages.deletePackage("com.example.old", new PackageManagerHelper.PackageDeleteCallback() {
            @Override
            public void onPackageDeleted(String packageName, int returnCode) {
                results.add(packageName + " deleted " + returnCode);
            }
        }, 0);
        // The deletion result is delivered only when the shadow runs its pending uninstall
        // callbacks, and it must report DELETE_SUCCEEDED.
        shadowOf(app.getPackageManager()).doPendingUninstallCallbacks();

        assertEquals(Arrays.asList(app.getPackageName() + " true", "com.example.old deleted " + PackageManager.DELETE_SUCCEEDED), results);
    }

    // Installs a package whose data folder sits next to the app's own. It writes a cache/tiles.bin
    // file of cacheBytes zero bytes and returns that file, so a test can check whether clearing
    // deleted it.
    private File installWithCache(String packageName, int cacheBytes) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.dataDir = new File(app.getDataDir().getParentFile(), packageName).getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        File cache = new File(info.applicationInfo.dataDir, "cache");
        cache.mkdirs();
        File file = new File(cache, "tiles.bin");
        Files.write(file.toPath(), new byte[cacheBytes]);
        return file;
    }

    @Test
    public void cacheClearingSparesWhitelistedAppsUnderTheirLimitAndFreesStorageOverTheTotal() throws Exception {
        List<Long> freed = new ArrayList<>();
        // This subclass records each requested free size instead of freeing anything.
        ServiceManager.addService("package", new PackageManagerStandIn(app) {
            @Override
            public void freeStorageAndNotify(String volumeUuid, long freeStorageSize, int flags,
                                             IPackageDataObserver observer) {
                freed.add(freeStorageSize);
            }
        }.asBinder());
        File other = installWithCache("com.example.other", 5000);
        File kept = installWithCache("com.example.kept", 3000);
        File overLimit = installWithCache("com.example.big", 3000);
        StorageClearManager storage = StorageClearManager.getInstance(app);
        storage.setClearCacheWhiteList(Arrays.asList("com.example.kept", "com.example.big"));
        storage.setAppClearCacheSize("com.example.kept", 4000);
        storage.setAppClearCacheSize("com.example.big", 1000);

        // With true, other (5000 bytes, not whitelisted) is cleared, kept (3000 bytes, under its
        // 4000 limit) stays, and big (3000 bytes, over its 1000 limit) is cleared.
        storage.freeStorageByClearCache(true);
        // Idling the main looper lets any work the clear posted there finish before the files are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(other.exists());
        assertTrue(kept.exists());
        assertFalse(overLimit.exists());

        storage.setClearCacheSize(1000, 0);
        storage.freeStorageByClearCache(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the second call asked the package service to free storage, with 2048 MiB; the
        // earlier call with true made no such request.
        assertEquals(Arrays.asList(2048L * 1024 * 1024), freed);
    }
}
