/*
 * Shows the user's image history as a paged grid in which header rows span the full width, and
 * lets the user open, report or delete an item. Pages flow from the view model's historyFlow into
 * the adapter, and the adapter's load states drive the loading, empty and list views through
 * LoadStateCollector. Tapping an image pushes a result screen through the host activity's tab
 * navigator, and the per-item view click opens a popup menu for report and delete. Both actions
 * check the network first and answer with a snackbar, and only one popup and one visible snackbar
 * exist at a time. The back arrow and system back both pop the current tab, and both cast the host
 * activity to AIPageNewActivity.
 */
package app.imagehistory

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import com.norravo.common.viewlib.R as ViewLibR
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.common.NpaGridLayoutManager
import com.quaravex.eventlog.lib.common.EventScreen
import com.elsanor.common.ai_lib.databinding.FragmentImageHistoryBinding
import databinding.PopupImageHistoryMenuBinding
import app.ai.dialogs.ReportDialog
import event.OverlayType as ImpType
import app.ai.logOverlayEvent as logImpression
import app.ai.setThrottledClickListener as onClick
import app.imageeditor.ImageResultFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.media.NetworkChecker
import app.media.dpToPx
import viewutils.setIcons
import snackbar2.SnackbarView

class ImageHistoryFragment : Fragment(), EventScreen {
    override fun getScreen(): String = "image_ai_history"
    private lateinit var binding: FragmentImageHistoryBinding
    /**
     * Holds the snackbar currently on screen; its detach listener sets this back to null, so
     * showSnackbar can tell whether one is still showing.
     */
    private var snackbar: SnackbarView? = null
    /**
     * Holds at most one open menu: showPopupMenu dismisses the previous one before creating
     * another, and onDestroy dismisses whatever is left.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * The adapter belongs to the fragment, not to the view, so it survives view recreation;
     * onDestroyView only unhooks it from the RecyclerView, and onDestroy clears its pages.
     */
    private val adapter = ImageHistoryAdapter(
        onViewClick = { view, item -> onHistoryItemViewClick(view, item) },
        onItemClick = { item -> onHistoryItemClick(item) }
    )


    /**
     * The factory is built lazily on first access and uses requireContext, so the view model must
     * not be touched before the fragment is attached.
     */
    private val viewModel: ImageHistoryViewModel by viewModels { createViewModelFactory() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentImageHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Unhooks the fragment-lived adapter so it does not keep the destroyed RecyclerView
        // referenced.
        binding.rvHistory.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Submitting empty PagingData against the fragment lifecycle drops the pages the adapter
        // still holds.
        adapter.submitData(lifecycle, PagingData.empty())
        binding.rvHistory.adapter = null
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * The RecyclerView gets its adapter and layout manager before the flows start feeding that
     * adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        setupRecyclerView()
        observeFlows()
        bindBackButton()
        registerBackCallback()
    }

