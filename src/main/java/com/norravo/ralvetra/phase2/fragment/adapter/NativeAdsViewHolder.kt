/*
 * Places a native ad into the holder's FrameLayout for a NativeAds item. It uses the native
 * manager cached under the item's cachedKey and tags the ad "main" plus the item id. bind stores
 * the key and the item, and onDestroy, onOnDetached and reloadContent use them to rebuild the same
 * tag. With it they clear that helper and empty the frame. bind must therefore run before the
 * cleanup methods can address the right ad.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.nativead.FailedNativeType
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.viewlib.context
import com.norravo.ralvetra.R
import theme.item.ListItem as BaseItem

class NativeAdsViewHolder(val frameLayout: FrameLayout) : BaseViewHolder(frameLayout) {

    /**
     * Assigned only at the end of bind, after applyNative; until then it holds its initial value.
     */
    private var cacheKey = ""
    /**
     * Kept only so the cleanup methods can rebuild the same "main" + id tag used in bind.
     */
    private var item: BaseItem.NativeAds? = null
    override fun bind(item: BaseItem, onItemClick: (BaseItem, View) -> Unit) {
        if (item !is BaseItem.NativeAds) return
        this.item = item
        val manager = AdManagerProvider.getInstance().getCachedNativeManager(item.cachedKey)

        manager.applyNative(
            frameLayout,
            NativeConfig.Builder()
                .setType(item.nativeType)
                .setAdHeight((context.resources.displayMetrics.heightPixels * 0.36f).toInt())
                .setShowStroke(true)
                .setStrokeWidth(context.resources.getDimensionPixelSize(R.dimen.dp1))
                .setStrokeColor(context.getColor(R.color.theme_transparent_separator))
                .setBackgroundRadius(context.resources.getDimensionPixelSize(R.dimen.dp16))
                .setBackgroundColor(Color.TRANSPARENT)
                .setMainTextColor(context.getColor(R.color.theme_text_primary))
                .setSubTextColor(context.getColor(R.color.theme_text_secondary))
                .setFailedType(FailedNativeType.GONE)
                .build(),
            "main${item.id}"
        )
        cacheKey = item.cachedKey
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the helper first and then removes the ad views, so the frame is empty before the
        // holder is reused.
        AdManagerProvider.getInstance().getCachedNativeManager(cacheKey).clearNativeHelper("main${item?.id}")
        frameLayout.removeAllViews()
    }

    override fun onOnDetached() {
        super.onOnDetached()
        AdManagerProvider.getInstance().getCachedNativeManager(cacheKey).clearNativeHelper("main${item?.id}")
        frameLayout.removeAllViews()
    }

    override fun reloadContent() {
        super.reloadContent()
        // Cleanup runs only when the subscription's removeAds flag is true; otherwise the ad
        // already shown stays in place.
        if(RemoteClient.userData.subscType.removeAds){
            AdManagerProvider.getInstance().getCachedNativeManager(cacheKey).clearNativeHelper("main${item?.id}")
            frameLayout.removeAllViews()
        }
    }
}
