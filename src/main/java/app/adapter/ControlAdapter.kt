/*
 * Adapts a list of control items into rows that each show an icon and a title, and forwards icon
 * taps to the caller's callback. The adapter keeps its own item list, which setItems replaces and
 * which getItemCount and bindItem read. Any call to setItems or updateItemWidth triggers a full
 * rebind. Each bind calls loadIcon, which either loads an image by URI through Glide for items
 * with a package name or picks a bundled drawable by item type.
 */
package app.adapter

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.controlcenter.binding.ItemControlBinding
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.controlcenter.R
import com.example.controlcenter.util.ControlCenterUtils
import com.example.controlcenter.util.ControlIconLoader
import com.example.controlcenter.util.WallpaperUtils
import app.controlcenter.model.ControlItem

/**
 * The context supplies resources and toasts, and the callback receives the item whose icon was
 * tapped.
 */
class ControlAdapter(
    val context: Context,
    val onItemControlClick: (item: ControlItem) -> Unit
) :
    ListAdapter<ControlItem, ControlAdapter.ControlViewHolder>(DiffCallback()) {

    /**
     * Both checks compare only the ids, so two items with the same id count as identical.
     */
    private class DiffCallback : DiffUtil.ItemCallback<ControlItem>() {
        override fun areItemsTheSame(oldItem: ControlItem, newItem: ControlItem): Boolean {
            return newItem.id == oldItem.id
        }

        override fun areContentsTheSame(oldItem: ControlItem, newItem: ControlItem): Boolean {
            return newItem.id == oldItem.id
        }
    }

    /**
     * Only updateItemWidth writes this value. For example, a 1080 px screen with a 48 px R.dimen.b
     * gives 1080 - 96 = 984.
     */
    var itemWidth: Int = 0
        private set


    fun updateItemWidth(screenWidth: Int) {
        itemWidth = screenWidth -
                context.resources.getDimensionPixelSize(R.dimen.b) * 2

        // Rebinds every visible row so they pick up the new width.
        notifyDataSetChanged()
    }

    /**
     * getItemCount and bindItem read this list. setItems replaces it as a whole.
     */
    private var mItems: List<ControlItem> = emptyList()

    fun setItems(list: List<ControlItem>) {
        mItems = list
        notifyDataSetChanged()
    }

    fun loadIcon(context: Context, image: ImageView, controlItem: ControlItem) {
        // Each icon is sized to 200 by 200 px, center-cropped, then given 46 px rounded corners.
        val requestOptions =
            RequestOptions().override(200, 200).transform(
                CenterCrop(),
                RoundedCorners(46)
            )
        val packageName = controlItem.packageName
        var icon = controlItem.icon
        if (packageName != null) {
            // An icon is fetched only when the item has none stored. The result stays local and is
            // not written back to the item.
            if (controlItem.icon == null) {
                icon = ControlIconLoader.getIcon(
                    context.applicationContext,
                    packageName,
                    controlItem.id
                )
            }
            val uri = icon?.uri
            if (uri != null) {
                // Only exceptions thrown while starting the Glide request land here and fall back
                // to b0. Failures during the asynchronous load do not reach this catch.
                try {
                    Glide.with(image).load(uri).apply(requestOptions).into(image)
                } catch (e: Exception) {
                    Toast.makeText(context, R.string.icon_load_failed, Toast.LENGTH_SHORT).show()
                    image.setImageResource(R.drawable.b0)
                }
            } else image.setImageResource(R.drawable.b0)
        } else {
            // Types outside 1 to 12 give null, so a recycled view keeps whatever image it showed
            // before.
            val drawableId = when (controlItem.type) {
                1 -> R.drawable.r
                2 -> R.drawable.T
                3 -> R.drawable.l
                4 -> R.drawable.m
                5 -> R.drawable.M
                6 -> R.drawable.N
                7 -> R.drawable.i
                8 -> R.drawable.B
                9 -> R.drawable.O
                10 -> R.drawable.p
                11 -> R.drawable.h
                12 -> R.drawable.F
                else -> null
            }
            drawableId?.let {
                image.setImageResource(it)
                // For type 7, the image level is set from the current battery status.
                if (controlItem.type == 7) {
                    val appUtils = ControlCenterUtils.getBatteryStatus(context)
                    image.setImageLevel(appUtils.getLevel())
                }
            }
        }
    }

    inner class ControlViewHolder(private val binding: ItemControlBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val itemBinding: ItemControlBinding = binding

        private fun handleClick(
            adapter: ControlAdapter,
            itemControl: ControlItem,
            view: View
        ) {
            adapter.onItemControlClick(itemControl)
        }

        fun bind(itemControl: ControlItem) {
            val adapter = this@ControlAdapter
            val itemWidth = adapter.itemWidth
            // This still reads the adapter's context, because the local context below is declared
            // after it.
            val marginSmall = context.resources.getDimensionPixelSize(R.dimen.g)
            val context = itemBinding.root.context
            loadIcon(context, itemBinding.imgICon, itemControl)
            // A tap on the icon goes through handleClick to the adapter's callback with the item
            // bound at that moment.
            WallpaperUtils.setOnSafeClickListener(itemBinding.imgICon, handleClick = { view ->
                handleClick(
                    adapter,
                    itemControl,
                    view
                )
            })
            itemBinding.tvMain.text = itemControl.getTitle(binding.root.context)
        }
    }

    /**
     * The view is not attached to the parent, because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ControlViewHolder {
        val viewBinding = ItemControlBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ControlViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ControlViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: ControlViewHolder, i: Int) {
        // getOrNull turns an out-of-range position into a no-op and leaves the holder's old
        // content.
        val controlItem = mItems.getOrNull(i)
        controlItem?.let {
            holder.bind(it)
        }
    }

    override fun getItemCount(): Int {
        return mItems.size
    }
}
