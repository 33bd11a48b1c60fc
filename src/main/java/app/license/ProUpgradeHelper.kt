package app.license

import android.content.Context
import androidx.appcompat.app.AlertDialog
import net.ixlelin.ixlelin.R

/**
 * Tells the user that the free quota for a feature ("projects", "notebooks") is used up. It only
 * informs: nothing here changes the licence or the quota.
 */
object ProUpgradeHelper {
    @JvmStatic
    fun showLimitReached(context: Context, feature: String) {
        AlertDialog.Builder(context)
            .setTitle("Limit reached")
            .setMessage(context.getString(R.string.limit_reached, feature))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
