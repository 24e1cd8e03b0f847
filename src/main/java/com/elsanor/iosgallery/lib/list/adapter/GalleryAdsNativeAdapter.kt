/*
 * A gallery adapter base that turns view type 17 into a native ad row and every other type into an
 * empty view. On each bind, the ad holder asks the shared AdManagerProvider's activity native ad
 * manager to fill its frame. The ad is scoped to the activity and the fragment's view lifecycle.
 * The ad type, small or small full-click, is chosen per holder from exceedNativeFullClickDay for
 * "gallery_grid".
 */
package com.elsanor.iosgallery.lib.list.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.norravo.common.ads.adapter.common.exceedNativeFullClickDay
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.viewlib.context
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.GalleryConstants
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem

abstract class GalleryAdsNativeAdapter(
    private val mOwner: FragmentActivity,
    private val mFragmentOwner: Fragment
) :
    BaseGalleryAdapter() {
    companion object {
        private const val TAG = "GalleryAdsNativeAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // Native ad item
            17 ->
                NativeViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.gallery_layout_ads_native_utilities, parent, false)
                )

            else -> EmptyViewHolder(View(mOwner))
        }
    }

    inner class NativeViewHolder(root: View) : BaseViewHolder(root) {
        private val frameLayout = root.findViewById<FrameLayout>(R.id.native_ad_frame)
        /**
         * Read once when the holder is created, so a recycled holder keeps the same ad type for
         * its whole life.
         */
        private val enableFullClickNative = context.exceedNativeFullClickDay("gallery_grid")

        /**
         * All four sides get the dp8 padding, insetting the ad inside its container.
         */
        init {
            frameLayout.setPadding(
                root.context.resources.getDimensionPixelSize(R.dimen.dp8),
                root.context.resources.getDimensionPixelSize(R.dimen.dp8),
                root.context.resources.getDimensionPixelSize(R.dimen.dp8),
                root.context.resources.getDimensionPixelSize(R.dimen.dp8)
            )
            Log.i(TAG, ": full $enableFullClickNative")
        }

        /**
         * The item is ignored, and every bind applies an ad again to the same tagged frame. This
         * must run while the fragment's view exists, because viewLifecycleOwner throws when it
         * does not.
         */
        override fun bind(item: GalleryItem) {
            AdManagerProvider.getInstance().getActivityNativeAdManager().applyNativeAd(
                mOwner, mFragmentOwner.viewLifecycleOwner, frameLayout.apply {
                    tag = "gallery_grid_fragment"
                },
                NativeConfig.Builder().setId(GalleryConstants.libraryNativeId)
                    .setShowStroke(true)
                    .setDisableElevation(true)
                    .setType(
                        if (enableFullClickNative) NativeType.SMALL_FULL_CLICK else NativeType.SMALL
                    ).build(),
            )

        }
    }
}
