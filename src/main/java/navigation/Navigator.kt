package navigation

import android.content.Context
import android.widget.Toast
import net.ixlelin.ixlelin.R

object Navigator {
    /**
     * Tells the user that the free quota for the feature (e.g. "areas") is used up. It only
     * informs; the licence check that refused the action stays where it is.
     */
    fun showFeatureLocked(context: Context, feature: String) {
        Toast.makeText(context, context.getString(R.string.feature_locked, feature), Toast.LENGTH_LONG).show()
    }
}
