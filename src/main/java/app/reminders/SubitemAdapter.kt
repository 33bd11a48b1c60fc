package app.reminders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.groups.Task
import net.ixlelin.ixlelin.R

/**
 * The tag chips under an item row (Task is the tag type). Tapping a chip reports the tag's id.
 */
class SubitemAdapter(private val items: List<Task>, private val listener: Listener) :
    RecyclerView.Adapter<SubitemAdapter.ChipHolder>() {

    interface Listener {
        fun onSubitemClick(id: String)
        fun onItemSelected()
    }

    class ChipHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.main_tag_item, parent, false)
        return ChipHolder(view as TextView)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val tag = items[position]
        holder.title.text = tag.title
        // No colour: the grey rounded default.
        BackgroundDrawablesKt.applyCardBackground(holder.title, null, false, 12f)
        holder.title.setOnClickListener { listener.onSubitemClick(tag.id) }
    }
}