    /**
     * All three collectors run in the view lifecycle scope, so they are cancelled with the view
     * and restarted on the next onViewCreated. collectLatest cancels an in-progress submitData
     * when newer PagingData arrives, and each refreshEvent makes the adapter reload from its
     * source.
     */
    private fun observeFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collect(LoadStateCollector(this@ImageHistoryFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.historyFlow.collectLatest { adapter.submitData(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.refreshEvent.collect { adapter.refresh() }
        }
    }

    private fun bindBackButton() {
        binding.ivBack.onClick { onBackButtonClick(it) }
    }

    private fun onBackButtonClick(view: View) {
        val tabNavigator = (activity as AIPageNewActivity).tabNavigator
        tabNavigator.popTab()
    }

    private fun registerBackCallback() {
        val dispatcher = activity?.onBackPressedDispatcher ?: return
        // Tied to viewLifecycleOwner, so the callback is removed with the view; created enabled,
        // so every back press while the view exists pops the tab instead of the default back
        // behaviour.
        dispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (activity as AIPageNewActivity).tabNavigator.popTab()
            }
        })
    }

    private fun openImageResult(item: ImageHistoryItem.Image) {
        pushActionEvent("click", "image_history_to_image_result")
        // Passes the history record's fields to the result screen; width is converted to Int here
        // while height is passed as it is.
        val direction = ImageResultFragment.newInstance(
            prompt = item.history.prompt,
            seed = item.history.seed,
            imageUrl = item.history.imageUrl,
            width = item.history.width.toInt(),
            hight = item.history.height,
            type = item.history.type,
            id = item.history.id,
            negativePrompt = item.history.negativePrompt,
            historyId = item.history.historyId
        )
        val tabNavigator = (activity as AIPageNewActivity).tabNavigator
        tabNavigator.pushFragment(direction)
    }

    private fun setupRecyclerView() {
        val rv = binding.rvHistory
        rv.setHasFixedSize(true)
        rv.setItemViewCacheSize(20)
        rv.adapter = adapter
        // Six columns on tablets, three otherwise; the same value is the span a header row takes.
        val spanCount = if (resources.getBoolean(ViewLibR.bool.is_tablet)) 6 else 3

        context?.let { ctx ->
            binding.rvHistory.layoutManager = NpaGridLayoutManager(ctx, spanCount).apply {
                // Header rows take the whole row, images one cell
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Headers get the whole row and everything else one cell. With three columns,
                    // a header at position 0 returns 3, and the images at positions 1 to 3 each
                    // return 1 and share the next row. Positions past the item count, any
                    // non-header entry in the snapshot, and any exception from the snapshot all
                    // fall back to 1.
                    override fun getSpanSize(i: Int) = try {
                        when {
                            i >= adapter.getItemCount() -> 1
                            adapter.snapshot()
                                .get(i) is ImageHistoryItem.Header -> spanCount

                            else -> 1
                        }
                    } catch (e: Exception) {
                        1
                    }
                }
            }
        }
    }

    private fun onHistoryItemClick(item: ImageHistoryItem.Image) {
        openImageResult(item)
    }

    private fun onHistoryItemViewClick(view: View, item: ImageHistoryItem.Image) {
        showPopupMenu(view, item)
    }

    private fun openWifiSettings() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        startActivity(intent)
    }

    private fun showPopupMenu(view: View, item: ImageHistoryItem.Image) {
        val context = context ?: return

        // Closes an already open menu first, so tapping another item never stacks two popups.
        popupWindow?.dismiss()
        popupWindow = null

        val popup = PopupWindow(context)
        popupWindow = popup

        val menu = PopupImageHistoryMenuBinding.inflate(LayoutInflater.from(context), null, false)
        // The rounded outline with a 16dp radius makes the 16dp elevation shadow follow the
        // rounded corners.
        menu.root.elevation = dpToPx(16, context).toFloat()
        menu.root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, dpToPx(16, context).toFloat())
            }
        }
        if (item.history.isReported == true) {
            menu.tvReport.setIcons(R.drawable.ic_reported)
        } else {
            menu.tvReport.setIcons(R.drawable.ic_report)
        }

        menu.tvReport.isEnabled = item.history.isReported == false
        menu.tvReport.onClick {
            onReportClick(item, popup, context, it)
        }

        // This block sets the final label, tint, colour and enabled state, replacing what was set
        // just above: only an isReported value of true gives a disabled, greyed entry, while false
        // or null give an enabled entry in the primary colour.
        if (item.history.isReported == true) {
            menu.tvReport.text = getString(R.string.reported)
            menu.tvReport.isEnabled = false
            menu.tvReport.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.ic_report)?.mutate().apply {
                    this?.setTint(ContextCompat.getColor(context, R.color.text_disabled))
                }, null, null, null
            )
            menu.tvReport.setTextColor(context.getColor(R.color.text_disabled))
        } else {
            menu.tvReport.text = getString(R.string.report)
            menu.tvReport.isEnabled = true
            menu.tvReport.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.ic_report)?.mutate().apply {
                    this?.setTint(ContextCompat.getColor(context, R.color.text_primary))
                }, null, null, null
            )
            menu.tvReport.setTextColor(context.getColor(R.color.text_primary))
        }
        // The menu's blur layer samples the fragment's root view, so the content behind the menu
        // shows through blurred.
        menu.blurLayout.setBlurTarget(binding.root)
        menu.tvDelete.onClick {
            onDeleteConfirmed(context, popup, item, it)
        }

        popup.apply {
            elevation = dpToPx(32, context).toFloat()
            // A focusable popup takes input away from the list underneath while it is open.
            isFocusable = true
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            contentView = menu.root
            setBackgroundDrawable(
                ResourcesCompat.getDrawable(view.resources, R.drawable.bg_popup_menu, null)
            )
        }

        // Measuring with unspecified specs gives the popup's natural size, which the position math
        // below needs before it is shown.
        menu.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupHeight = menu.root.measuredHeight
        val popupWidth = menu.root.measuredWidth
        val screenLocation = IntArray(2)
        view.getLocationOnScreen(screenLocation)
        val x = screenLocation[0]
        val y = screenLocation[1]
        val screenHeight = context.resources.displayMetrics.heightPixels
        // Show the menu above the item when it would run off the bottom of the screen
        val showAbove = (y + view.height + popupHeight) > screenHeight
        // Puts the popup's left edge so that about 70% of its width lies left of the item's right
        // edge. For example, x = 100, item width 300, popup width 400 and start padding 20 give
        // 100 + 300 − 280 − 20 = 100.
        val xOffset = (x + (view.width - popupWidth * 0.7f - menu.root.paddingStart)).toInt()
        // Above: the popup's bottom sits 8dp over the item's top. Below: its top sits 8dp under
        // the item's bottom. Both are shifted by the menu's top padding.
        val yOffsetAbove = y - popupHeight + (menu.root.paddingTop) - dpToPx(8, context)
        val yOffsetBelow = y + view.height - (menu.root.paddingTop) + dpToPx(8, context)
        popup.showAtLocation(view, Gravity.TOP or Gravity.START, xOffset, if (showAbove) yOffsetAbove else yOffsetBelow)
    }

    private fun onReportClick(
        item: ImageHistoryItem.Image,
        popup: PopupWindow,
        context: Context,
        view: View
    ) {
        // An already reported item only closes the menu and never reopens the dialog.
        if (item.history.isReported == true) {
            popup.dismiss()
            return
        }
        context.logImpression(screen, ReportDialog.screenName, ImpType.DIALOG)
        // The dialog's confirm callback runs onReportConfirmed, and the menu is closed right after
        // the dialog opens rather than when it is confirmed.
        ReportDialog.show(
            parentFragmentManager,
            { onReportConfirmed(context, popup, item) },
            binding.root
        )
        popup.dismiss()
    }

    private fun onReportConfirmed(
        context: Context,
        popup: PopupWindow,
        item: ImageHistoryItem.Image
    ) {
        // Offline shows a no-connection message and sends nothing. Online, the success message is
        // shown before reportImage is called, so it does not wait for the result.
        if (NetworkChecker(context).isNetworkAvailable()) {
            popup.dismiss()
            pushActionEvent("click", "image_history_report")
            showSnackbar(
                R.string.report_success,
                R.drawable.ic_report
            )
            viewModel.reportImage(item.history.userId, item.history.documentId)
        } else {
            showSnackbar(
                R.string.no_internet_connection,
                R.drawable.ic_info
            )
        }
    }

    private fun onDeleteConfirmed(
        context: Context,
        popup: PopupWindow,
        item: ImageHistoryItem.Image,
        view: View

    ) {
        // Same flow as reporting: with no connection, nothing is deleted and the menu stays open;
        // otherwise the menu closes and the success message appears without waiting for
        // deleteImage.
        if (NetworkChecker(context).isNetworkAvailable()) {
            pushActionEvent("click", "history_delete")
            popup.dismiss()
            viewModel.deleteImage(
                item.history.userId,
                item.history.documentId
            )
            showSnackbar(
                R.string.delete_success,
                R.drawable.ic_info
            )
        } else {
            showSnackbar(
                R.string.no_internet_connection,
                R.drawable.ic_info
            )
        }
    }

    /**
     * The spinner follows isLoading alone. The empty view needs empty, not loading and no error.
     * The list hides while loading or empty, so a failed refresh leaves the list visible and the
     * empty view hidden.
     */
    private fun updateVisibility(isLoading: Boolean, isEmpty: Boolean, isError: Boolean) {
        binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.noItemHistory.root.visibility = if (isEmpty && !isLoading && !isError) View
            .VISIBLE else View.GONE
        binding.rvHistory.visibility = if (isLoading || isEmpty) View.GONE else View.VISIBLE
    }

    fun showSnackbar(
        @StringRes messageResId: Int,
        @DrawableRes iconResId: Int = 0,
        btnText: String = "",
        duration: Long = 3000L,
    ) {
        // A request that arrives while a snackbar is still shown is dropped, not queued.
        snackbar?.takeIf {
            it.isShown
        }?.let {
            return
        }
        val context = context ?: return
        val newSnackbar = SnackbarView(context).apply {
            setMessage(getString(messageResId))
            // An icon id of 0 means no icon.
            if (iconResId != 0) setIconResource(iconResId)
            // An action button is added only for non-blank text, and it always opens the Wi-Fi
            // settings screen.
            btnText.takeIf {
                it.isNotBlank()
            }?.let {
                setActionText(it)
                setActionButton(it) { openWifiSettings() }
            }

            addOnAttachStateChangeListener(object : View
            .OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                // Clearing the field on detach lets the next call show a new snackbar; the
                // listener then removes itself so it runs only once.
                override fun onViewDetachedFromWindow(v: View) {
                    this@ImageHistoryFragment.snackbar = null
                    this@apply.removeOnAttachStateChangeListener(this)
                }
            })
        }

        newSnackbar.show(binding.frameLayout, duration, true)
        snackbar = newSnackbar
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val context = requireContext().applicationContext
        return ImageHistoryViewModel.Factory(context)
    }

    /**
     * Turns each combined paging state into the three flags for updateVisibility, using only the
     * refresh state; append and prepend states never change the views.
     */
    private class LoadStateCollector(val fragment: ImageHistoryFragment) : FlowCollector<CombinedLoadStates> {
        override suspend fun emit(value: CombinedLoadStates) {
            val isLoading = value.refresh is LoadState.Loading
            // Empty only when the refresh has finished without error and the adapter holds no
            // items, so a list still loading its first page never shows the empty view.
            val isEmpty = value.refresh is LoadState.NotLoading && fragment.adapter.getItemCount() == 0
            val isError = value.refresh is LoadState.Error
            fragment.updateVisibility(isLoading, isEmpty, isError)
        }
    }
}
