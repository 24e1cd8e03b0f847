/*
 * Renders a mixed list of IconPackEvent rows, each subtype with its own view type and holder: icon
 * packs with download progress, app icon entries, native ad slots and empty placeholders.
 * getItemViewType and onCreateViewHolder share the numbers 0 to 3, and onBindViewHolder casts the
 * holder by the same subtype, so all three must change together. Download progress is kept outside
 * the diffed list in a map keyed by pack id that setDownloadStates replaces, while row diffing
 * comes from ChangeIconDiffCallback.
 */
package app.icons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.download2.DownloadProgress
import app.download2.DownloadState
import app.icon2.AppIconItem
import app.icon2.IconPackEvent
import app.icon2.IconPackModel
import app.json.types.buildLargeNativeAd
import app.settings.binding.CircularProgressBinding
import app.settings.binding.LinearListItemBinding
import com.norravo.common.settings.R
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import ads3.AdManagerProvider
import ads3.AppConfig
import launcher.category.LauncherConfig

class ChangeIconAdapter(
    private val onClickItem: (IconPackModel) -> Unit,
    private val onMoreClick: (() -> Unit)?,
    private val fragment: Fragment,
    private val lifecycleOwner: LifecycleOwner,
) : ListAdapter<IconPackEvent, RecyclerView.ViewHolder>(
    ChangeIconDiffCallback()
) {

    /**
     * As an expression with no else, this when must cover every subtype; each number must match
     * the branch in onCreateViewHolder that builds the holder onBindViewHolder later casts to.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is IconPackEvent.IconPackItem -> 0
        is IconPackEvent.Empty -> 1
        is IconPackEvent.IconChangePackItem -> 2
        is IconPackEvent.Dismissed -> 3
    }

    /**
     * Progress per icon pack id, read by DownloadViewHolder.bind; a pack with no entry is shown as
     * idle.
     */
    private var downloadStates: Map<String, DownloadProgress> = emptyMap()

    fun setDownloadStates(states: Map<String, DownloadProgress>) {
        downloadStates = states
        // Rebinds every row, because this map is not part of the diffed list and ListAdapter
        // cannot tell which rows it affects.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // Each cast relies on getItemViewType having chosen the matching holder for this position;
        // Empty rows start an ad load on every bind.
        when (val item = getItem(pos)) {
            is IconPackEvent.IconPackItem -> (holder as DownloadViewHolder).bind(item.iconPack)
            is IconPackEvent.IconChangePackItem -> (holder as AppViewHolder).bind(item.appIconItem)
            is IconPackEvent.Dismissed -> (holder as PlaceholderViewHolder).bind()
            is IconPackEvent.Empty -> (holder as AdViewHolder).loadAd()
        }
    }

    /**
     * An unknown view type throws IllegalArgumentException instead of returning a holder.
     */
    override fun onCreateViewHolder(p: ViewGroup, vt: Int): RecyclerView.ViewHolder = when (vt) {
        0 -> DownloadViewHolder(CircularProgressBinding.inflate(LayoutInflater.from(p.context), p, false))
        1 -> AdViewHolder(
            LayoutInflater.from(p.context).inflate(R.layout.a0, p, false)
        )
        2 -> AppViewHolder(LinearListItemBinding.inflate(LayoutInflater.from(p.context), p, false))
        3 -> PlaceholderViewHolder(
            LayoutInflater.from(p.context).inflate(R.layout.X, p, false)
        )

        else -> throw IllegalArgumentException("Unknown viewType: $vt")
    }

    inner class DownloadViewHolder(private val b: CircularProgressBinding) :
        RecyclerView.ViewHolder(b.root) {
        fun bind(item: IconPackModel) {
            // Falls back to iconZipName when the pack has no name.
            b.messageText.text = item.name ?: item.iconZipName
            com.bumptech.glide.Glide.with(b.root.context)
                .x(item.iconThumbValue).into(b.iconImage)

            val initialProgressState1 = downloadStates[item.id]
            // Only a DOWNLOADING or PENDING entry shows the progress overlay; a missing entry or
            // any other status takes the else branch.
            if (initialProgressState1 != null && (initialProgressState1.status == DownloadState.DOWNLOADING ||
                        initialProgressState1.status == DownloadState.PENDING)
            ) {
                b.contentLayout.alpha = 0.3f
                // Progress is read as a 0 to 100 value and scaled to a fraction, so 45 becomes
                // 0.45.
                b.progressView.setProgress(initialProgressState1.progress.toFloat() / 100)
                b.progressView.visibility = View.VISIBLE
                // A disabled root does not fire the click listener set below, so a pack cannot be
                // picked again while it is downloading.
                b.root.isEnabled = false
            } else {
                // The else branch resets visibility, alpha and enabled state because a recycled
                // holder may still carry another pack's downloading look.
                b.progressView.visibility = View.GONE
                b.contentLayout.alpha = 1.0f
                b.root.isEnabled = true
            }

            b.root.setOnClickListener {
                onClickItem(item)
            }
        }
    }

    inner class AdViewHolder(private val b: View) : RecyclerView.ViewHolder(b) {
        private val frameNativeAd: FrameLayout = b.findViewById<FrameLayout>(R.id.N2)


        /**
         * Runs on each bind of an Empty row, so any rebind, such as after setDownloadStates, calls
         * loadNativeAd again for this frame.
         */
        fun loadAd() {
            val adLoader = AdManagerProvider.getInstance().activityNativeAdManager
            frameNativeAd.tag = "changed_icon_list"
            // The AppConfig flag use_change_app_icon_native_large selects the SETTING_NEW type
            // when true and SMALL otherwise.
            val config = buildLargeNativeAd(
                b.context,
                LauncherConfig.selectedCategory,
                if (AppConfig.getInstance().getBoolean("use_change_app_icon_native_large"))
                    NativeAdType.SETTING_NEW
                else
                    NativeAdType.SMALL
            )
            adLoader
                .loadNativeAd(
                    fragment,

                    lifecycleOwner,
                    frameNativeAd,
                    config
                )
        }

        init {
            // The init block runs after the frameNativeAd initializer, so the frame is found
            // before its equal padding on all four sides is set, once per holder.
            val padding = b.context.resources.getDimensionPixelSize(R.dimen.o);
            frameNativeAd.setPadding(
                padding,
                padding,
                padding,
                padding
            )
        }
    }

    inner class AppViewHolder(private val b: LinearListItemBinding) :
        RecyclerView.ViewHolder(b.root) {
        fun bind(item: AppIconItem) {
            // Both values come straight from the AppIconItem, with no loading step.
            b.iconImage.setImageDrawable(item.drawable)
            b.footerText.text = item.appInfo.label.toString()
            // Only the title text reacts to taps here, and a null onMoreClick makes the tap do
            // nothing.
            b.titleText.setOnClickListener {
                onMoreClick?.invoke()
            }
        }
    }

    inner class PlaceholderViewHolder(private val b: View) : RecyclerView.ViewHolder(b) {

        fun bind() {}
    }
}
