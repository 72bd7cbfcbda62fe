/*
 * Stand-in for the watch's vendor SDK, for compiling only. The watch's Android build adds members
 * to framework classes (and keeps some older forms) that API 35 lacks. This program copies just
 * those classes out of android-all and adds or removes the listed members, writing them to a
 * directory that pom.xml puts before android-all on the main compile class path only. Added
 * methods have no body (native, or abstract in interfaces): nothing here runs. At run time the
 * classes are android-all's own, the members are absent and the calling code's fallbacks run.
 *
 * Run by exec-maven-plugin: java -cp asm.jar build/VendorSdk.java <android-all.jar> <output dir>
 */

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

public class VendorSdk {

    /**
     * One member a line: class, name, descriptor, then flags: "static", "throws" (RemoteException).
     * A leading "-" removes the member (a form the watch's framework doesn't have).
     */
    private static final String[] MEMBERS = {
            "android/os/Build SUPPORT_HALL Z static",
            "android/app/Activity requestHallEvent (Ljava/lang/String;I)V",
            "android/app/Activity getCameraMenu ()Lcom/brirevan/widget/CameraMenuView;",
            "android/view/Window getCameraMenu ()Landroid/view/View;",
            "android/app/IActivityManager requestHallEvent (Ljava/lang/String;Ljava/lang/String;)V throws",
            "android/app/IActivityManager setLockScreenShown (ZI)V throws",
            "android/app/IActivityManager setLockScreenShown (ZZ)V throws",
            "android/app/IActivityManager setLockScreenShown (Z)V throws",
            "android/app/ActivityManager setSelfstartPackage (Ljava/lang/String;Z)Z",
            "android/app/ActivityManager isPackageWhiteList (Ljava/lang/String;)Z",
            "android/app/ActivityManager setSelfstartPackageList (Ljava/util/List;)Z",
            "android/app/IWallpaperManager clearWallpaper ()V throws",
            "android/app/IWallpaperManager clearLockScreenWallpaper ()V throws",
            "android/view/IWindowManager registerKeyguardListener (Lcom/android/internal/policy/IKeyguardEventCallback;)V throws",
            "android/view/IWindowManager unregisterKeyguardListener (Lcom/android/internal/policy/IKeyguardEventCallback;)V throws",
            "android/net/wifi/WifiManager setWifiApEnabled (Landroid/net/wifi/WifiConfiguration;Z)Z",
            "android/net/wifi/WifiManager startNetstat1 ()I",
            "android/net/wifi/WifiManager setpropAndScan ()Z",
            "android/net/wifi/WifiManager switchto4G ()Z",
            "android/net/wifi/WifiManager notifyCoexist (Z)I",
            "android/net/wifi/WifiManager screenScanEnabled (Z)V",
            "android/net/wifi/WifiManager getScreenScanState ()Z",
            "android/hardware/Camera$Parameters setCameraMode (I)V",
            "android/hardware/Camera$Parameters setZSLMode (Ljava/lang/String;)V",
            "android/hardware/Camera$Parameters setContrast (Ljava/lang/String;)V",
            "android/hardware/Camera$Parameters setSaturation (Ljava/lang/String;)V",
            "android/hardware/Camera$Parameters setBrightness (Ljava/lang/String;)V",
            "android/bluetooth/BluetoothAdapter setScanMode (II)Z",
            "android/bluetooth/BluetoothAdapter setDiscoverableTimeout (I)V",
            "android/bluetooth/BluetoothDevice cancelPairingUserInput ()Z",
            "android/bluetooth/BluetoothDevice getAliasName ()Ljava/lang/String;",
            "-android/bluetooth/BluetoothDevice setAlias (Ljava/lang/String;)I",
            "android/bluetooth/BluetoothDevice setAlias (Ljava/lang/String;)Z",
            "android/content/pm/PackageManager installPackage (Landroid/net/Uri;Landroid/content/pm/IPackageInstallObserver;ILjava/lang/String;)V",
            "android/content/pm/IPackageManager freeStorageAndNotify (JLandroid/content/pm/IPackageDataObserver;)V throws",
            "android/content/pm/IPackageManager freeStorageAndNotify (Ljava/lang/String;JLandroid/content/pm/IPackageDataObserver;)V throws",
            "android/app/backup/IBackupManager fullBackupWithObserver (Landroid/os/ParcelFileDescriptor;ZZZZZZZ[Ljava/lang/String;Landroid/app/backup/IFullBackupRestoreObserver;)V throws",
            "android/app/backup/IBackupManager fullRestoreWithObserver (Landroid/os/ParcelFileDescriptor;Landroid/app/backup/IFullBackupRestoreObserver;)V throws",
            "android/app/backup/IBackupManager isAppEligibleForFullBackup (Ljava/lang/String;)I throws",
            "android/app/backup/IBackupManager isApkFileEligibleForBackup (Ljava/lang/String;)Z throws",
            "-android/app/backup/IFullBackupRestoreObserver onStartBackup ()V",
            "-android/app/backup/IFullBackupRestoreObserver onEndBackup ()V",
            "-android/app/backup/IFullBackupRestoreObserver onStartRestore ()V",
            "-android/app/backup/IFullBackupRestoreObserver onRestorePackage (Ljava/lang/String;)V",
            "-android/app/backup/IFullBackupRestoreObserver onEndRestore ()V",
            "-android/app/backup/IFullBackupRestoreObserver onTimeout ()V",
            "android/app/backup/FullBackup backupToTar (Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/app/backup/BackupDataOutput;)I static",
            "android/net/INetworkStatsService openSessionForUsageStats (Ljava/lang/String;)Landroid/net/INetworkStatsSession; throws",
            "android/os/INetworkManagementService setGlobalAlert (J)V throws",
            "android/net/NetworkPolicy cycleDay I",
            "android/net/NetworkPolicy cycleTimezone Ljava/lang/String;",
            "android/telephony/TelephonyManager setInternalPreferredNetworkType (I)V",
            "android/telephony/TelephonyManager getInternalPreferredNetworkType ()I",
            "android/net/ConnectivityManager setMobileDataEnabled (Z)V",
    };

