/*
 * Renders each ParentOption as a list row with one of three icons, a title and a grey color for
 * inactive items. Rows handed back for reuse skip inflation, and their child views are found once
 * and kept in a ViewHolder stored in the row's tag, so later binds only reset the icons, color and
 * text.
 */
package app.reminders

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.util.ViewUtils

class ParentSelectorListAdapter(
        context: Context,
        private val items: List<ParentOption>
) : ArrayAdapter<ParentOption>(context, LayoutIds.parentSelectorItem, items) {
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var mutableView = view
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        if (mutableView == null) {
            // Inflating with no parent leaves the row detached and ignores the layout root's
            // layout_ attributes.
            mutableView = inflater.inflate(
                    LayoutIds.parentSelectorItem,
                    null
            )
        }

        // A fresh row has no tag yet, so its four children are looked up once; a reused row brings
        // its holder back from the tag.
        val vh: ViewHolder =
                if (mutableView?.tag == null) {
                    ViewHolder(
                            mutableView?.findViewById<View>(ViewIds.imageProject) as AppCompatImageView,
                            mutableView?.findViewById<View>(ViewIds.imageNotebook) as AppCompatImageView,
                            mutableView?.findViewById<View>(ViewIds.iconPlaceholder) as View,
                            mutableView?.findViewById<View>(ViewIds.text) as TextView
                    )
                } else {
                    mutableView?.tag as ViewHolder
                }

        mutableView?.tag = vh

        val item = items[position]

        // Each branch sets all three icons because a recycled row keeps its earlier visibility.
        // The standalone flag wins over the notebook flag.
        if (item.isStandalone()) {
            ViewUtils.hide(vh.imageProject)
            ViewUtils.hide(vh.imageNotebook)
            ViewUtils.show(vh.iconPlaceholder)
        } else if (item.isNotebook) {
            ViewUtils.show(vh.imageNotebook)
            ViewUtils.hide(vh.imageProject)
            ViewUtils.hide(vh.iconPlaceholder)
        } else {
            ViewUtils.show(vh.imageProject)
            ViewUtils.hide(vh.imageNotebook)
            ViewUtils.hide(vh.iconPlaceholder)
        }


        // Both branches set a color so a reused row never keeps the grey of an inactive item.
        if (item.isInactive) {
            vh.text.setTextColor(Color.parseColor("#a0a0a0"))
        } else {
            vh.text.setTextColor(Color.parseColor("#303030"))
        }

        vh.text.text = item.title

        // The row is non-null here because it was either passed in or just inflated.
        return mutableView!!
    }

    /**
     * Holds one row's child views so getView does not repeat findViewById on each bind.
     */
    class ViewHolder(
            val imageProject: AppCompatImageView,
            val imageNotebook: AppCompatImageView,
            val iconPlaceholder: View,
            val text: TextView
    )

}
