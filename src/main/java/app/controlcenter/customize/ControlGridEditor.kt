/*
 * Builds an editable preview of a control-center layout inside the given FrameLayout. Fixed
 * preview widgets are placed at computed absolute positions, followed by a 4×3 grid of twelve slot
 * frames that hold the user's ControlItem tiles, and an add button. initialize must be called
 * first: it sets the tile background color and posts buildLayout so the frame's size can be read.
 * The controlItems list is shared state. Adding, replacing, removing and drag-drop swapping change
 * it, redraw the affected slots, reassign editable to refresh slot backgrounds and badges, and
 * pass a copy to onListChange. saveLayout persists the list and starts a service.
 */
package app.controlcenter.customize

import android.content.Context
import android.graphics.Color
import android.view.DragEvent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.controlcenter.model.ControlItem
import app.musiccontrol.MusicControlView
import app.ui.dialog.LayoutUtils
import ui.tile.PowerButtonView
import ui.tile2.AnimatedTile
import ui.tile2.ItemTile
import ui.tile2.LockTile
import ui.tile2.ScreenTimeoutTile
import ui.tile2.ServiceTile
import ui.tile2.TextTile
import ui.tile2.ToggleTile
import ui.tile2.ToggleTileAlt
import app.volume.BrightnessIconDrawable
import app.volume.SliderView
import app.volume.VolumeIconDrawable
import com.example.controlcenter.R
import com.example.controlcenter.util.ContextUtils
import com.example.controlcenter.util.ControlCenterPrefs
import com.example.controlcenter.util.ControlCenterUtils
import com.example.controlcenter.util.DisplayUtils
import com.example.controlcenter.util.WallpaperUtils

/**
 * Drag-drop grid editor cho phần widgets.
 * Mỗi cell được wrap trong 1 FrameLayout slot. Drop xử lý bằng
 * OnDragListener đặt lên từng item tile; thả 1 item lên tile của
 * item khác sẽ đổi chỗ 2 item đó trong grid.
 */
