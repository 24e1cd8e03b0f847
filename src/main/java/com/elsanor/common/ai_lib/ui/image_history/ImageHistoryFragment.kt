/*
 * Shows the user's generated-image history as a paged grid, where full-width headers split rows of
 * image cells. The fragment sends the view model's PagingData stream into the adapter and uses the
 * adapter's load states to switch between the loading, empty and list views. While the list is
 * empty, it reloads whenever the network flow emits true. A tap on an item opens the image result
 * screen in the activity's tab navigator. The "more" button opens a single popup menu to report or
 * delete an item, and the outcome is confirmed with at most one snack bar at a time.
 */
package com.elsanor.common.ai_lib.ui.image_history

import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import com.norravo.common.ads.adapter.billing.ui.view.setDrawableStart
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.common.NpaGridLayoutManager
import com.elsanor.common.ai_lib.customView.CustomSnackBarView
import com.elsanor.common.ai_lib.databinding.FragmentImageHistoryBinding
import com.elsanor.common.ai_lib.databinding.MenuHistoryImageLayoutBinding
import com.elsanor.common.ai_lib.extentions.setDebouncedClickListener
import com.elsanor.common.ai_lib.ui.dialog.ReportDialog
import com.elsanor.common.ai_lib.ui.image_result.ImageResultFragment
import com.elsanor.common.ai_lib.utils.ConnectivityManagerNetworkMonitor
import com.elsanor.common.ai_lib.utils.dpToPx
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ImageHistoryFragment : Fragment(), EventScreen {

    internal lateinit var binding: FragmentImageHistoryBinding
    internal val viewModel: ImageHistoryViewModel by viewModels {
        ImageHistoryViewModel.Factory(requireContext())
    }
    internal val adapter = ImageHistoryAdapter(
        onMoreClick = { v, d -> showPopupHistory(itemView = v, d = d) },
        onItemClick = { navigateToImageResult(it) }
    )
    private var currentSnackBar: CustomSnackBarView? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentImageHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Empties the adapter and detaches it from the RecyclerView, then dismisses any open popup so
     * the menu does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter.submitData(lifecycle, PagingData.empty())
        binding.rvHistory.adapter = null
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * Screen identifier returned for the EventScreen contract.
     */
    override fun getScreen(): String = "image_ai"



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The impression is logged only on a fresh creation, not when the view is rebuilt from
        // saved state.
        if (savedInstanceState == null)
            pushImpEvent()

        // The adapter and layout manager must be attached before the observers begin submitting
        // paging data.
        setupView()
        observeViewModel()
        setUpListener()
    }

    /**
     * Casts the host to AIPageNewActivity, so this fragment must be hosted by that activity or the
     * cast throws.
     */
    private fun navigateToImageResult(item: HistoryListItem.ImageItem) {
        pushActionEvent("click", "image_history_to_image_result")
        (activity as AIPageNewActivity).tabNavigator.push(
            ImageResultFragment.newInstanceFromHistory(
                imageUrl = item.entity.imageUrl,
                prompt = item.entity.prompt,
                ratio = item.entity.ratio,
                creditUsage = item.entity.creditsUsed.toInt()
            )
        )
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the refresh state matters here. For example, Loading shows only the spinner,
            // NotLoading with zero items shows the empty layout, and Error leaves the list visible
            // with the empty layout hidden.
            adapter.loadStateFlow.collect { states ->
                updateUIState(
                    isLoading = states.refresh is LoadState.Loading,
                    isEmpty = states.refresh is LoadState.NotLoading && adapter.itemCount == 0,
                    hasError = states.refresh is LoadState.Error
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous submitData call when a newer PagingData arrives,
            // so only the latest generation stays bound.
            viewModel.groupedImages.collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Emissions are handled one after another with plain collect, and each waits 3 seconds
            // first. A reload happens only if the value is true and the list is still empty at
            // that point, after any scroll in progress is stopped.
            viewModel.isNetWork().collect {
                delay(timeMillis = 3000)
                if (it && adapter.itemCount == 0) {
                    binding.rvHistory.stopScroll()
                    adapter.refresh()
                }
            }
        }
    }

    private fun setUpListener() {
        // The back button pops this fragment off the tab navigator, not the fragment back stack.
        binding.ivBack.setDebouncedClickListener {
            (activity as AIPageNewActivity).tabNavigator.pop()
        }
    }

    private fun setupView() {
        binding.rvHistory.setHasFixedSize(true)
        binding.rvHistory.setItemViewCacheSize(20)
        binding.rvHistory.adapter = adapter
        // Uses 6 columns on tablets and 3 on phones. The same spanCount is captured by the lookup
        // below so that headers fill a whole row.
        val isTablet = resources.getBoolean(com.norravo.common.viewlib.R.bool.is_tablet)
        val spanCount = if (isTablet) 6 else 3
        val layoutManager = NpaGridLayoutManager(requireContext(), spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // On a phone, a header at position 0 returns 3 and fills its row, while each image
                // returns 1, so three images share a row. Positions past itemCount, placeholders
                // (null snapshot entries) and any exception all fall back to a single cell.
                override fun getSpanSize(position: Int): Int {
                    return try {
                        if (position >= adapter.itemCount) return 1
                        val item = adapter.snapshot()[position]
                        if (item is HistoryListItem.Header) spanCount else 1
                    } catch (e: Exception) {
                        1
                    }
                }
            }
        }
        binding.rvHistory.layoutManager = layoutManager
    }

    /**
     * Holds the one menu that is currently open, so that opening another or destroying the
     * fragment can dismiss it.
     */
    var popupWindow: PopupWindow? = null


    private fun showPopupHistory(itemView: View, d: HistoryListItem.ImageItem) {
        val context = itemView.context
        // Any menu already open is closed first, so at most one popup exists.
        popupWindow?.dismiss()
        popupWindow = null

        // Create new popup
        val popup = PopupWindow(context)
        popupWindow = popup
        val inflater = LayoutInflater.from(context)
        val menuBinding = MenuHistoryImageLayoutBinding.inflate(inflater, null, false)

        menuBinding.root.apply {
            // The elevation and rounded outline give the menu root a shadow shaped like its
            // rounded corners.
            elevation = dpToPx(16, context).toFloat()
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    // Set the outline to be a rounded rect with a radius of 24dp
                    outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, dpToPx(24, context).toFloat())
                }
            }
        }

        menuBinding.tvReport.setDrawableStart(if (d.entity.isReport)  R.drawable.ai_ic_report else R.drawable.ai_ic_reported_message)
        menuBinding.tvReport.isEnabled = !d.entity.isReport
        // For an item not yet reported, this opens ReportDialog with a callback. The callback logs
        // the event, shows a confirmation and asks the view model to mark the entry as reported.
        // The popup closes as soon as the dialog is opened.
        menuBinding.tvReport.setDebouncedClickListener {
            if (d.entity.isReport) {
                popup.dismiss()
            } else {
                ReportDialog.showDialog(
                    parentFragmentManager,
                    {
                        pushActionEvent("click", "image_history_report")
                        showCustomSnackBar(
                            messageResId = R.string.ai_image_reported,
                            iconResId = R.drawable.ai_ic_reported_message
                        )
                        viewModel.upDateReport(d.entity.id)
                    },
                    binding.root
                )
                popup.dismiss()

            }
        }

        // Sets the final look of the report row. A reported item gets the "reported" label, a
        // disabled row and a warning tint. Otherwise the row shows the "report" label with the
        // content tint. mutate() keeps the tint from changing other users of the same drawable. If
        // the drawable is null, let passes null and the start icon is cleared.
        if (d.entity.isReport ) {
            menuBinding.tvReport.text = getString(R.string.reported)
            menuBinding.tvReport.isEnabled = false
            ContextCompat.getDrawable(context, R.drawable.ai_ic_reported_message)
                ?.mutate()
                ?.apply {
                    setTint(ContextCompat.getColor(context, R.color.warning))
                }
                .let { menuBinding.tvReport.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null) }
            menuBinding.tvReport.setTextColor(context.getColor(R.color.warning))
        } else {
            menuBinding.tvReport.text = getString(R.string.report)
            menuBinding.tvReport.isEnabled = true
            ContextCompat.getDrawable(context, R.drawable.ai_ic_reported_message)
                ?.mutate()
                ?.apply {
                    setTint(ContextCompat.getColor(context, R.color.content))
                }
                .let { menuBinding.tvReport.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null) }
            menuBinding.tvReport.setTextColor(context.getColor(R.color.content))
        }


        // The menu's blur is taken from the fragment's root view.
        menuBinding.blurHistory.updateBlurTargetView(binding.root)

        menuBinding.tvDelete.setDebouncedClickListener {
            // Deletion needs a live connection. When offline, only an error snack bar is shown and
            // the popup stays open.
            if (ConnectivityManagerNetworkMonitor(requireContext()).isCurrentlyConnected()) {
                pushActionEvent("click", "history_delete")
                popup.dismiss()
                viewModel.deleteImage(d.entity.id, d.entity.idServer)
                showCustomSnackBar(messageResId = R.string.deleted, iconResId = R.drawable.ai_ic_recycle_bin)
            } else {
                showCustomSnackBar(messageResId = R.string.network_error, iconResId = R.drawable.ai_ic_recycle_bin)
            }
        }

        // A focusable popup with a background drawable can be closed by touching outside it or
        // pressing back.
        popupWindow?.elevation = dpToPx(32, context).toFloat()
        popupWindow?.isFocusable = true
        popupWindow?.width = LinearLayout.LayoutParams.WRAP_CONTENT
        popupWindow?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        popupWindow?.contentView = menuBinding.root
        popupWindow?.setBackgroundDrawable(
            ResourcesCompat.getDrawable(
                itemView.resources,
                R.drawable.transparent_bg,
                null
            )
        )

        // The popup content is measured before it is shown, because its size is needed to place
        // it.
        menuBinding.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val popupHeight = menuBinding.root.measuredHeight
        val popupWidth = menuBinding.root.measuredWidth


        val location = IntArray(2)
        itemView.getLocationOnScreen(location)
        val xPosMainView = location[0]
        val yPosMainView = location[1]

        val screenHeight = context.resources.displayMetrics.heightPixels
        // The menu flips above the item when it would pass the bottom of the screen. For example,
        // with a screen height of 2000, an item at y 1700 with height 200 and a popup height of
        // 300, the total is 2200, which is over 2000, so the menu opens above.
        val isOverflow = yPosMainView + itemView.height + popupHeight > screenHeight

        // Places the popup's left edge 70% of its width to the left of the item's right edge, less
        // the start padding. For example, with an item width of 300, a popup width of 400 and
        // padding of 16, the offset is 300 - 280 - 16 = 4.
        val offsetX = (itemView.width - popupWidth * 0.7f) - menuBinding.root.paddingStart
        val offsetY = if (isOverflow) {
            (yPosMainView - popupHeight + menuBinding.root.paddingTop - dpToPx(8, requireContext()))
        } else {
            (yPosMainView + itemView.height - menuBinding.root.paddingTop + dpToPx(8, requireContext()))
        }

        // The x and y are absolute screen coordinates, since the gravity is TOP|START and the
        // position comes from getLocationOnScreen.
        popupWindow?.showAtLocation(
            itemView,
            Gravity.TOP or Gravity.START,
            (xPosMainView + offsetX).toInt(),
            offsetY
        )
    }

    /**
     * Visibility follows a priority order: loading hides both the list and the empty layout, an
     * error hides the empty layout, and the list is shown whenever the view is neither loading nor
     * empty.
     */
    internal fun updateUIState(isLoading: Boolean, isEmpty: Boolean, hasError: Boolean) {
        binding.loadingView.isVisible = isLoading
        // Empty layout
        binding.noItemHistory.root.isVisible = isEmpty && !isLoading && !hasError
        // RecyclerView
        binding.rvHistory.isVisible = !isLoading && !isEmpty

    }
    /**
     * The call is ignored while another snack bar is showing. An iconResId of 0 means no icon. A
     * non-blank btnText adds an action that opens Wi-Fi settings.
     */
    fun showCustomSnackBar(
        @StringRes messageResId: Int,
        iconResId: Int = 0,
        btnText: String = "",
        duration: Long = 3000
    ) {
        if (currentSnackBar?.isShown == true) return

        val snackBar = CustomSnackBarView(requireContext())
        snackBar.setText(getString(messageResId))
        if (iconResId != 0) snackBar.setIcon(iconResId)
        if (btnText.isNotBlank()) {
            snackBar.setBtnText(btnText)
            snackBar.setAction(btnText) {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        }
        // Clears currentSnackBar when the view detaches, so the next call can show a new snack
        // bar. The listener then removes itself.
        snackBar.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                currentSnackBar = null
                snackBar.removeOnAttachStateChangeListener(this)
            }
        })
        snackBar.show(binding.frameLayout, duration, true)
        currentSnackBar = snackBar
    }
}
