package core

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.groups.Task
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * Shows tags as a wrapping row of chips. A tap on a chip reports that tag's id through
 * onTagRemoved; a tap on the list outside the chips reports onListUpdated. The adapter holds the
 * caller's list itself, so the caller changes that list and notifies the adapter.
 */
object TagListBinder {
    enum class Size(val textSizeSp: Float) {
        Large(16f)
    }

    interface Listener {
        fun onTagRemoved(id: String)
        fun onListUpdated()
    }

    fun bind(view: RecyclerView, tags: List<Task>, size: Size, listener: Listener): RecyclerView {
        view.layoutManager = FlexboxLayoutManager(view.context)
        view.adapter = ChipAdapter(tags, size, listener)
        view.setOnClickListener { listener.onListUpdated() }
        return view
    }

    private class ChipAdapter(
        private val tags: List<Task>,
        private val size: Size,
        private val listener: Listener
    ) : RecyclerView.Adapter<ChipAdapter.ChipHolder>() {
        class ChipHolder(val chip: TextView) : RecyclerView.ViewHolder(chip)

        override fun getItemCount() = tags.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder {
            val chip = TextView(parent.context)
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.textSizeSp)
            val padding = (8 * parent.resources.displayMetrics.density).toInt()
            chip.setPadding(padding, padding / 2, padding, padding / 2)
            return ChipHolder(chip)
        }

        override fun onBindViewHolder(holder: ChipHolder, position: Int) {
            val tag = tags[position]
            holder.chip.text = tag.title
            holder.chip.setOnClickListener { listener.onTagRemoved(tag.id) }
        }
    }
}
