package util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * True when every permission is already granted. Otherwise the missing ones are requested with
 * requestCode and false comes back; the caller's action has to be repeated once they are granted.
 */
fun ensurePermissions(activity: Activity, permissions: List<String>, requestCode: Int): Boolean {
    val missing = permissions.filter {
        ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
    }
    if (missing.isEmpty()) {
        return true
    }
    ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
    return false
}
