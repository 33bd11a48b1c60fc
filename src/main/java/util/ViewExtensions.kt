package util

import android.view.View

/** Shows the view (FilterButton's icon or short title). */
fun View.appear() {
    visibility = View.VISIBLE
}

/** Removes the view from the layout. */
fun View.disappear() {
    visibility = View.GONE
}
