/*
 * Reads from the package manager which permissions an installed app requests and turns them into
 * readable lines. describe filters and labels each permission. getAuthorityInfos collects the
 * lines without duplicates, in request order. getPrivacy wraps those lines and the app's label
 * into a PrivacyBean.
 */
package com.brirevan.ui.widget.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.brirevan.ui.widget.privacy.PrivacyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes, from the package manager, what an installed app asks for: the dangerous permissions
 * it requests (the permission notice and the privacy statement) and its name.
 */
public final class CtaPermissionUtil {
    private CtaPermissionUtil() {
    }

    /**
     * One line per dangerous permission the package requests, labelled as the system labels it
     * (or by its name when the system does not know it).
     */
    public static List<String> getAuthorityInfos(Context context, String packageName) {
        List<String> infos = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // Null when the app requests no permissions; an empty list is returned.
            if (info.requestedPermissions == null) {
                return infos;
            }
            for (String permission : info.requestedPermissions) {
                String line = describe(pm, permission);
                // Skips filtered-out permissions and duplicate labels, so two permissions with the
                // same label give one line.
                if (line != null && !infos.contains(line)) {
                    infos.add(line);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // an unknown package asks for nothing
        }
        return infos;
    }

    /**
     * The privacy statement of the package: no title of its own, its name, and the permissions it
     * uses as the first section.
     */
    public static PrivacyBean getPrivacy(Context context, String packageName) {
        // The package name stands in as the app name when its label cannot be read.
        String appName = packageName;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
            appName = String.valueOf(pm.getApplicationLabel(app));
        } catch (PackageManager.NameNotFoundException e) {
            // keep the package name
        }
        // The title is empty and the first two lists become empty in PrivacyBean; the permission
        // lines go in the third list.
        return new PrivacyBean("", appName, null, null, getAuthorityInfos(context, packageName));
    }

    private static String describe(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            // A permission failing this protection test gives null and is left out by the caller.
            if ((info.getProtection() & PermissionInfo.PROTECTION_DANGEROUS) == 0) {
                return null;
            }
            CharSequence label = info.loadLabel(pm);
            // A missing label falls back to the full permission name.
            return label == null ? permission : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // a permission the system cannot describe is listed by its own name
            return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }
}