class ControlGridEditor(
    private val context: Context,
    private val frameLayout: FrameLayout,
    private val controlItems: ArrayList<ControlItem>,
    private val onItemClick: (item: ControlItem?, position: Int?) -> Unit,
    private val onListChange: (items: ArrayList<ControlItem>) -> Unit,
    private val dragEnabled: Boolean,
) {

    private var powerView: PowerButtonView? = null
    private var rotateView: MusicControlView? = null
    private lateinit var lockView: LockTile
    private var modeView: AnimatedTile? = null
    private lateinit var brightView: SliderView
    private lateinit var volumeView: SliderView
    private lateinit var timeScreenView: ScreenTimeoutTile
    private var expandView: ServiceTile? = null
    /**
     * Base size computed in buildLayout and passed to every tile constructor; it stays 0 until
     * buildLayout runs.
     */
    private var itemSize: Int = 0
    /**
     * Side of one grid tile, 18% of the base size.
     */
    private var tileSize: Int = 0
    /**
     * Placeholder until initialize replaces it with the tile_background color.
     */
    private var bgColor: Int = Color.WHITE

    /**
     * Twelve slot frames in row-major order, filled by buildLayout. A slot's index here is the
     * grid position and matches the index of the item it shows in controlItems.
     */
    private val slots = ArrayList<ViewGroup>()

    /**
     * Attached only to item tiles, so only occupied slots react to drags and accept drops.
     */
    private val dragListener = View.OnDragListener { view, dragEvent ->
        when (dragEvent.action) {
            // Returning true for ACTION_DRAG_STARTED keeps this tile receiving the later events of
            // the same drag, including the drop.
            DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION -> true

            // Enlarges the tile under the finger by 10% to mark it as the drop target.
            DragEvent.ACTION_DRAG_ENTERED -> {
                view.scaleX = 1.1f
                view.scaleY = 1.1f
                true
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                view.scaleX = 1.0f
                view.scaleY = 1.0f
                true
            }

            // Drag end reaches every tile that accepted the drag, so each one is reset to scale 1
            // even if the drop landed elsewhere.
            DragEvent.ACTION_DRAG_ENDED -> {
                view.scaleX = 1.0f
                view.scaleY = 1.0f
                true
            }

            DragEvent.ACTION_DROP -> {
                // startDrag passes the dragged tile as the local state, and its parent is the slot
                // it sits in.
                val dragged = dragEvent.localState as View
                val oldSlot = dragged.parent as ViewGroup
                val oldIndex = slots.indexOf(oldSlot)
                // The target slot is the one that is the drop view or contains it. Dropping a tile
                // on itself gives equal indexes, and nothing changes.
                val newIndex = slots.indexOfFirst { it == view || it.indexOfChild(view) != -1 }
                if (oldIndex != -1 && newIndex != -1 && oldIndex != newIndex) {
                    swapItems(oldIndex, newIndex)
                    refreshAll()
                }
                true
            }

            else -> false
        }
    }

    /**
     * Uses the tile as both the drag shadow and the local state, with no clip data. Returning true
     * consumes the long click.
     */
    private fun startDrag(view: ItemTile, longClicked: View): Boolean {
        val shadow = View.DragShadowBuilder(view)
        view.startDragAndDrop(null, shadow, view, 0)
        return true
    }

    /**
     * With addToList the item is first inserted into controlItems at position. The limit of 12
     * equals the slot count, and at the limit only a toast is shown.
     */
    private fun addItemView(item: ControlItem, position: Int, addToList: Boolean) {
        if (addToList) {
            if (controlItems.size >= 12) {
                Toast.makeText(
                    context,
                    context.getString(R.string.max_controls_message, "12"),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            controlItems.add(position, item)
        }
        // item.type selects the tile class; any type not listed uses ItemTile.
        val itemTile = when (item.type) {
            1 -> ToggleTileAlt(context, itemSize, bgColor)
            7 -> ToggleTile(context, itemSize, bgColor)
            5 -> TextTile(context, itemSize, bgColor)
            else -> ItemTile(context, itemSize, bgColor)
        }
        if (dragEnabled) {
            itemTile.setOnLongClickListener { startDrag(itemTile, it) }
            itemTile.setOnDragListener(dragListener)
        }
        itemTile.alpha = 1.0f
        // Gives each position its own id, for example position 3 gets 1010.
        itemTile.id = 1007 + position
        itemTile.setItemControl(item)
        // If the slot does not exist (layout not built yet, or position past the last slot), the
        // item stays in the list without a view. buildLayout later draws every listed item through
        // addAllItemViews.
        val child = slots.getOrNull(position) ?: return
        // The tile must be child 0 and the remove badge child 1, because the editable setter
        // addresses them by those indexes.
        child.removeAllViews()
        WallpaperUtils.setDebouncedClickListener(
            itemTile
        ) {
            // editable is checked when the click happens, not when the tile is created.
            if (editable) {
                onItemClick(item, position)
            }
        }
        child.addView(itemTile)
        val imageView = ImageView(context)
        // The badge is 35% of a tile, for example 63 px when tileSize is 180.
        val imageViewSize = (tileSize * 0.35f).toInt()
        imageView.layoutParams = FrameLayout.LayoutParams(
            imageViewSize,
            imageViewSize
        ).apply { gravity = Gravity.TOP or Gravity.START }
        imageView.setImageResource(R.drawable.ic_remove_control)
        WallpaperUtils.setDebouncedClickListener(
            imageView
        ) {
            ContextUtils.logEvent(
                context,
                "click",
                "btn_remove",
                "customize_controllers_scr"
            )
            if (editable) {
                // position is captured when the view is created. rebuildFrom and refreshAll redraw
                // shifted items with their new positions, so the captured value matches the slot.
                removeItem(item, position)
            }
        }
        imageView.visibility = if (editable) View.VISIBLE else View.GONE
        child.addView(imageView)
    }

    /**
     * Moves every item after index removedIndex one slot to the left, using indices from before the removal.
     * For example, with 5 items and removedIndex = 2, slots 3 and 4 are cleared and items 3 and 4 are redrawn
     * into slots 2 and 3, which leaves slot 4 empty. It must run before controlItems.remove,
     * because it reads the items that follow removedIndex.
     */
    private fun rebuildFrom(removedIndex: Int) {
        for (i in removedIndex + 1 until controlItems.size) {
            slots.getOrNull(i)?.removeAllViews()
        }
        for (i in removedIndex + 1 until controlItems.size) {
            addItemView(controlItems[i], i - 1, false)
        }
    }

    /**
     * The emptied slot is cleared and the later views are shifted left before the item leaves the
     * list, as rebuildFrom requires. Reassigning editable then moves the empty-slot background to
     * the new first free slot.
     */
    private fun removeItem(item: ControlItem, position: Int) {
        slots.getOrNull(position)?.removeAllViews()
        rebuildFrom(position)
        controlItems.remove(item)
        editable = editable
        onListChange(ArrayList(controlItems))
    }

    /**
     * An out-of-range index leaves the list unchanged.
     */
    private fun swapItems(i: Int, j: Int) {
        if (i >= 0 && i < controlItems.size && j >= 0 && j < controlItems.size) {
            val tmp = controlItems[i]
            controlItems[i] = controlItems[j]
            controlItems[j] = tmp
        }
    }

    /**
     * Redraws every slot from the list; slots past the end of the list stay empty.
     */
    private fun refreshAll() {
        for (slot in slots) {
            slot.removeAllViews()
        }
        for (i in slots.indices) {
            if (i < controlItems.size) {
                addItemView(controlItems[i], i, false)
            }
        }
        editable = editable
        frameLayout.requestLayout()
        frameLayout.invalidate()
        onListChange(ArrayList(controlItems))
    }

    private fun addAllItemViews() {
        for (i in controlItems.indices) {
            addItemView(controlItems[i], i, false)
        }
    }

    /**
     * Appends at the end. When 12 items are already present the list is unchanged, but
     * onListChange still receives a copy.
     */
    fun addItem(item: ControlItem) {
        addItemView(item, controlItems.size, true)
        editable = editable
        onListChange(ArrayList(controlItems))
    }

    private fun buildLayout() {
        val isTablet = context.resources.getBoolean(R.bool.is_tablet)
        val maxScreenSize = ControlCenterUtils.getMaxScreenSize(context)
        val height = frameLayout.height
        val width = frameLayout.width
        // If the frame is taller than the maximum screen size, the base size is scaled up by the
        // same ratio.
        val scale = height.toFloat() / maxScreenSize.toFloat()
        // When the frame is not taller than the maximum screen size, the base size is used as is
        // and never shrunk.
        var minScreenSize = if (scale > 1.0f) {
            (ControlCenterUtils.getMinScreenSize(context).toFloat() * scale).toInt()
        } else {
            ControlCenterUtils.getMinScreenSize(context)
        }
        if (isTablet) {
            // On tablets the base is halved and reduced by 15, for example 1000 becomes 485.
            minScreenSize = minScreenSize / 2 - 15
        }
        itemSize = minScreenSize
        // Worked example for a phone with a base size of 1000: tile 180, gap 40, and double tile
        // 400 (2 × 180 + 40). A row of 4 tiles and 3 gaps is 840, which equals doubleTilePairWidth + gap.
        tileSize = minScreenSize * 18 / 100
        // On tablets the whole layout is raised by one tile height.
        val tabletLift = if (isTablet) tileSize else 0
        val gap = minScreenSize / 25
        val doubleTileSize = (minScreenSize * 2) / 5
        val doubleTilePairWidth = doubleTileSize * 2
        // Centers the 840-wide grid of the worked example: a frame 1080 wide gives gridLeft 120.
        val gridLeft = (width - (doubleTilePairWidth + gap)) / 2
        // With base 1000 and gap 40 this is 100 + 40 + 20 = 160.
        val gridTop = (((minScreenSize / 10) + gap) + (gap / 2) - tabletLift).toFloat()
        val gridLeftF = gridLeft.toFloat()
        val gapF = gap.toFloat()
        val doubleTileSizeF = doubleTileSize.toFloat()
        // The vertical gap of three spacing units below the top row.
        val sectionGap = (gap * 3).toFloat()

        ServiceTile(context, ControlCenterUtils.getColumnWidth(context)).also { serviceTile ->
            serviceTile.id = R.id.expand_view
            serviceTile.layoutParams = FrameLayout.LayoutParams(
                tileSize / 2,
                tileSize / 2
            )
            serviceTile.alpha = 1.0f
            // Half-tile service tile aligned to the grid's right edge. In the example x = 800 +
            // 120 + 40 − 90 = 870, and 870 + 90 = 960 = gridLeft + 840. y is 160 + 45 = 205.
            serviceTile.x = doubleTilePairWidth + gridLeftF + gapF - tileSize / 2
            serviceTile.y = gridTop + (tileSize / 4)
            expandView = serviceTile
            frameLayout.addView(serviceTile)
        }

        PowerButtonView(context, itemSize).also { powerButtonView ->
            powerButtonView.id = R.id.power_view
            powerButtonView.layoutParams = FrameLayout.LayoutParams(
                doubleTileSize, doubleTileSize
            )
            powerButtonView.setPreviewMode(true)
            powerButtonView.setTouchDisabled(true)
            powerButtonView.setStaticMode(true)
            powerButtonView.alpha = 1.0f
            powerButtonView.x = gridLeftF
            // Top row of double tiles starts half a tile plus sectionGap below gridTop: 90 + 160 +
            // 120 = 370 in the example.
            powerButtonView.y = (tileSize / 2) + gridTop + sectionGap
            powerView = powerButtonView
            frameLayout.addView(powerButtonView)
        }

        MusicControlView(context, itemSize, bgColor).also { musicControlView ->
            musicControlView.id = R.id.music_view
            musicControlView.layoutParams = FrameLayout.LayoutParams(
                doubleTileSize, doubleTileSize
            )
            musicControlView.alpha = 1.0f
            // Second double tile, one double tile plus a gap to the right: 120 + 400 + 40 = 560,
            // ending at 960.
            musicControlView.x = gridLeftF + doubleTileSizeF + gapF
            musicControlView.y = (tileSize / 2) + gridTop + sectionGap
            rotateView = musicControlView
            frameLayout.addView(musicControlView)
        }

        LockTile(context, itemSize, bgColor).apply {
            id = R.id.lock_view
            layoutParams = FrameLayout.LayoutParams(
                tileSize, tileSize
            )
            alpha = 1.0f
            x = gridLeftF
            // Row below the double tiles: 160 + 90 + 120 + 400 + 40 = 810 in the example.
            y = ((gridTop + (tileSize / 2)) + sectionGap) + doubleTileSizeF + gapF
            lockView = this
            frameLayout.addView(this)
        }
        AnimatedTile(context, itemSize, bgColor).apply {
            id = R.id.mode_view
            layoutParams = FrameLayout.LayoutParams(
                tileSize, tileSize
            )
            alpha = 1.0f
            x = gridLeftF + tileSize + gapF
            y = lockView.y
            modeView = this
            frameLayout.addView(this)
        }

        val color = Color.parseColor("#e0ffffff")
        SliderView(context, true, color, itemSize, bgColor).apply {
            id = R.id.bright_view
            layoutParams = FrameLayout.LayoutParams(
                tileSize, doubleTileSize
            )
            alpha = 1.0f
            // Third and fourth columns of the same row; brightness at 120 + 2 × 220 = 560 and
            // volume at 780, whose right edge is again 960.
            x = gridLeftF + ((tileSize + gap) * 2)
            y = lockView.y
            brightView = this
            attachBaseView(
                BrightnessIconDrawable(context, itemSize), itemSize / 5,
                Color.parseColor("#FFD60A")
            )
            this.setProgress(20)
            frameLayout.addView(this)
        }
        SliderView(context, true, color, itemSize, bgColor).apply {
            id = R.id.volume_view
            layoutParams = FrameLayout.LayoutParams(
                tileSize, doubleTileSize
            )
            alpha = 1.0f
            x = gridLeftF + ((tileSize + gap) * 3)
            y = lockView.y
            volumeView = this
            attachBaseView(
                VolumeIconDrawable(context, itemSize), itemSize / 5, Color.parseColor("#64D2FF")
            )
            this.setProgress(40)
            frameLayout.addView(this)
        }

        ScreenTimeoutTile(context, itemSize, bgColor).apply {
            id = R.id.time_screen_view
            layoutParams = FrameLayout.LayoutParams(
                doubleTileSize, tileSize
            )
            alpha = 1.0f
            // In the example y = 400 + 810 − 180 = 1030.
            x = gridLeftF
            // The bottom of this tile lines up with the bottom of the sliders, which are doubleTileSize tall.
            y = doubleTileSize + volumeView.y - tileSize
            updateTimeout()
            timeScreenView = this
            frameLayout.addView(this)
        }

        // First slot row starts one gap below the screen-timeout tile: 1030 + 180 + 40 = 1250.
        val timerViewY = (timeScreenView.y + tileSize).toFloat() + gapF

        for (slotIndex in 0..11) {
            // This local frameLayout shadows the property, so the container is reached as
            // this.frameLayout.
            val frameLayout = FrameLayout(context)
            frameLayout.layoutParams = FrameLayout.LayoutParams(
                tileSize,
                tileSize
            )
            // Column is slotIndex % 4 and row is slotIndex / 4. Slot 5, for example, is column 1
            // and row 1, at x = 120 + 220 = 340 and y = 1250 + 220 = 1470.
            frameLayout.x = (((slotIndex % 4) * (tileSize + gap)) + gridLeft).toFloat()
            frameLayout.y = (timerViewY + (((slotIndex / 4) * (tileSize + gap)).toFloat()))
            frameLayout.setClipToPadding(false)
            this.frameLayout.addView(frameLayout)
            slots.add(frameLayout)
        }

        // Add button row, full width and centered by gravity, so its x stays 0.
        val linearLayout = LinearLayout(context)
        linearLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.gravity = Gravity.CENTER
        linearLayout.setPadding(
            linearLayout.resources.getDimensionPixelSize(
                R.dimen.add_button_padding
            ),
            linearLayout.resources.getDimensionPixelSize(
                R.dimen.add_button_padding
            ),
            linearLayout.resources.getDimensionPixelSize(
                R.dimen.add_button_padding
            ),
            linearLayout.resources.getDimensionPixelSize(
                R.dimen.add_button_padding
            ),
        )
        val appCompatImageView = AppCompatImageView(linearLayout.context)
        appCompatImageView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        appCompatImageView.setImageResource(R.drawable.ic_add_control)
        val appCompatTextView = AppCompatTextView(linearLayout.context)
        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = appCompatTextView.resources.getDimensionPixelSize(
                R.dimen.add_button_padding
            )
        }.let {
            appCompatTextView.layoutParams = it
        }
        appCompatTextView.typeface = ResourcesCompat.getFont(
            appCompatTextView.context,
            R.font.add_button_font
        )
        appCompatTextView.setTextColor(
            ContextCompat.getColor(
                appCompatTextView.context,
                R.color.add_button_text
            )
        )
        appCompatTextView.text = appCompatTextView.context.getString(R.string.add_control)
        linearLayout.addView(appCompatImageView)
        linearLayout.addView(appCompatTextView)
        // Placed 16 dp below the bottom of the last slot row.
        slots.lastOrNull()?.let {
            linearLayout.y = it.y + tileSize + DisplayUtils.toPixelsFloat(
                16.0f
            )
        }
        WallpaperUtils.setDebouncedClickListener(
            linearLayout
        ) {
            ContextUtils.logEvent(
                linearLayout.context,
                "click",
                "btn_add",
                "customize_controllers_scr"
            )
            if (editable) {
                // Null item and position tell the callback that an item is to be added rather than
                // edited.
                onItemClick(null, null)
            }
        }
        frameLayout.addView(linearLayout)

        // Items can only be drawn once the slots exist; reassigning editable then styles the
        // slots.
        addAllItemViews()
        editable = editable
    }

    /**
     * Assigning the current value to itself is used throughout to reapply backgrounds, badges and
     * margins after the slots change.
     */
    var editable = false
        set(editable) {
            field = editable
            val tileMargin = if (editable) context.resources.getDimensionPixelSize(
                R.dimen.edit_item_margin
            ) else 0
            // Both flags are set together on the first empty slot. From then on every slot gets
            // the empty background, and earlier slots get the filled one. With 5 items, slots 0–4
            // are filled and 5–11 are empty.
            var flag = false
            var flag2 = false

            // Các ô đứng trước ô trống đầu tiên dùng nền "filled", từ ô trống đầu tiên trở đi dùng nền "empty"
            for (slot in slots) {
                if (editable) {

                    if (!flag && slot.childCount == 0 && !flag2) {
                        slot.setBackgroundResource(R.drawable.bg_slot_empty)
                        flag = true
                        flag2 = true
                    } else if (flag) {
                        slot.setBackgroundResource(R.drawable.bg_slot_empty)
                        slot.setOnClickListener(null)
                    } else {
                        slot.setBackgroundResource(R.drawable.bg_slot_filled)
                        slot.setOnClickListener(null)
                    }
                } else {
                    slot.background = null
                    slot.setOnClickListener(null)
                }
                // Only slots holding a tile and its badge have two children. The badge is shown
                // while editing, and the tile gets the edit_item_margin inset, or 0 otherwise.
                if (slot.childCount >= 2) {
                    val badge = slot.getChildAt(1)
                    badge?.visibility = if (editable) View.VISIBLE else View.GONE
                    LayoutUtils.setAllMargins(slot.getChildAt(0), tileMargin)
                }
            }
        }

    fun initialize() {
        // Must precede buildLayout, because every tile built there takes bgColor.
        bgColor = context.getColor(R.color.tile_background)
        onListChange(ArrayList(controlItems))
        // Posting defers buildLayout so it reads the frame's height and width later rather than
        // during this call.
        frameLayout.post { this@ControlGridEditor.buildLayout() }
    }

    /**
     * An index inside the list replaces in place, keeping the count, so the 12 limit is not
     * reached. An index equal to the size removes nothing and appends, for example index 3 with 3
     * items. Any other index does nothing.
     */
    fun replaceItem(index: Int, newItem: ControlItem) {
        if (index >= 0 && index < controlItems.size) {
            controlItems.removeAt(index)
        }
        if (index >= 0 && index <= controlItems.size) {
            addItemView(newItem, index, true)
            editable = editable
            onListChange(ArrayList(controlItems))
        }
    }

    fun saveLayout() {
        // Persists the current order; the started intent is built by ControlCenterUtils with the
        // value 14.
        ControlCenterPrefs.saveControlItems(context, controlItems)
        context.startService(ControlCenterUtils.createNotificationIntent(context, 14))
    }

    companion object
}
