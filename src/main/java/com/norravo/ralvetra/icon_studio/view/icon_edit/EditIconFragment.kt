/*
 * Shows the icon property groups for the selected tab as a grid of tappable items and opens a
 * property editor for the one tapped. Picking a tab or getting a new icon style runs setGridItems.
 * It reuses grid children that bind, removes the rest and inflates any that are missing. For each
 * item, applyIconGroup fills in the content, sets the margins and decides whether it is enabled.
 * The selected tab and the animation type are kept in the activity-scoped view model, and a
 * pro-upgrade flow hides the badges on items already shown.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.FragmentEditIconBinding
import com.norravo.ralvetra.databinding.ItemIconSymbolBinding
import com.norravo.ralvetra.icon_studio.view.icon_edit.property.EditIconTab
import com.norravo.ralvetra.icon_studio.view.icon_edit.property.PropertyGroup
import com.norravo.ralvetra.icon_studio.viewmodel.icon_edit.AnimType
import com.norravo.ralvetra.icon_studio.viewmodel.icon_edit.IconViewModel
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.ceil

open class EditIconFragment : Fragment(), EventScreen {
    lateinit var binding: FragmentEditIconBinding
    open val viewModel: IconViewModel by activityViewModels()
    /**
     * Set to 6 on tablets in onCreate. Both setGridItems and applyIconGroup read it, so it must be
     * set before the grid is built.
     */
    private var columnCount = 4

    override fun getScreen(): String = "edit_icon_pack"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        columnCount = if (context?.resources?.getBoolean(R.bool.is_tablet) == true) 6 else 4
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditIconBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            // Config grid
            binding.gridView.columnCount = columnCount

            // Config tab
            binding.tabView.selectedItem = viewModel.selectedTab
            // Labels follow the order of EditIconTab.entries, so a tab position is also an index
            // into those entries.
            binding.tabView.setItems(EditIconTab.entries.map { tab -> it.getString(tab.textRes) })
            binding.tabView.setItemSelectedListener { position, byGesture ->
                if (byGesture) {
                    // Only a gesture switches the animation to SLIDE; a selection made in code
                    // keeps the current type.
                    viewModel.animType = AnimType.SLIDE
                }
                setGridItems(position)
                viewModel.selectedTab = position
            }

            // Refresh the grid when the icon style changes
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.iconStyle.collectLatest {
                    // The enabled state of each item depends on the style, so every new style
                    // redraws the current tab.
                    setGridItems(binding.tabView.selectedItem)
                }
            }

            // Hide pro badges once upgraded
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.proUpgraded.collectLatest { isProUpgrade ->
                    if (isProUpgrade) {
                        for (i in 0..<binding.gridView.childCount) {
                            val itemView = binding.gridView.getChildAt(i)
                            // Children that are not item layouts fail to bind and are skipped by
                            // the empty catch.
                            try {
                                val itemBinding = ItemIconSymbolBinding.bind(itemView)
                                itemBinding.proBadge.isVisible = false
                            } catch (exception: Exception) {
                            }
                        }
                    }
                }
            }
        }
    }

    fun setGridItems(position: Int) {
        context?.run {
            val itemList = EditIconTab.entries[position]

            val screenWidth: Int = resources.displayMetrics.widthPixels
            val iconSize: Int = resources.getDimensionPixelSize(R.dimen.select_icon_size) +
                    resources.getDimensionPixelSize(R.dimen.item_symbol_margin_horizontal) * 2
            val padding: Int = resources.getDimensionPixelSize(R.dimen.margin_16)

            val availableWidth: Int = screenWidth - (iconSize * columnCount) - (padding * 2)
            // Example: width 1080, iconSize 200, padding 48, 4 columns gives 1080 - 800 - 96 =
            // 184, and 184 / 3 = 61 px of gap by integer division.
            val horizontalMargin = availableWidth / (columnCount - 1)

            val verticalMargin = resources.getDimensionPixelSize(R.dimen.margin_26)

            // Example: 10 groups in 4 columns gives ceil(2.5) = 3 rows. The last row then gets no
            // bottom margin.
            val rowCount = ceil(itemList.propertyGroups.size.toFloat() / (columnCount)).toInt()

            var index = 0
            val childToRemove = mutableListOf<View>()

            // index counts only the children that were filled, so groups go to the reusable
            // children in order.
            for (i in 0..<binding.gridView.childCount) {
                val itemView = binding.gridView.getChildAt(i)

                if (index >= itemList.propertyGroups.size) {
                    // Extras are only collected here; removing a view during the loop would shift
                    // the child indices being walked.
                    childToRemove.add(itemView)
                    continue
                }

                // if child can not bind, add to the end of remove list
                val itemBinding = try {
                    ItemIconSymbolBinding.bind(itemView)
                } catch (exception: Exception) {
                    childToRemove.add(itemView)
                    continue
                }

                applyIconGroup(
                    itemBinding, itemList.propertyGroups[index], index,
                    rowCount, horizontalMargin, verticalMargin
                )

                index++
            }

            for (itemView in childToRemove) {
                binding.gridView.removeView(itemView)
            }

            // Inflates an item for each group still left over. Layout params come from tabView,
            // and applyIconGroup swaps in new GridLayout params if they are another type.
            while (index < itemList.propertyGroups.size) {
                val itemBinding: ItemIconSymbolBinding =
                    ItemIconSymbolBinding.inflate(
                        LayoutInflater.from(this),
                        binding.tabView, false
                    )

                applyIconGroup(
                    itemBinding, itemList.propertyGroups[index], index,
                    rowCount, horizontalMargin, verticalMargin
                )

                binding.gridView.addView(itemBinding.root)

                index++
            }
        }
    }

    private fun applyIconGroup(
        itemBinding: ItemIconSymbolBinding,
        itemGroup: PropertyGroup,
        index: Int,
        rowCount: Int,
        horizontalMargin: Int,
        verticalMargin: Int
    ) {
        itemBinding.iconText.setText(itemGroup.iconText)
        itemBinding.iconImage.setImageResource(itemGroup.iconRes)
        itemBinding.proBadge.isVisible = itemGroup.isPro

        itemBinding.root.setOnClickListener {
            openEditProperties(itemGroup)
        }

        val currentRow = index / columnCount
        // Example: index 7 with 4 columns is row 1, column 3. That is the last column, so
        // marginEnd becomes 0.
        val currentColumn = index % columnCount

        val marginEnd = if (currentColumn == columnCount - 1) 0 else horizontalMargin
        val bottomMargin = if (currentRow == rowCount - 1) 0 else verticalMargin

        val layoutParams = itemBinding.root.layoutParams
        val gridLayoutParams =
            if (layoutParams is GridLayout.LayoutParams) layoutParams else GridLayout.LayoutParams()
        
        // Layout params are reassigned only when a margin differs, which avoids a layout pass for
        // items that did not change.
        if (marginEnd != gridLayoutParams.marginEnd ||
            bottomMargin != gridLayoutParams.bottomMargin) {
            // Set margins only while item was changed
            gridLayoutParams.marginEnd = marginEnd
            gridLayoutParams.bottomMargin = bottomMargin
            itemBinding.root.layoutParams = gridLayoutParams
        }

        // Items that fail checkEnabled for the current style are dimmed to 0.3 alpha, and a
        // disabled root passes on no clicks.
        val isEnabled = itemGroup.checkEnabled(viewModel.iconStyle.value)

        itemBinding.iconText.alpha = if (isEnabled) 1f else 0.3f
        itemBinding.iconImage.alpha = if (isEnabled) 1f else 0.3f
        itemBinding.root.isEnabled = isEnabled
    }

    private fun openEditProperties(group: PropertyGroup) {
        // Skip while the collapse animation is running
        val isAnimCollapseRunning = (activity as? EditAnimations)?.isCollapseRunning
        // If the activity is not EditAnimations the value is null and the tap goes ahead; only
        // true blocks it.
        if (isAnimCollapseRunning == true) return
        viewModel.animType = AnimType.FADE

        // Puts EditPropertiesFragment in main_frame and adds the change to the back stack, so Back
        // returns to this grid.
        activity?.supportFragmentManager?.run {
            val transaction = beginTransaction()
            transaction.addToBackStack("EditPropertiesFragment")
            transaction.replace(
                R.id.main_frame,
                EditPropertiesFragment::class.java,
                buildPropertiesBundle(group)
            )
            transaction.commit()
        }
    }

    /**
     * Open so subclasses can supply other arguments. The group is passed by its ordinal, and this
     * version always sends extra_is_from_server as false.
     */
    open fun buildPropertiesBundle(group: PropertyGroup): Bundle {
        return bundleOf(
            "extra_group" to group.ordinal,
            "extra_is_from_server" to false
        )
    }
}
