/*
 * Inflates a list row and wires one view in it so that a tap gets the holder's context and opens
 * the battery help screen.
 */
package alarm.list

import com.elsanor.clockios.lib.common.openBatteryHelp
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.getViewHolderContext
import com.elsanor.clockios.lib.R

class AddAlarmViewHolder(parent: ViewGroup):
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.m, parent, false)) {

    init {
        // The listener is set once when the holder is built, and the row has no bind step, so
        // nothing in it changes when it is reused.
        itemView.findViewById<View>(R.id.v0).setOnClickListener { view ->
            onAddClick(this, view)
        }
    }

    private fun onAddClick(holder: AddAlarmViewHolder, view: View) {
        val ctx = holder.getViewHolderContext()
        ctx.openBatteryHelp()
    }

}
