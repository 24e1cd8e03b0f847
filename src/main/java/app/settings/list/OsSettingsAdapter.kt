/*
 * Shows CustomAppInfo entries as SettingItemView2 rows styled as one rounded group. Taps on a row
 * and on its trailing icon both go to a single shared listener. submitItems swaps in the new list
 * and redraws every row. The bound item is stored in the view's tag so the listener can identify
 * it.
 */
package app.settings.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.launcher.CustomAppInfo
import app.settings.view.SettingItemView2
import com.norravo.common.settings.R

class OsSettingsAdapter(private val context: Context) :
    RecyclerView.Adapter<OsSettingsAdapter.ViewHolder>() {

    /**
     * Receives the row view; its tag holds the CustomAppInfo bound to that row.
     */
    var onItemClickListener: View.OnClickListener? = null

    private var items: List<CustomAppInfo> = emptyList()

    fun submitItems(newItems: List<CustomAppInfo>) {
        // The new list is kept by reference with no diffing, so every row is rebound.
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = SettingItemView2(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.settingItemView.apply {

            setMainIconDrawable(item.drawable)
            setLabel(item.alterName)
            setShowNextIcon(false)

            // Hides the divider under the last row so the group ends cleanly.
            val isLast = position == items.size - 1
            setShowDivider(!isLast)
            setShowRailIcon(false)
            // Colors resolve through the adapter's constructor context, not the parent view's.
            setLabelColor(context.getColor(R.color.h))
            setTrailIcon(com.norravo.common.osview.R.drawable.c)
            setShowRailText(false)
            setItemBackgroundColor(context.getColor(R.color.m))
            // Each case sets both corners explicitly, so a recycled view never keeps stale
            // rounding. With three items, row 0 rounds the top, row 1 none and row 2 the bottom; a
            // single item rounds both.
            if (items.size == 1) {
                setRoundedCorners(true, true)
            } else if (position == 0) {
                setRoundedCorners(true, false)
            } else if (position == items.size - 1) {
                setRoundedCorners(false, true)
            } else {
                setRoundedCorners(false, false)
            }
            setDrawBackground(true)
            // Đăng ký sự kiện click
            setOnClickListener {
                // Inside apply, this is the row view, so row taps and trailing-icon taps hand the
                // same view to the listener.
                onItemClickListener?.onClick(this)
            }
            setTrailIconClickListener {
                onItemClickListener?.onClick(this)
            }
            // The tag is read when a click happens, so after rebinding the listener sees the
            // current item.
            tag = item
        }
    }

    class ViewHolder(osSettingItemView: SettingItemView2) :
        RecyclerView.ViewHolder(osSettingItemView) {

        /**
         * The cast holds because onCreateViewHolder only ever creates SettingItemView2 rows.
         */
        val settingItemView: SettingItemView2
            get() = itemView as SettingItemView2
    }
}
