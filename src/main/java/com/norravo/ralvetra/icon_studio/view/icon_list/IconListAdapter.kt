/*
 * Shows icon packs in a paged grid with four cell kinds: a "new pack" button, a default pack,
 * native ad cells and regular icon packs. The holders read the adapter's shared state
 * (isSelectMode and _selectedItems) directly. Long-pressing a regular pack enters select mode,
 * where taps toggle packs in the selection set and selectedItemsCount publishes its size. Leaving
 * select mode empties the set and refreshes the cells: visible holders through validateSelectMode
 * and offscreen ones by rebinding. Holder refreshes need the RecyclerView reference, which is held
 * only between attach and detach.
 */
package com.norravo.ralvetra.icon_studio.view.icon_list

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.common.exceedNativeFullClickDay
import com.norravo.common.ads.adapter.common.showInter
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.inter.InterLoadManager
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemIconPackBinding
import com.norravo.ralvetra.databinding.ItemIconPackDefaultBinding
import com.norravo.ralvetra.icon_studio.activity.IconPreviewActivity
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.util.IconPackConstants
import com.norravo.ralvetra.util.handleMemory
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A non-null onNewButtonFirstShow turns on one-time reporting of the new-pack button's position.
 * onNewIconPack runs when that button is tapped, and selectModeChange receives every real change
 * of isSelectMode.
 */
