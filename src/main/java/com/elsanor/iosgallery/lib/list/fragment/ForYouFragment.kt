/*
 * Shows the user's favorite gallery items in a horizontal list and, when a remote config flag
 * allows it, a small native ad below them. The list is fed by the view model's favoriteGallery
 * flow. A global layout listener on the list pushes the list's size into a state flow. That flow
 * is combined with the favorites, so the ad shows only when there is at least one real favorite
 * and the vertical space left over is above a minimum height.
 */
package com.elsanor.iosgallery.lib.list.fragment

import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.norravo.common.ads.adapter.common.exceedNativeFullClickDay
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.GalleryConstants
import com.elsanor.iosgallery.lib.databinding.FragmentForYouBinding
import com.elsanor.iosgallery.lib.list.adapter.GalleryFavoriteAdapter
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ForYouFragment : BaseGalleryFragment() {

    private lateinit var binding: FragmentForYouBinding
    private lateinit var adapter: GalleryFavoriteAdapter
    /**
     * Screen identifier; the same literal is passed to the full-click day check in onViewCreated.
     */
    override fun getScreen(): String {
        return "gallery_for_you"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentForYouBinding.inflate(inflater, container, false)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment has no activity, it returns before the list or ad is set up.
        val context = activity ?: return
        binding.topBar.leftIcon.isVisible = false
        binding.topBar.rightIcon.isVisible = false
        adapter = GalleryFavoriteAdapter()
        binding.favoriteList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.favoriteList.adapter = adapter
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed;
        // collectLatest drops an unfinished update when a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.favoriteGallery.collectLatest { list ->
                Log.d(TAG, "onViewCreated: list $list")
                adapter.submitList(list)
            }
        }

        // The flag is read once per view creation, so a config change takes effect only when the
        // view is next created.
        var show = AppConfig.getInstance().getBoolean("enable_gallery_native_favorite")
        Log.d(TAG, "onViewCreated: $show")
        if (show) {
            // This value is fixed for the life of the view and picks NativeType.SMALL_FULL_CLICK
            // over SMALL.
            val isFullNative =
                context.exceedNativeFullClickDay("gallery_for_you")
            Log.i(TAG, "onViewCreated: full $isFullNative")

            try {
                // After each layout pass, the listener publishes the list's measured size into
                // globalLayoutChangeFlow.
                binding.favoriteList.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }catch (e: Exception) {
                Log.e(TAG, "onViewAttachedToWindow: ", e)
            }
            // When the list leaves the window, this listener removes the layout listener.
            binding.favoriteList.addOnAttachStateChangeListener(onDetachListener)

            viewLifecycleOwner.lifecycleScope.launch {
                // Runs again whenever either the layout size or the favorites list emits; an empty
                // list, or one whose first item is EmptyFavorite, hides the ad.
                combine(
                    // The native ad fits only if the space left under the labels and the list is tall enough
                    globalLayoutChangeFlow.map { size ->
                        val yourHeight = size?.y ?: binding.favoriteList.height
                        val labelHeight = binding.labelText.height + ((binding.labelText.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((binding.labelText.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                        val favoriteLabelHeight = binding.favoriteLabel.height + ((binding.favoriteLabel.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((binding.favoriteLabel.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                        // Example: root 1600, label 60 plus margins 16 and 8, favorite label 50,
                        // list 400 gives 1600 - 84 - 50 - 400 = 1066.
                        val actualNativeHeight = binding.root.height - labelHeight - favoriteLabelHeight - yourHeight
                        // Falls back to 200 px when the fragment has no context.
                        val minNativeHeight = this@ForYouFragment.context?.resources?.getDimensionPixelSize(R.dimen.min_small_native_height) ?: 200
                        val isNativeEnable = actualNativeHeight > minNativeHeight
                        isNativeEnable
                    },
                    viewModel.favoriteGallery
                ) { enableByH, list ->
                    enableByH && list.isNotEmpty() && list[0] != GalleryItem.EmptyFavorite
                }.collectLatest {
                    Log.d(TAG, "onViewCreated: show $it")
                    if (it) {
                        binding.nativeContainer.isVisible = true
                        // This call runs again on every true emission, for example after a new
                        // favorites list arrives.
                        AdManagerProvider.getInstance().activityNativeAdManager.applyNativeAd(
                            context,
                            viewLifecycleOwner,
                            binding.nativeContainer.apply { tag = screen },
                            NativeConfig.Builder()
                                .setId(GalleryConstants.libraryNativeId)
                                .setShowStroke(true)
                                .setDisableElevation(true)
                                .setType(if (isFullNative) NativeType.SMALL_FULL_CLICK else NativeType.SMALL)
                                .build()
                        )
                    } else {
                        binding.nativeContainer.isVisible = false
                    }
                }
            }

        }




    }

    /**
     * Holds null until the first layout pass. Because StateFlow skips equal values and Point
     * compares x and y, a layout with an unchanged size does not re-trigger the combine.
     */
    private val globalLayoutChangeFlow = MutableStateFlow<Point?>(null)
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val width = binding.favoriteList.width
        val height = binding.favoriteList.height
        globalLayoutChangeFlow.value = Point(width, height)
    }

    private val onDetachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(v: View) {
            try{
                binding.favoriteList.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }catch (e: Exception){
                Log.e(TAG, "onViewDetachedFromWindow: ",e)
            }
        }
    }

    /**
     * Removes the attach listener, using the binding from the last created view.
     */
    override fun onDetach() {
        super.onDetach()
        binding.favoriteList.removeOnAttachStateChangeListener(onDetachListener)

    }

    companion object {
        private const val TAG = "ForYouFragment"
    }
}
