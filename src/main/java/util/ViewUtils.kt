package util

import android.view.View

/**
 * Shows and hides views. GONE, not INVISIBLE, so a hidden view takes no room in the layout.
 */
object ViewUtils {
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun toggle(view: View) {
        if (view.visibility == View.VISIBLE) hide(view) else show(view)
    }
}

fun View.hide() = ViewUtils.hide(this)

fun View.show() = ViewUtils.show(this)