    public static void main(String[] args) throws Exception {
        Map<String, List<String[]>> byClass = new LinkedHashMap<>();
        for (String line : MEMBERS) {
            String[] parts = line.split(" ");
            String name = parts[0].replace("-", "");
            List<String[]> members = byClass.get(name);
            if (members == null) {
                members = new ArrayList<>();
                byClass.put(name, members);
            }
            members.add(parts);
        }
        Path out = Path.of(args[1]);
        try (ZipFile androidAll = new ZipFile(args[0])) {
            for (Map.Entry<String, List<String[]>> entry : byClass.entrySet()) {
                byte[] original;
                try (InputStream in = androidAll.getInputStream(androidAll.getEntry(entry.getKey() + ".class"))) {
                    original = in.readAllBytes();
                }
                Path target = out.resolve(entry.getKey() + ".class");
                Files.createDirectories(target.getParent());
                Files.write(target, rewrite(original, entry.getValue()));
            }
        }
    }

    private static byte[] rewrite(byte[] original, List<String[]> members) {
        ClassReader reader = new ClassReader(original);
        ClassWriter writer = new ClassWriter(reader, 0);
        boolean isInterface = (reader.getAccess() & Opcodes.ACC_INTERFACE) != 0;
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature,
                                             String[] exceptions) {
                for (String[] member : members) {
                    if (member[0].startsWith("-") && member[1].equals(name) && member[2].equals(descriptor)) {
                        return null;
                    }
                }
                return super.visitMethod(access, name, descriptor, signature, exceptions);
            }

            @Override
            public void visitEnd() {
                for (String[] member : members) {
                    if (member[0].startsWith("-")) {
                        continue;
                    }
                    String flags = String.join(" ", member);
                    int access = Opcodes.ACC_PUBLIC | (flags.contains(" static") ? Opcodes.ACC_STATIC : 0);
                    if (!member[2].startsWith("(")) {
                        super.visitField(access, member[1], member[2], null, null).visitEnd();
                        continue;
                    }
                    access |= isInterface ? Opcodes.ACC_ABSTRACT : Opcodes.ACC_NATIVE;
                    String[] exceptions = flags.contains(" throws") ? new String[]{"android/os/RemoteException"} : null;
                    super.visitMethod(access, member[1], member[2], null, exceptions).visitEnd();
                }
                super.visitEnd();
            }
        }, 0);
        return writer.toByteArray();
    }
}
