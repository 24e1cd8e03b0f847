/*
 * Shows a launcher bottom sheet with a horizontally paged list of icon choices: a default icon, up
 * to four icon packs, and a closing "more" entry. Building the sheet inflates its layout and
 * starts a coroutine that reads the pro status and builds the item list on the IO dispatcher, then
 * gives both to the adapter. Tapping a pack or "view more" logs an action event, starts an icon
 * activity in a fresh task and dismisses the sheet. The page callback keeps the indicator in step
 * with the pager between attach and detach, and detach also cancels the loading job's children.
 */
package com.android.launcher3.views

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.android.launcher3.Launcher
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity
import com.norravo.ralvetra.icon_studio.activity.IconPreviewActivity
import com.norravo.ralvetra.icon_studio.api.IconPackApi
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.icon_studio.view.preview.IconPreviewRepository
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.util.IconPackConstants
import com.norravo.ralvetra.util.getIconPreference
import com.norravo.ralvetra.view.dialog.IconListAdapter
import com.elsanor.dortanix.pro.databinding.BottomSheetIconPackBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IconPackBottomSheet(context: Context, theme: Int) : BottomSheetDialog(context, theme),
    EventScreen {

    constructor(context: Context) : this(context, R.style.Theme_IconPackBottomSheet)

    /**
     * Used as the source context for every activity launched from the adapter's click handlers.
     */
    private val launcher = Launcher.getLauncher(getContext())
    private val binding = BottomSheetIconPackBinding.inflate(layoutInflater, null, false)
    private val iconPreviewRepository by lazy {
        IconPreviewRepository.getInstance(getContext())
    }

    private val iconRepository by lazy {
        IconRepository.getInstance(getContext())
    }

    /**
     * The named lambda handles the "more" entry. The trailing lambda receives the pack id as `it`,
     * which goes into both the event name and the `extra_id` extra.
     */
    private val adapter by lazy {
        IconListAdapter(onViewMoreClick = {
            pushActionEvent("click", "view_more")
            val intent =
                Intent(launcher, IconPackActivity::class.java).also { intent ->
                    intent.putExtra("extra_from_launcher", true)
                }
            launcher.startActivity(
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            dismiss()
        }) {
            pushActionEvent("click", "preview_pack_" + it)

            val intent = Intent(launcher, IconPreviewActivity::class.java).also { intent ->
                intent.putExtra("extra_id", it)
                intent.putExtra("extra_from_launcher", true)
            }
            // NEW_TASK with CLEAR_TASK makes the preview activity the root of a new task,
            // replacing whatever that task held.
            launcher.startActivity(
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            dismiss()
        }
    }

    /**
     * Holds the coroutine that loads the list, so a rebuild or detach can cancel its children.
     */
    private var job: Job? = null

    /**
     * Runs during construction, so loading starts before onCreate. The transparent window
     * background lets the layout's own background show.
     */
    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(binding.root)
        setupView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pushImpEvent()
    }


    /**
     * Parses a comma-separated id list from remote config, e.g. "12,7,3" gives [12, 7, 3]. If any
     * entry is not an integer, toInt throws and the whole result falls back to an empty list.
     */
    private fun getTopHitId(): List<Int> {
        return try {
            val str = AppConfig.getInstance().getString("top_hit_icon_pack_id", "")
            str.split(",").map { it.toInt() }
        } catch (e: Exception) {
            Log.e("IconPackBottomSheet", "getTopHitId: ", e)
            emptyList()
        }
    }

    private fun setupView() {

        binding.viewPager.adapter = adapter
        binding.pageIndicator.hideBackground(true)
        binding.pageIndicator.setActiveColor(
            context.resources.getColor(
                com.norravo.ralvetra.R.color.icon_pack_selected_background, null
            )
        )
        binding.pageIndicator.setInActiveColor(
            context.resources.getColor(
                com.norravo.ralvetra.R.color.icon_pack_default_background, null
            )
        )

        val dp4 = context.resources.getDimensionPixelSize(R.dimen.dp4)
        // The second argument is four times the first, e.g. 12 px gives 12 and 48.
        binding.pageIndicator.setDotRadius(dp4, 4 * dp4)

        val applicationContext = context.applicationContext
        // On the first call job is null, so nothing is cancelled.
        job?.cancelChildren()
        job = lifecycleScope.launch {
            // Set before listIconItem so the adapter knows the pro status when the items arrive.
            adapter.isPurchase = withContext(Dispatchers.IO) {
                IconPackConstants.isAtLeastPro()
            }
            adapter.listIconItem = withContext(Dispatchers.IO) {
                // -1 means no reference icon is stored, which marks the default entry as selected.
                val referenceIconId =
                    context.getIconPreference().getInt("reference_default_icon_id", -1)
                val topHitId = getTopHitId()
                val defaultIcon = IconItem.DefaultIcon(
                    selected = referenceIconId == -1,
                    iconBitmaps = iconRepository.loadDefaultIcon(9)
                )

                // A null response, null data or any exception all give an empty list, so local
                // icons fill the four slots instead.
                val listIconPack = try {
                    val iconApi = IconPackApi.getApi()
                    val allIconPacks =
                        iconApi.getAllIconPacks(
                            pageSize = 4,
                            page = 1,
                        )
                    if (allIconPacks == null) {
                        emptyList()
                    } else {
                        allIconPacks.data?.map {
                            IconItem.Icon(it.toIconModel())
                        } ?: emptyList()
                    }
                } catch (e: Exception) {
                    emptyList()
                }
                // Local icons top the list up to four. For ids in topHitId, reversing the list
                // turns earlier ids into larger indexes. Ids not in the list get -1 and sort last.
                // Example: topHitId [5, 8] reversed is [8, 5], so id 5 scores 1, id 8 scores 0,
                // and the order is 5, 8, then the rest.
                val listIcon = if (listIconPack.size < 4) {
                    val sortedBy = iconRepository.getAllIcons().sortedByDescending {
                        topHitId.reversed().indexOf(it.id.toInt())
                    }.take(4 - listIconPack.size)
                    listIconPack + sortedBy.map {
                        // Only local icons are compared with the stored reference id. Remote packs
                        // keep the default selection state.
                        IconItem.Icon(it, selected = it.id == referenceIconId)
                    }
                } else {
                    listIconPack
                }
                (listOf(defaultIcon) + listIcon + IconItem.MoreIcon).apply {
                    // This block runs on the IO dispatcher, so view changes are posted to the UI
                    // thread. The marker count includes the default and more entries, e.g. 1 + 4 +
                    // 1 = 6.
                    binding.pageIndicator.post {
                        binding.pageIndicator.setMarkersCount(size)
                    }
                    if (isEmpty()) {
                        binding.emptyText.post {
                            binding.emptyText.visibility = View.VISIBLE
                        }
                    } else {
                        binding.emptyText.post {
                            binding.emptyText.visibility = View.GONE
                        }
                    }
                }

            }
        }
    }


    override fun onStart() {
        super.onStart()
        // An unspecified measure gives the full content height, so the sheet peeks at its whole
        // layout.
        binding.root.measure(
            View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
        )
        behavior.peekHeight = binding.root.measuredHeight
        behavior.isGestureInsetBottomIgnored = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancelChildren()
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Properties are set in declaration order, after init. This is fine because the callback is
     * first used in onAttachedToWindow.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.pageIndicator.animateToPosition(position)
        }
    }

    /**
     * The screen name that the event log attaches to this sheet's impression and action events.
     */
    override fun getScreen(): String {
        return "launcher_icon_pack_bottom_sheet"
    }


}
