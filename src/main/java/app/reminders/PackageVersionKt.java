/*
 * Returns a package's version code as a long through PackageInfo.getLongVersionCode.
 */
package app.reminders;

import android.content.pm.PackageInfo;

public abstract class PackageVersionKt {
    public static long versionCodeOf(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }
}
