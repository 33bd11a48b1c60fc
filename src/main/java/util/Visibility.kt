package util

import android.view.View
import app.util.ViewUtils

fun View.hide() = ViewUtils.hide(this)

fun View.show() = ViewUtils.show(this)

/** Shows the view (FilterButton's icon or short title). */
fun View.appear() = ViewUtils.show(this)

/** Removes the view from the layout. */
fun View.disappear() = ViewUtils.hide(this)
