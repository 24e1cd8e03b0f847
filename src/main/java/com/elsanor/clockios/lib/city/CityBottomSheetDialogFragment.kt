/*
 * Shows a searchable list of world-clock cities in a bottom sheet and hands the city the user taps
 * to a replaceable callback, which by default saves it through the shared view model and closes
 * the sheet. The view model's city flow feeds the adapter. The search field pushes each edit back
 * into that view model, so it drives the flow. A scroll listener keeps a letter heading in sync
 * with the first visible row, and a native ad is placed in one of two frames depending on remote
 * flags and orientation. Set the callbacks and ignoreExisted before the view is created, because
 * the view-creation steps read them then.
 */
package com.elsanor.clockios.lib.city

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.common.exceedNativeFullClickDay
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.viewlib.dialog.BaseBottomSheet
import com.norravo.common.viewlib.isTablet
import com.elsanor.clockios.lib.ClockActivity
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.city.model.WorldClockModel
import com.elsanor.clockios.lib.city.view.CityAdapter
import com.elsanor.clockios.lib.common.nativeAdWidth
import com.elsanor.clockios.lib.common.idAdsNative
import com.elsanor.clockios.lib.databinding.FragmentDialogBottomSheetCityBinding
import com.elsanor.clockios.lib.world_clock.model.WorldClock
import com.elsanor.clockios.lib.world_clock.viewmodel.WorldClockViewModel
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CityBottomSheetDialogFragment : BaseBottomSheet(), EventScreen {

    companion object {
        const val TAG = "CityBottomSheetDialogFragment"
    }

    internal lateinit var binding: FragmentDialogBottomSheetCityBinding
    /**
     * Scoped to the activity, so the sheet shares its WorldClockViewModel instance with other
     * fragments of the same activity.
     */
    private val viewModel by activityViewModels<WorldClockViewModel> {
        WorldClockViewModel.Factory(requireContext())
    }
    internal lateinit var cityAdapter: CityAdapter
    /**
     * Copied into the view model only in getDataCity, so a change made after the view is created
     * has no effect on the current list.
     */
    var ignoreExisted: Boolean = false

    /**
     * The adapter receives this lambda object when onViewCreated runs, so reassigning it afterward
     * does not change what a row tap calls.
     */
    var callback: (WorldClock) -> Unit = {
        viewModel.saveWorldClock(it)
        dismiss()
    }

    var callbackDismiss: () -> Unit = {}

    /** Another host (the clock widget's time zone picker) takes the picked city instead. */
    fun setOnCityPicked(onPicked: (WorldClock) -> Unit) {
        callback = onPicked
    }

    fun setOnPickerDismissed(onDismissed: () -> Unit) {
        callbackDismiss = onDismissed
    }

    /**
     * A null context counts as non-tablet and gives 0.98.
     */
    override fun getHeightRatio(): Float {
        return if (context?.isTablet() == true) {
            0.95f
        } else {
            0.98f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is built, which is why it sits in onCreate rather than in a
        // view callback.
        setStyle(STYLE_NORMAL, R.style.CLockBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDialogBottomSheetCityBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs the dismiss callback exactly once per destroyed view, then replaces both callbacks
        // with no-ops; a view built later hands the no-op pick callback to its new adapter.
        binding.rvCity.removeOnScrollListener(onScrollListener)
        callbackDismiss()
        callbackDismiss = {}
        callback = {}
    }

    /**
     * The heading is shown only while the search box is empty. Example: if the first visible row
     * is a city named Berlin, the heading becomes "B"; if it is a header row, its char is shown as
     * is.
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (binding.edtSearch.text.isNullOrEmpty()) {
                binding.tvTitle.isVisible = true
                val firstPositionVisible = (binding.rvCity.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()
                // Guards against an empty list and against NO_POSITION, which
                // findFirstVisibleItemPosition returns when no row is laid out.
                if (cityAdapter.currentList.isNotEmpty() && firstPositionVisible != RecyclerView.NO_POSITION) {
                    if (cityAdapter.currentList[firstPositionVisible] is WorldClockModel.HeaderWorldClock) {
                        binding.tvTitle.text =
                            (cityAdapter.currentList[firstPositionVisible] as WorldClockModel.HeaderWorldClock).char
                    } else if (cityAdapter.currentList[firstPositionVisible] is WorldClockModel.MyWorldClock) {
                        binding.tvTitle.text =
                            (cityAdapter.currentList[firstPositionVisible] as WorldClockModel.MyWorldClock).worldClock.name[0].toString()
                    }
                }
            } else {
                binding.tvTitle.isVisible = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        // The adapter must exist before initView attaches the scroll listener and before
        // getDataCity submits lists, since both read cityAdapter.
        cityAdapter = CityAdapter(callback)
        binding.rvCity.adapter = cityAdapter
        initView()
        getDataCity()
        adsNative()
    }

    private fun adsNative() {
        // Nothing is placed when the flag is off; a null context also skips placement silently.
        val enableNative = AppConfig.getInstance().getBoolean("enable_native_city")
        if (enableNative) {
            val context = context ?: return
            val isNativeFullClick = context.exceedNativeFullClickDay("clock_other")
            val mWidth = context.nativeAdWidth
            binding.adFrame.layoutParams?.width = mWidth
            val isLand = context.resources.getBoolean(R.bool.is_landscape)
            val enableSmallNative = AppConfig.getInstance().getBoolean("enable_city_small_native_ui")
            // Landscape with the medium ad uses the right-hand frame
            val frameLayout = if (!enableSmallNative && isLand) {
                binding.adFrame.isVisible = false
                binding.adFrameRight
            } else {
                binding.adFrameRight.isVisible = false
                binding.adFrame
            }

            // Tags the chosen frame with this screen's name.
            frameLayout.tag = screen
            AdManagerProvider.getInstance().activityNativeAdManager
                .applyNativeAd(
                    this,
                    this,
                    frameLayout,
                    NativeConfig.Builder()
                        .setId(idAdsNative)
                        .setType(
                            if (enableSmallNative) {
                                // The full-click variant is used only for the small layout; the
                                // medium layout ignores the click-day check.
                                if (isNativeFullClick) {
                                    NativeType.SMALL_FULL_CLICK
                                } else {
                                    NativeType.SMALL
                                }
                            } else {
                                NativeType.MEDIUM
                            }
                        )
                        .setShowStroke(true)
                        .setBackgroundColor(context.getColor(R.color.clock_option_container_color))
                        .setShimmerContentColor(context.getColor(R.color.clock_option_container_color))
                        .setRatingBarColor(context.getColor(R.color.clock_timer_color))
                        .setMainTextColor(context.getColor(R.color.clock_main_text_color))
                        .setStrokeColor(context.getColor(R.color.clock_divider_color))
                        .build()
                )
        }
    }

    override fun getScreen(): String {
        return "select_city_bottom_sheet"
    }

    private fun getDataCity() {
        // Must be set before loadAllWorldClockIfNeed so the load sees the current flag.
        viewModel.ignoreExisted = ignoreExisted
        viewModel.loadAllWorldClockIfNeed()

        // Collection is tied to the view lifecycle, and collectLatest drops a pending update when
        // a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getAllWorldClocks.collectLatest {
                val sizeList = it.size
                // Repeats the frame choice from adsNative: the left frame is used unless the
                // medium ad is shown in landscape.
                val usesLeftFrame = AppConfig.getInstance().getBoolean("enable_native_city") &&
                    (AppConfig.getInstance().getBoolean("enable_city_small_native_ui") ||
                        !resources.getBoolean(R.bool.is_landscape))
                // Overrides on each emission the visibility adsNative set. Example: with ads
                // enabled in portrait and a search that leaves 3 cities, the left frame is hidden;
                // at 5 or more it shows again. The right frame is not touched here.
                binding.adFrame.isVisible = usesLeftFrame && sizeList >= 5
                cityAdapter.submitList(it)
                binding.tvResultEmpty.isVisible = it.isEmpty()
            }
        }
    }

    private fun hideKeyboard(view: View) {
        // Does nothing when the host is not a ClockActivity.
        val imm = ((activity as? ClockActivity) ?: return).getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun initView(): FragmentDialogBottomSheetCityBinding {
        return binding.apply {
            tvCancel.setOnClickListener {
                hideKeyboard(edtSearch)
                dismiss()
            }
            // Sends the field's current text, an empty string on a fresh view, before the watcher
            // is attached, so the view model's filter starts in step with the field.
            viewModel.updateTextSearchWorldClock(
                binding.edtSearch.text?.toString() ?: ""
            )
            edtSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    viewModel.updateTextSearchWorldClock(s.toString())
                }

            })
            binding.rvCity.addOnScrollListener(onScrollListener)
            // Only the Done action is consumed here; returning false for other actions leaves them
            // to the default handling.
            binding.edtSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.edtSearch.hideKeyboard()
                    binding.edtSearch.clearFocus()
                    true
                } else {
                    false
                }
            }
            // Hides the keyboard and clears focus the same way as the Done action.
            binding.edtSearch.setOnBackKeyListener {
                binding.edtSearch.hideKeyboard()
                binding.edtSearch.clearFocus()
                true
            }
        }
    }

}