class IconListAdapter(
    private val mOwner: FragmentActivity,
    private val interLoadManager: InterLoadManager,
    private val onNewButtonFirstShow: ((translateX: Int, translateY: Int) -> Unit)? = null,
    private val onNewIconPack: () -> Unit = {},
    private val selectModeChange: (Boolean) -> Unit = {}
) :
    PagingDataAdapter<IconItem, IconListAdapter.IconViewHolder>(IconItem.DIFF_CALLBACK) {

    // The setter does nothing when the value is unchanged, so repeated assignments neither fire
    // the callback nor refresh the cells.
    var isSelectMode: Boolean = false
        set(value) {
            if (field != value) {
                // The callback runs before the field is assigned, so inside it the adapter still
                // reports the old mode while the argument carries the new one.
                selectModeChange.invoke(value)
                field = value
                // Leaving select mode drops every selection and resets the published count to 0.
                // Entering it keeps whatever the set already holds.
                if (!value) {
                    _selectedItems.clear()
                    _selectedItemsCount.value = 0
                }
                validateAllItemsForSelectMode()
            }
        }

    // Visible holders are updated directly, the rest are rebound via notifyItemRangeChanged.
    private fun validateAllItemsForSelectMode() {
        // While the adapter is detached the mode still changes, but no cell is refreshed.
        val recyclerView = recyclerView ?: return
        // The cast assumes a GridLayoutManager; any other layout manager throws ClassCastException
        // here.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        val firstShow = layoutManager.findFirstVisibleItemPosition()
        val lastShow = layoutManager.findLastVisibleItemPosition()
        // A negative first position means nothing is laid out yet, so there is nothing to refresh.
        if (firstShow < 0 || firstShow > lastShow) {
            return
        }
        // findViewHolderForAdapterPosition can return null for a position in this range, and the
        // type check skips those.
        for (i in firstShow..lastShow) {
            val holder = recyclerView.findViewHolderForAdapterPosition(i)
            if (holder is IconViewHolder) {
                holder.validateSelectMode()
            }
        }
        // Example: with items 4..9 visible out of 20, this rebinds 0..3 (count 4) and the next
        // call rebinds 10..19 (count 20 - 9 - 1 = 10).
        if (firstShow > 0) {
            notifyItemRangeChanged(0, firstShow)
        }
        if (lastShow + 1 < itemCount) {
            notifyItemRangeChanged(lastShow + 1, itemCount - lastShow - 1)
        }
    }

    // Assigned in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView.
    private var recyclerView: RecyclerView? = null

    // Shared by all NewIconPackViewHolder instances; the first global layout of one of them sets
    // it to false.
    private var shouldFirstShowing: Boolean = onNewButtonFirstShow != null


    // Membership depends on IconItem equality, while clearSelectedItems finds positions by id
    // instead.
    private val _selectedItems = HashSet<IconItem>()
    val selectedItems: Set<IconItem>
        get() = _selectedItems

    // Starts at 0 because the set is empty. Every change to _selectedItems must be followed by a
    // manual update here, since the flow does not observe the set.
    private val _selectedItemsCount = MutableStateFlow(selectedItems.size)
    val selectedItemsCount: StateFlow<Int>
        get() = _selectedItemsCount

    fun clearSelectedItems() {
        if (_selectedItems.isNotEmpty()) {
            // While detached the holders are left alone, but the set and the count below are still
            // cleared.
            recyclerView?.let { recyclerView ->
                selectedItems.forEach { item ->
                    val itemPosition = snapshot().indexOfFirst { it?.id == item.id }
                    val holder =
                        recyclerView.findViewHolderForAdapterPosition(itemPosition) as? IconViewHolder
                    holder?.setSelected(false)
                }
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val firstShow = layoutManager.findFirstVisibleItemPosition()
                val lastShow = layoutManager.findLastVisibleItemPosition()
                // Offscreen cells are rebound so that their tick icons are redrawn when they
                // scroll back into view.
                if (firstShow > 0) {
                    notifyItemRangeChanged(0, firstShow)
                }
                if (lastShow + 1 < itemCount) {
                    notifyItemRangeChanged(lastShow + 1, itemCount - lastShow - 1)
                }
            }
            _selectedItems.clear()
            _selectedItemsCount.value = 0
        }
    }

    // Positions at or beyond itemCount return null instead of throwing. Inside the range, getItem
    // can still return null for a placeholder.
    fun getItemAt(position: Int): IconItem? {
        if (position < itemCount) {
            return getItem(position)
        }
        return null
    }

    override fun getItemViewType(position: Int): Int {
        // A null placeholder counts as type 1, which falls into the else branch of
        // onCreateViewHolder and gets a regular icon cell.
        return getItem(position)?.type ?: 1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null

    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    // Type 2 is the new-pack button, 3 the default pack and 4 a native ad. Every other type
    // becomes a regular icon pack cell.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        return when (viewType) {
            2 -> {
                val binding = ItemIconPackBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                NewIconPackViewHolder(binding)
            }

            3 -> {
                val binding = ItemIconPackDefaultBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                DefaultIconPackViewHolder(binding)
            }

            4 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.icon_pack_layout_ads_native_utilities, parent, false)
                NativeViewHolder(view)
            }

            else -> {
                val binding = ItemIconPackBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IconItemViewHolder(binding)
            }
        }

    }

    override fun onViewDetachedFromWindow(holder: IconViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Gives NewIconPackViewHolder a chance to remove its layout listener.
        holder.onDetached()
    }

    private inner class DefaultIconPackViewHolder(private val binding: ItemIconPackDefaultBinding) :
        IconViewHolder(binding.root) {
        /**
         * The click listener is set once per holder and reads isSelectMode at click time, so it
         * follows mode changes without being rebound.
         */
        init {
            binding.iconPackName.text = context.getText(R.string.ios_icon_pack)
            binding.checkedItemIcon.visibility = View.GONE
            itemView.setOnClickListener { view ->
                if (!this@IconListAdapter.isSelectMode) {
                    // Users below pro go through the interstitial call with openPreview passed as
                    // its callback; pro users open the preview directly.
                    if (!IconPackConstants.isAtLeastPro()) {
                        interLoadManager.showInter(
                            mOwner, "disable_inter_detail_icon_pack", true, "iconpack"
                        ) {
                            openPreview()
                        }
                    } else {
                        openPreview()
                    }
                }
            }
        }

        private fun openPreview() {
            pushActionEvent("click", "preview_pack_default")
            // No extra is added here, unlike previews of regular packs, which pass extra_id.
            context.startActivity(Intent(context, IconPreviewActivity::class.java))

        }

        override fun bind(item: IconItem) {
            // Dimming is applied before the type check, so it happens even when the item is not a
            // DefaultIcon.
            validateSelectMode()
            if (item !is IconItem.DefaultIcon) {
                return
            }
            binding.imagePreview.isDefault = true
            binding.imagePreview.defaultIcon = item.iconBitmaps
            binding.iconPackCheck.visibility =
                if (item.selected) View.VISIBLE else View.GONE
            // A selected pack pads the name by default_icon_margin on both the left and the right;
            // an unselected one gets 0. Comparing against paddingLeft skips setPadding when
            // nothing changes.
            val margin = if (item.selected) {
                context.resources.getDimensionPixelSize(R.dimen.default_icon_margin)
            } else {
                0
            }
            if (margin != binding.iconPackName.paddingLeft) {
                binding.iconPackName.setPadding(
                    margin, binding.iconPackName.paddingTop, margin,
                    binding.iconPackName.paddingBottom
                )
            }
            binding.imagePreview.setBackgroundResource(R.drawable.item_background)

        }

        override fun validateSelectMode() {
            // In select mode the cell is dimmed to half opacity and its root is disabled, so the
            // default pack can neither be opened nor selected.
            val alpha = if (this@IconListAdapter.isSelectMode) 0.5f else 1f
            binding.imagePreview.alpha = alpha
            binding.iconPackName.alpha = alpha
            binding.iconPackCheck.alpha = alpha
            binding.root.isEnabled = !this@IconListAdapter.isSelectMode
        }
    }

    // The ad is requested once, when the holder is created, so a recycled holder keeps its ad.
    // This is why bind and the mode hooks are empty.
    inner class NativeViewHolder(root: View) :
        IconViewHolder(root) {
        private val frameLayout: FrameLayout = root.findViewById(R.id.native_ad_frame)
        /**
         * Initialized before the init block runs, so the native type below can read it.
         */
        private val enableFullClickNative: Boolean = context.exceedNativeFullClickDay("icon_pack")

        init {
            // The same dp8 padding goes on all four sides of the ad frame.
            val padding = root.context.resources.getDimensionPixelSize(R.dimen.dp8)
            frameLayout.setPadding(padding, padding, padding, padding)
            Log.i("IconListAdapter", "full: ${enableFullClickNative}")
            AdManagerProvider.getInstance().activityNativeAdManager.applyNativeAd(
                mOwner,
                mOwner,
                frameLayout.apply { tag = "all_icon_pack" },
                NativeConfig.Builder()
                    .setId(IconPackConstants.libraryNativeId).setShowStroke(true)
                    .setBackgroundColor(context.getColor(R.color.icon_pack_bg_color))
                    .setStrokeColor(context.getColor(R.color.icon_pack_divider_color))
                    .setMainTextColor(context.getColor(R.color.icon_pack_text))
                    .setSubTextColor(context.getColor(R.color.icon_pack_sub_text))
                    .setDisableElevation(true).setType(
                        if (enableFullClickNative)
                            NativeType.SMALL_FULL_CLICK else NativeType.SMALL
                    ).build()
            )
        }


        override fun bind(item: IconItem) {

        }

        override fun validateSelectMode() {

        }

        override fun onDetached() {

        }
    }

    private inner class IconItemViewHolder(private val binding: ItemIconPackBinding) :
        IconViewHolder(binding.root) {
        override fun bind(item: IconItem) {
            if (item !is IconItem.Icon) {
                return
            }
            // Free and crown badges appear only on LOCAL packs that are not premium; isPro picks
            // which badge to show. INVISIBLE keeps the badge space in the layout.
            if (item.iconModel.type == IconModel.Type.LOCAL && !item.isPremium) {
                if (IconItem.NewIcon.isPro(item)) {
                    binding.txtFree.visibility = View.INVISIBLE
                    binding.txtCrown.visibility = View.VISIBLE
                } else {
                    binding.txtFree.visibility = View.VISIBLE
                    binding.txtCrown.visibility = View.INVISIBLE
                }
            } else {
                binding.txtFree.visibility = View.INVISIBLE
                binding.txtCrown.visibility = View.INVISIBLE
            }
            // If the Glide call throws, a different drawable from the placeholder is shown.
            try {
                Glide.with(binding.imagePreview).load(item.iconModel.thumbUrl)
                    .placeholder(R.drawable.icon_pack_default_thumb).handleMemory()
                    .into(binding.imagePreview)
            } catch (e: Exception) {
                binding.imagePreview.setImageResource(R.drawable.theme_default_thumb)
            }
            val name = item.iconModel.name
            // An empty pack name is shown as the literal "No Name".
            binding.iconPackName.text = if (name.isEmpty()) {
                "No Name"
            } else {
                name
            }
            binding.checkedItemIcon.visibility =
                if (isSelectMode) View.VISIBLE else View.GONE
            // The tick icon comes from adapter set membership, so a rebound cell shows the current
            // selection.
            binding.checkedItemIcon.setImageResource(
                if (this@IconListAdapter.selectedItems.contains(item)) R.drawable.filled_tick else R.drawable.untick
            )
            // The listeners are replaced on every bind and capture the item being bound, so a
            // recycled cell acts on its newest item.
            itemView.setOnClickListener { view ->
                if (this@IconListAdapter.isSelectMode) {
                    // A tap toggles membership: an item already in the set is removed, any other
                    // item is added. Only this holder's icon is redrawn.
                    val selected: Boolean = if (this@IconListAdapter._selectedItems.contains(item)) {
                        this@IconListAdapter._selectedItems.remove(item)
                        false
                    } else {
                        this@IconListAdapter._selectedItems.add(item)
                        true
                    }
                    binding.checkedItemIcon.setImageResource(
                        if (selected) R.drawable.filled_tick else R.drawable.untick
                    )
                    this@IconListAdapter._selectedItemsCount.value =
                        this@IconListAdapter.selectedItems.size
                } else {
                    // Outside select mode a tap goes ahead only when canClick returns true. The
                    // click event is logged before any interstitial is shown.
                    if (IconPackConstants.canClick()) {
                        pushActionEvent("click", "preview_pack_${item.iconModel.id}")
                        if (!IconPackConstants.isAtLeastPro()) {
                            interLoadManager.showInter(
                                mOwner, "disable_inter_detail_icon_pack", true, "iconpack"
                            ) {
                                openPreview(item)
                            }
                        } else {
                            openPreview(item)
                        }

                    }
                }
            }

            // A long press enters select mode with this item already selected.
            itemView.setOnLongClickListener { view ->
                if (!this@IconListAdapter.isSelectMode) {
                    // Setting the flag first refreshes every cell for select mode; only then is
                    // this cell ticked and its item added, so the refresh does not override the
                    // tick.
                    this@IconListAdapter.isSelectMode = true
                    binding.checkedItemIcon.visibility = View.VISIBLE
                    binding.checkedItemIcon.setImageResource(R.drawable.filled_tick)
                    this@IconListAdapter._selectedItems.add(item)
                    this@IconListAdapter._selectedItemsCount.value =
                        this@IconListAdapter.selectedItems.size
                    // Returning true consumes the long press. Once select mode is on, returning
                    // false leaves long presses unhandled.
                    return@setOnLongClickListener true
                }
                return@setOnLongClickListener false
            }
            // The check badge and the name padding follow item.selected, which is independent of
            // the select-mode set.
            binding.iconPackCheck.visibility = if (item.selected) View.VISIBLE else View.GONE
            val margin = if (item.selected) {
                context.resources.getDimensionPixelSize(R.dimen.default_icon_margin)
            } else {
                0
            }
            if (margin != binding.iconPackName.paddingLeft) {
                binding.iconPackName.setPadding(
                    margin, binding.iconPackName.paddingTop, margin,
                    binding.iconPackName.paddingBottom
                )
            }
        }

        /**
         * Only the icon changes; the selection set is untouched. clearSelectedItems relies on this
         * after it has decided what to clear.
         */
        override fun setSelected(selected: Boolean) {
            binding.checkedItemIcon.setImageResource(
                if (selected) R.drawable.filled_tick else R.drawable.untick
            )
        }

        override fun validateSelectMode() {
            binding.checkedItemIcon.visibility =
                if (isSelectMode) View.VISIBLE else View.GONE
            // Leaving select mode resets the tick image, so the icon is already unticked when
            // select mode starts again.
            if (!isSelectMode) {
                setSelected(false)
            }
        }

        private fun openPreview(item: IconItem.Icon) {
            // The pack's iconModel.id is passed under the key "extra_id".
            context.startActivity(Intent(context, IconPreviewActivity::class.java).apply {
                putExtra(
                    "extra_id", item.iconModel.id
                )
            })
        }

    }

    private inner class NewIconPackViewHolder(
        private val binding: ItemIconPackBinding
    ) : IconViewHolder(binding.root) {
        // Reports the new-pack button position once, after its first layout.
        private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener? =
            if (this@IconListAdapter.shouldFirstShowing) {
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The flag is checked again because the listener fires on every layout
                        // pass. The first call clears the shared flag, so later calls from this or
                        // other holders report nothing.
                        if (this@IconListAdapter.shouldFirstShowing) {
                            // x is the horizontal center of the cell; y is two-thirds of the
                            // preview's top plus bottom. Example: top 20 and bottom 140 give 160 *
                            // 2 / 3 = 106.
                            this@IconListAdapter.onNewButtonFirstShow?.invoke(
                                (binding.root.left + binding.root.right) / 2,
                                (binding.imagePreview.top + binding.imagePreview.bottom) * 2 / 3
                            )
                        }
                        this@IconListAdapter.shouldFirstShowing = false
                    }
                }.also {
                    // The listener is registered at construction and removed only in onDetached,
                    // so it stays attached but inert after the first report.
                    binding.root.viewTreeObserver.addOnGlobalLayoutListener(it)
                }
            } else null

        init {
            // The is_dark boolean resource chooses between the dark and the light background.
            if (context.resources.getBoolean(R.bool.is_dark)) {
                binding.imagePreview.setBackgroundResource(R.drawable.new_icon_pack_dark)
            } else {
                binding.imagePreview.setBackgroundResource(R.drawable.new_icon_pack)
            }
            binding.iconPackName.setText(R.string.new_icon_pack)
            binding.root.setOnClickListener { view ->
                if (!this@IconListAdapter.isSelectMode) {
                    pushActionEvent("click", "new_pack")
                    this@IconListAdapter.onNewIconPack.invoke()
                }
            }
        }

        override fun bind(item: IconItem) {
            validateSelectMode()
        }

        override fun validateSelectMode() {
            val alpha = if (this@IconListAdapter.isSelectMode) 0.5f else 1f
            binding.imagePreview.alpha = alpha
            binding.iconPackName.alpha = alpha
            binding.root.isEnabled = !this@IconListAdapter.isSelectMode
        }

        override fun onDetached() {
            // Does nothing when the holder was created without a listener.
            layoutListener?.let { binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        }

    }

    // Base for every cell kind. It supplies the context and the fixed "icon_pack" screen name that
    // EventScreen requires, and it declares the bind and select-mode hooks the adapter calls.
    abstract class IconViewHolder(view: View) : RecyclerView.ViewHolder(view), EventScreen {
        override fun getContext(): Context = itemView.context
        override fun getScreen(): String = "icon_pack"
        abstract fun bind(item: IconItem)

        abstract fun validateSelectMode()

        /**
         * A no-op by default; only IconItemViewHolder draws a tick.
         */
        open fun setSelected(selected: Boolean) {}

        /**
         * A no-op by default; NewIconPackViewHolder overrides it to remove its layout listener.
         */
        open fun onDetached() {}
    }

    companion object {
        private const val TAG = "IconListAdapter"
    }
}
