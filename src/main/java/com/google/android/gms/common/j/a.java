/*
 * Thin wrapper over a Context's PackageManager and AppOpsManager for package lookups. a, b and c
 * forward to PackageManager and let NameNotFoundException through for unknown packages. d checks
 * whether a package name belongs to a uid and reports the answer as a boolean instead of throwing.
 */
package com.google.android.gms.common.j;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.util.PlatformVersion;

public class a {
    private final Context context;

    public a(@RecentlyNonNull Context context) {
        this.context = context;
    }

    @RecentlyNonNull
    public ApplicationInfo a(@RecentlyNonNull String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    @RecentlyNonNull
    public CharSequence b(@RecentlyNonNull String packageName) throws PackageManager.NameNotFoundException {
        // Looks up ApplicationInfo with no flags only to obtain the label the package manager
        // shows for the app.
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName,0));
    }

    @RecentlyNonNull
    public PackageInfo c(@RecentlyNonNull String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    @TargetApi(19)
    public final boolean d(int uid, @RecentlyNonNull String packageName) {
        // On KitKat and later, checkPackage throws SecurityException when the package does not
        // belong to the uid, so reaching the return true means the two match.
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
                if (appOpsManager == null) {
                    // A missing app ops service is not treated as a mismatch: this
                    // NullPointerException is not caught by the SecurityException handler and
                    // leaves the method.
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                appOpsManager.checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            // Older releases scan the uid's package names instead. A null name or a uid with no
            // packages gives false; for example, a uid owning {"x","y"} checked against "y"
            // matches on the second pass and returns true.
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packageName != null && packagesForUid != null) {
                for (int i = 0; i < packagesForUid.length; i++) {
                    if (packageName.equals(packagesForUid[i])) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
