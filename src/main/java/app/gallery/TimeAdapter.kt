/*
 * Lists integer values as tappable text chips, shows -1 as the localized all label, and highlights
 * the chip whose value equals selectedIndex.
 */
package app.gallery

import actions.CallbackDispatcher
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R

class TimeAdapter(
    val items: ArrayList<Int>,
    val listener: CallbackDispatcher
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is compared with item values, not positions, so the default -1 highlights the all chip
     * whenever the list contains -1.
     */
    var selectedIndex: Int = -1

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_time_trips, parent, false)
        return TimeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TimeViewHolder
        val value = items[position]
        val isSelected: Boolean = selectedIndex == value
        val onClick = CallbackDispatcher(10, this)

        holder.timeText.text = if (value == -1) holder.itemView.context.getString(R.string.all) else value.toString()
        holder.timeText.setOnClickListener(CameraListener(value, 0, onClick))

        // The else branch resets the background because recycled holders keep the highlight from
        // the row they showed before.
        if (isSelected) {
            holder.timeText.setBackgroundResource(R.drawable.bg_view_run_mode)
        } else {
            holder.timeText.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
