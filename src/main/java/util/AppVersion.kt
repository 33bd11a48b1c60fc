package util

import android.content.Context
import app.reminders.PackageVersionKt

/** The installed package's version code, as IxlelinApp reads it (SyncController sends it as the client version). */
fun getVersionCode(context: Context): Long =
    PackageVersionKt.versionCodeOf(context.packageManager.getPackageInfo(context.packageName, 0))

/** The installed package's version name (the settings screen's "version" summary). */
fun getVersionName(context: Context): String? =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName
