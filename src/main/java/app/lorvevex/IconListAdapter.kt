/*
 * Drives a paged grid of icon-pack cards and picks one of four holder kinds from each item's type:
 * user packs, a "new pack" card, the default pack, and a card that hosts a native ad. All holders
 * share the adapter's select mode and its set of selected items. A long press on a pack enters
 * select mode, after which taps toggle membership and push the new count into a StateFlow. Mode
 * changes and clears repaint visible holders directly and mark off-screen rows changed so they
 * rebind later, which needs the RecyclerView reference captured on attach. Outside select mode,
 * taps open the preview screen, going through an interstitial step when a pack is not available.
 */
package app.lorvevex

import ads.callbacks.AdCallback
import nativeads.NativeAdConfig
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import app.ads.isFullClickEnabled
import app.ads.showAdOrContinue
import app.iconpack.AdManager
import app.iconpack.ChangedIconManager
import app.iconpack.withFadeTransition
import app.jalrovik.list.IconItem
import com.norravo.ralvetra.icon_studio.model.IconModel
import app.ralvetra.binding.PreviewItemBinding
import app.ralvetra.binding.ThemeCardBinding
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
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.activity.IconPreviewActivity
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * interLoadManager is called on every qualifying click rather than once, so each click gets
 * whatever callback it returns at that moment. A non-null onPopupAnchor enables the one-time popup
 * on the new-pack card. selectModeChange runs before the mode field flips.
 */
internal class IconListAdapter(
    private val mOwner: FragmentActivity,
    private val interLoadManager: () -> AdCallback,
    private val onPopupAnchor: ((cx: Int, cy: Int) -> Unit)? = null,
    private val onNewIconPack: () -> Unit = {},
    private val selectModeChange: (Boolean) -> Unit = {},
) : PagingDataAdapter<IconItem, IconListAdapter.IconViewHolder>(IconItem.DIFF_CALLBACK) {

    // Set in onAttachedToRecyclerView and cleared on detach. While it is null, clearSelection and
    // refreshVisibleItems skip all view updates, and refreshVisibleItems sends no notifications.
    private var recyclerView: RecyclerView? = null
    private var selectMode = false
    // Membership uses IconItem equality for add, remove and the in checks. clearSelection instead
    // locates rows by id.
    val selectedItems: MutableSet<IconItem> = HashSet()
    // Starts at 0 because the set is empty. The set is not observed, so every mutation of
    // selectedItems must be followed by writing its new size here.
    private val _selectedCount = MutableStateFlow(selectedItems.size)  // StateFlow for UI
    val selectedCountState: StateFlow<Int> get() = _selectedCount
    val isSelectMode: Boolean get() = selectMode

    // Flag to show popup on the new icon view (only on first open)
    private var showPopupOnNewIcon = onPopupAnchor != null

    // Helper to refresh only visible items
    private fun refreshVisibleItems() {
        // The cast requires the list to use a GridLayoutManager.
        val rv = recyclerView ?: return
        val layoutManager = rv.layoutManager as GridLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        // The find methods return -1 when nothing is laid out, so the guard skips work. Example:
        // with rows 4..11 visible out of 30, holders 4–11 update in place, then rows 0–3 are
        // notified (count 4) and rows 12–29 (count 30-11-1 = 18).
        if (firstVisible >= 0 && firstVisible <= lastVisible) {
            for (i in firstVisible..lastVisible) {
                // Rows without a laid-out holder of this type give null and are skipped; the range
                // notifications only cover rows outside the visible window.
                val holder = rv.findViewHolderForAdapterPosition(i) as? IconViewHolder
                holder?.updateSelectionState()
            }
            if (firstVisible > 0) {
                notifyItemRangeChanged(0, firstVisible)
            }
            if (lastVisible + 1 < itemCount) {
                notifyItemRangeChanged(lastVisible + 1, itemCount - lastVisible - 1)
            }
        }
    }

    // Unchecks and empties the selection but leaves select mode on, so check icons stay visible.
    fun clearSelection() {
        if (selectedItems.isNotEmpty()) {
            val rv = recyclerView
            if (rv != null) {
                // Only update visible items for performance
                for (selectedItem in selectedItems) {
                    // Each selected item is located by id with a linear scan of the current paging
                    // snapshot.
                    val position = this.snapshot().indexOfFirst { it?.id == selectedItem.id }
                    val holder = rv.findViewHolderForAdapterPosition(position) as? IconViewHolder
                    holder?.setChecked(false)
                }

                // Update items beyond visible range
                val layoutManager = rv.layoutManager as GridLayoutManager
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // These notifications only schedule rebinds. selectedItems is cleared below before
                // they run, so off-screen rows bind as unchecked.
                if (firstVisible > 0) {
                    notifyItemRangeChanged(0, firstVisible)
                }
                if (lastVisible + 1 < itemCount) {
                    notifyItemRangeChanged(lastVisible + 1, itemCount - lastVisible - 1)
                }
            }
            selectedItems.clear()
            _selectedCount.value = 0
        }
    }

    // Only the upper bound is checked, and a position inside the range can still return null for a
    // not-yet-loaded paging placeholder.
    fun getItemAt(position: Int): IconItem? {
        return if (position < itemCount) {
            getItem(position)
        } else null
    }

    // Placeholder positions give null and are not bound.
    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            holder.bind(item)
        }
    }

    // A null placeholder reports type 1, which falls into the else branch and gets an
    // IconPackHolder.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item?.type ?: 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): IconViewHolder {
        // Type 3 is the default pack, 2 the new-pack card, 4 the native ad card, and any other
        // value a regular pack card.
        return when (viewType) {
            3 -> {
                val binding = PreviewItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                DefaultPackHolder(binding)
            }

            2 -> {
                val binding = ThemeCardBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                NewPackHolder(binding)
            }

            4 -> {
                // The ad card is inflated from a layout resource without a binding class;
                // FullPackHolder looks up its container by id.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.T, parent, false)
                FullPackHolder(view)
            }

            else -> {
                val binding = ThemeCardBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IconPackHolder(binding)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this@IconListAdapter.recyclerView = recyclerView
    }

    // Cleanup runs when a view leaves the window, not when it is recycled. For NewPackHolder this
    // removes its layout listener.
    override fun onViewDetachedFromWindow(holder: IconViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.recycle()
    }

    // The callback fires before the field changes, so reading isSelectMode inside it still gives
    // the old mode. Leaving the mode drops the whole selection; entering it keeps any existing
    // one.
    fun updateSelectMode(selectMode: Boolean) {
        if (this.selectMode != selectMode) {
            selectModeChange(selectMode)
            this.selectMode = selectMode
            if (!selectMode) {
                selectedItems.clear()
                _selectedCount.value = 0
            }
            refreshVisibleItems()
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this@IconListAdapter.recyclerView = null
    }

    // Binds one icon pack. Its click and long-click listeners are reassigned on each bind, so they
    // always capture the item currently shown.
    private inner class IconPackHolder(
        private val binding: ThemeCardBinding
    ) : IconViewHolder(binding.root) {
        override fun bind(item: IconItem) {
            if (item !is IconItem.Icon) return
            val pack = item.iconModel

            // Only local, non-premium packs show an overlay: the overlay when hasValidIcon passes,
            // otherwise the footer. Every other pack hides both.
            if (pack.source == IconModel.Type.LOCAL && !item.isPremium) {
                if (IconItem.NewIcon.hasValidIcon(item)) {
                    binding.textFooter.visibility = View.INVISIBLE
                    binding.ivOverlay.visibility = View.VISIBLE
                } else {
                    binding.textFooter.visibility = View.VISIBLE
                    binding.ivOverlay.visibility = View.INVISIBLE
                }
            } else {
                binding.textFooter.visibility = View.INVISIBLE
                binding.ivOverlay.visibility = View.INVISIBLE
            }

            // Only exceptions thrown while the Glide request is being built are caught here;
            // failures during the later asynchronous load do not reach this block.
            try {
                Glide.with(binding.ivThumb).load(pack.thumbnail).placeholder(R.drawable.t0)
                    .withFadeTransition()
                    .into(binding.ivThumb)
            } catch (e: Exception) {
                binding.ivThumb.setImageResource(R.drawable.P1)
            }

            binding.textCaption.text = pack.name.ifEmpty { "No Name" }
            binding.checkedItemIcon.visibility = if (selectMode) View.VISIBLE else View.GONE
            // A check icon is chosen from selectedItems on every bind, so rows rebound after a
            // notify show the current membership.
            binding.checkedItemIcon.setImageResource(if (item in selectedItems) R.drawable.G else R.drawable.a2)

            // In select mode a tap toggles membership, swaps the icon and publishes the new size.
            // Otherwise it may open the preview.
            itemView.setOnClickListener {
                if (selectMode) {
                    val selected: Boolean
                    if (item in selectedItems) {
                        selectedItems.remove(item)
                        selected = false
                    } else {
                        selectedItems.add(item)
                        selected = true
                    }
                    binding.checkedItemIcon.setImageResource(if (selected) R.drawable.G else R.drawable.a2)
                    _selectedCount.value = selectedItems.size
                } else {
                    val manager = ChangedIconManager.instance
                    // The preview only opens when shouldThrottle() returns true; otherwise the tap
                    // does nothing.
                    if (manager.shouldThrottle()) {
                        pushActionEvent("click", "preview_pack_${item.iconModel.id}")
                        if (!manager.isIconPackAvailable) {
                            // When the pack is not available, opening the preview is passed as the
                            // continuation to showAdOrContinue with the
                            // "disable_inter_detail_icon_pack" key. The preview receives the pack
                            // id as "extra_id".
                            interLoadManager().showAdOrContinue(
                                mOwner,
                                "disable_inter_detail_icon_pack",
                                true,
                                "iconpack",
                            ) {
                                val ctx = this@IconPackHolder.context
                                ctx.startActivity(
                                    Intent(ctx, IconPreviewActivity::class.java).apply {
                                        putExtra("extra_id", item.iconModel.id)
                                    })
                            }
                        } else {
                            val ctx = this@IconPackHolder.context
                            ctx.startActivity(
                                Intent(ctx, IconPreviewActivity::class.java).apply {
                                    putExtra("extra_id", item.iconModel.id)
                                })
                        }
                    }
                }
            }

            // Entering the mode first refreshes the visible holders, which shows the check icons
            // without changing their images, then marks this item checked and selects it.
            // Returning true consumes the long press; in select mode it returns false.
            itemView.setOnLongClickListener {
                if (!selectMode) {
                    updateSelectMode(true)
                    binding.checkedItemIcon.visibility = View.VISIBLE
                    binding.checkedItemIcon.setImageResource(R.drawable.G)
                    selectedItems.add(item)
                    _selectedCount.value = selectedItems.size
                    true
                } else false
            }

            // isSelected is a property of the item and is separate from the multi-select set,
            // shown by iconPackCheck.
            binding.iconPackCheck.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            // Left and right padding are set equally. They are only rewritten when they differ
            // from the current left padding, which avoids a needless setPadding on every bind.
            val desiredPadding = if (item.isSelected) context.resources.getDimensionPixelSize(R.dimen.c) else 0
            if (desiredPadding != binding.textCaption.paddingLeft) {
                binding.textCaption.setPadding(desiredPadding, binding.textCaption.paddingTop, desiredPadding, binding.textCaption.paddingBottom)
            }
        }

        /**
         * Entering the mode only shows the icons; leaving it also resets each to the unchecked
         * image.
         */
        override fun updateSelectionState() {
            binding.checkedItemIcon.visibility = if (selectMode) View.VISIBLE else View.GONE
            if (!selectMode) setChecked(false)
        }

        override fun setChecked(checked: Boolean) {
            binding.checkedItemIcon.setImageResource(if (checked) R.drawable.G else R.drawable.a2)
        }
    }

    // The ad request runs once in init, when the holder is created. bind ignores the item, so a
    // reused holder keeps the ad it already loaded.
    inner class FullPackHolder(view: View) : IconViewHolder(view) {

        private val container = view.findViewById<FrameLayout>(R.id.p3)

        // Whether the native ad is fully clickable on the icon_pack screen
        private val isFullClickEnabled: Boolean =
            context.isFullClickEnabled("icon_pack")

        init {
            val padding = view.context.resources.getDimensionPixelSize(R.dimen.n)
            container.setPadding(padding, padding, padding, padding)
            Log.i("IconListAdapter", "full: $isFullClickEnabled")
            // The owner activity is passed twice, and the container tag is set before loading. The
            // colors, the rounded style and the selected icon pack go into the config.
            val adLoader = AdManager.getInstance().getAdLoader()
            container.tag = "all_icon_pack"

            adLoader.loadNativeAd(
                mOwner, mOwner, container,
                NativeAdConfig.AdLaunchConfigBuilder()
                    .setIconPack(ChangedIconManager.instance.selectedIconPack)
                    .setUseCustomColors(true)
                    .setBackgroundColor(context.getColor(R.color.i))
                    .setTitleColor(context.getColor(R.color.l))
                    .setBodyColor(context.getColor(R.color.o))
                    .setButtonColor(context.getColor(R.color.n))
                    .setRounded(true)
                    .setAdType(
                        if (isFullClickEnabled) NativeAdType.SMALL_FULL_CLICK else NativeAdType.SMALL
                    )
                    .build(),
            )
        }

        override fun bind(item: IconItem) {

        }

        override fun updateSelectionState() {
        }

        /**
         * Overrides the base no-op with another no-op, so detaching leaves the loaded ad in place.
         */
        override fun recycle() {
        }
    }

    // The label and click handling do not depend on the item, so they are set once in init. bind
    // only refreshes the preview bitmaps and the applied-pack state.
    private inner class DefaultPackHolder(
        private val binding: PreviewItemBinding
    ) : IconViewHolder(binding.root) {

        private fun openPreview() {
            pushActionEvent("click", "preview_pack_default")
            context.startActivity(Intent(context, IconPreviewActivity::class.java))
        }

        init {
            // The default pack has no selection check icon
            binding.nameText.setText(context.getText(R.string.X0))
            binding.checkedItemIcon.visibility = View.GONE
            itemView.setOnClickListener {
                // Taps are ignored in select mode; updateSelectionState also disables the root
                // then.
                if (!selectMode) {
                    if (!ChangedIconManager.instance.isIconPackAvailable) {
                        interLoadManager().showAdOrContinue(
                            mOwner,
                            "disable_inter_detail_icon_pack",
                            true,
                            "iconpack",
                        ) {
                            openPreview()
                        }
                    } else {
                        openPreview()
                    }
                }
            }
        }

        /**
         * The dimming runs before the type check, so it applies even if a non-default item reaches
         * this holder.
         */
        override fun bind(item: IconItem) {
            updateSelectionState()
            if (item !is IconItem.DefaultIcon) return
            binding.previewView.setDefault(true)
            binding.previewView.setDefaultIcon(item.iconBitmaps)
            binding.iconPackCheck.visibility = if (item.isSelected) View.VISIBLE else View.GONE

            val desiredPadding = if (item.isSelected) context.resources.getDimensionPixelSize(R.dimen.c) else 0
            if (desiredPadding != binding.nameText.paddingLeft) {
                binding.nameText.setPadding(desiredPadding, binding.nameText.paddingTop, desiredPadding, binding.nameText.paddingBottom)
            }
            binding.previewView.setBackgroundResource(R.drawable.C0)
        }

        override fun updateSelectionState() {
            // Half alpha marks the card as unavailable while selecting; pack cards are not dimmed.
            val alpha = if (selectMode) 0.5f else 1f
            binding.previewView.alpha = alpha
            binding.nameText.alpha = alpha
            binding.iconPackCheck.alpha = alpha
            binding.root.isEnabled = !selectMode  // Also disable clicking
        }
    }

    // A fixed card that starts pack creation. It can also report its on-screen anchor once for the
    // first-open popup.
    private inner class NewPackHolder(
        private val binding: ThemeCardBinding
    ) : IconViewHolder(binding.root) {
        // Keep reference to remove listener to avoid leaks
        private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

        init {
            // A boolean resource picks between two background drawables, so the choice follows the
            // resource configuration.
            if (context.resources.getBoolean(R.bool.a)) {
                binding.ivThumb.setBackgroundResource(R.drawable.a1)
            } else {
                binding.ivThumb.setBackgroundResource(R.drawable.Z0)
            }
            binding.textCaption.setText(R.string.r1)
            binding.root.setOnClickListener {
                if (!selectMode) {
                    pushActionEvent("click", "new_pack")
                    onNewIconPack()
                }
            }

            // Wait for layout to get view position
            if (showPopupOnNewIcon) {
                // The listener runs on every global layout. Its first run reports the anchor and
                // clears the adapter-wide flag, so later layouts and other new-pack holders never
                // report again. Example: root left 0 and right 300 give cx 150; ivThumb top 30 and
                // bottom 270 give (300)*2/3 = 200 for cy. The root uses its parent's coordinates
                // and ivThumb uses its own parent's.
                layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    // Still holding the flag and verifying it's the first occurrence
                    if (showPopupOnNewIcon) {
                        onPopupAnchor?.invoke(
                            (binding.root.left + binding.root.right) / 2,
                            (binding.ivThumb.top + binding.ivThumb.bottom) * 2 / 3
                        )
                    }
                    // The flag is cleared unconditionally, so a missing onPopupAnchor still
                    // disables the popup.
                    showPopupOnNewIcon = false
                }
                binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }
        }

        override fun bind(item: IconItem) {
            updateSelectionState()
        }

        /**
         * Disabling the root blocks clicks in select mode, alongside the check inside the click
         * listener.
         */
        override fun updateSelectionState() {
            val alpha = if (selectMode) 0.5f else 1f
            binding.ivThumb.alpha = alpha
            binding.textCaption.alpha = alpha
            binding.root.isEnabled = !selectMode
        }

        /**
         * The listener stays registered until the view detaches from the window. The reference is
         * kept, so a later detach tries the removal again.
         */
        override fun recycle() {
            // Remove listener to avoid leaks
            layoutListener?.let {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
        }
    }

    // Base for all four holders. getScreen reports "icon_pack" for every holder, and getContext
    // returns the item view's context, which the holders use for resources and for starting
    // activities.
    abstract class IconViewHolder(view: View) : RecyclerView.ViewHolder(view),
        EventScreen {
        override fun getScreen(): String = "icon_pack"
        override fun getContext(): Context = itemView.context
        abstract fun bind(item: IconItem)
        open fun recycle() {}
        abstract fun updateSelectionState()
        open fun setChecked(checked: Boolean) {}
    }

    companion object
}
