/*
 * Lets the user replace or reset the launcher icon of one app. A gallery button opens
 * PhotoSelectActivity through a result launcher, and the picked image goes to UCrop for a square
 * crop written to cacheDir/cropped.jpg. onActivityResult reads that file back, decodes it off the
 * main thread, and stores the bitmap in the IconConfigRepository row for the app's component,
 * creating the row if it is missing. After a store or a reset, the icon is reloaded through
 * IconProvider, shown, passed to the listener, and the launcher's icon cache and model are told
 * that the package changed. dpi, iconProvider, the repository and appState are all set in
 * onCreateView, and every later step depends on them.
 */
package com.android.launcher3.settings.changed_app_icon.screen

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.android.launcher3.IconProvider
import com.android.launcher3.LauncherAppState
import com.android.launcher3.Utilities
import com.norravo.common.launcher.ads.common.AdsUtil
import com.android.launcher3.feature.photo.PhotoSelectActivity
import com.android.launcher3.settings.changed_app_icon.extention.resultImage
import com.android.launcher3.settings.changed_app_icon.model.AppIconItem
import com.android.launcher3.settings.common.back
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.iconconfig.room.IconConfig
import com.norravo.iconconfig.room.IconConfigRepository
import com.elsanor.dortanix.pro.databinding.FragmentChangedIconBinding
import com.quaravex.eventlog.lib.common.EventScreen
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangedIconFragment : Fragment, EventScreen {

    /**
     * Null when the fragment is built through the no-argument constructor. Every method that uses
     * it checks for null first, so such an instance shows no app and ignores both crop results and
     * resets.
     */
    val appIconItem: AppIconItem?
    private val iconChangedListener: IconChangedListener?

    private var dpi: Int? = null
    private var iconProvider: IconProvider? = null
    private lateinit var iconConfigRepository: IconConfigRepository
    private lateinit var binding: FragmentChangedIconBinding

    private lateinit var resultImageChoose: ActivityResultLauncher<Intent>
    lateinit var appState: LauncherAppState

    /**
     * Used by newInstance. Fragment recreation by the framework goes through the no-argument
     * constructor instead, which leaves the item and the listener null.
     */
    constructor(appIconItem: AppIconItem?, iconChangedListener: IconChangedListener) : super() {
        this.appIconItem = appIconItem
        this.iconChangedListener = iconChangedListener
    }

    constructor() : super() {
        appIconItem = null
        iconChangedListener = null
    }

    companion object {
        private const val TAG = "ChangedIconFragment"

        fun newInstance(
            iconModel: AppIconItem,
            iconChangedListener: IconChangedListener
        ): ChangedIconFragment {
            return ChangedIconFragment(iconModel, iconChangedListener)
        }
    }


    /**
     * Only a successful UCrop request is handled. Cancelled crops and other request codes fall
     * through to super and change nothing.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // The cropped image is read back from the fixed cache path that was given to UCrop as
            // its destination, not from data.
            val file = File(context?.cacheDir, "cropped.jpg")
            if (file.exists()) {
                // deleteOnExit only schedules deletion for when the process ends, so the file can
                // still be read below.
                file.deleteOnExit()
            }
            val resultUri = Uri.fromFile(file)

            // Uri.fromFile never returns null, so the cropped file is always passed on. Whether it
            // holds a usable image is settled when it is decoded.
            resultUri?.let { onIconSelected(it) }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pushImpEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The icon density from the device profile, passed to IconProvider.getIcon whenever the
        // shown icon is reloaded.
        dpi = LauncherAppState.getInstance(context)
            .invariantDeviceProfile.fillResIconDpi
        iconProvider = IconProvider.newInstance(context)
        iconConfigRepository = IconConfigRepository.getInstance(requireContext())
        appState = LauncherAppState.getInstance(context)
        binding = FragmentChangedIconBinding.inflate(inflater, container, false)

        // The native ad is requested only for users without an in-app purchase. Otherwise the ad
        // frame is left as inflated.
        if (!BillingManager.getInstance().hasPurchasedInApp()) {
            activity?.let {
                AdManagerProvider.getInstance().activityNativeAdManager
                    .applyNativeAd(
                        it,
                        it,
                        binding.nativeAdFrame.apply {
                            tag = screen
                        },
                        NativeConfig.Builder()
                            .setId(
                                AdsUtil.getHomeSettingsNativeId()
                            )
                            .setType(NativeType.MEDIUM).build()
                    )
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpToolbar()

        // Must run before setUpItem's buttons can be used, because it assigns the lateinit
        // launcher that the gallery button uses.
        openGalleryChooseIcon()

        setUpItem()
    }

    private fun setUpItem() {
        appIconItem?.let {
            binding.imageApp.setImageDrawable(it.drawable)
            binding.nameApp.text = it.appInfo.label.toString()
        }

        binding.resetIconDefault.setOnClickListener { resetToDefault(it) }
    }

    /**
     * Clears the stored bitmap but keeps the repository row. When no row exists for the component,
     * the coroutine returns early, so there is no reload, no listener call and no cache
     * invalidation.
     */
    private fun resetToDefault(view: View) {
        pushActionEvent("click", "reset")
        if (appIconItem != null) {
            lifecycleScope.launch {
                Utilities.getIntentLauncher(appIconItem.appInfo.componentName)
                val config =
                    iconConfigRepository.getByComponentName(appIconItem.appInfo.componentName)
                        ?: return@launch
                config.icon = null
                iconConfigRepository.update(config)
                val provider = iconProvider
                val dpi = dpi

                if (provider != null && dpi != null) {
                    // The icon is reloaded on the IO dispatcher. The view update and the listener
                    // call then run back in the lifecycle scope.
                    appIconItem.drawable = withContext(Dispatchers.IO) {
                        provider.getIcon(appIconItem.appInfo, dpi, true)
                    }
                    binding.imageApp.setImageDrawable(appIconItem.drawable)
                    iconChangedListener?.iconChange(appIconItem)
                }
                // Removing the package's cached icons before onPackageChanged makes the model
                // rebuild the icons instead of reusing cached ones.
                withContext(Dispatchers.IO) {
                    appState.iconCache.removeIconsForPkg(
                        appIconItem.appInfo.componentName.packageName,
                        android.os.Process.myUserHandle()
                    )
                    appState.model.onPackageChanged(
                        appIconItem.appInfo.componentName.packageName,
                        android.os.Process.myUserHandle()
                    )
                }
            }
        }
    }

    private fun setUpToolbar() {
        binding.toolBar.actionBack.setOnClickListener { back() }
        appIconItem?.let {
            binding.toolBar.actionBarLabel.text = it.appInfo.label.toString()
        }
    }

    /**
     * Treats uri.path as a plain file path, so this suits the file uri of the cropped cache file.
     * A null path, or a stream BitmapFactory cannot decode, yields null, and the caller then
     * stops.
     */
    private suspend fun loadIconFromUri(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
        uri.path?.let {
            FileInputStream(it).use { fi ->
                return@withContext BitmapFactory.decodeStream(fi)
            }
        }
        return@withContext null
    }

    private fun onIconSelected(
        uri: Uri
    ) {
        lifecycleScope.launch {
            val bitmap = loadIconFromUri(uri) ?: return@launch
            update(bitmap)
        }
    }

    /**
     * Writes the bitmap into the existing config, or inserts a new one. If the lookup throws, the
     * exception is logged and handled like a missing row, so a new IconConfig is inserted.
     */
    private fun update(bitmap: Bitmap) {
        if (appIconItem == null) {
            return
        }
        lifecycleScope.launch {
            // Only the insert branch uses this intent, as the first IconConfig constructor
            // argument.
            val intent = Utilities.getIntentLauncher(appIconItem.appInfo.componentName)
            val iconConfig = try {
                iconConfigRepository.getByComponentName(appIconItem.appInfo.componentName)
            } catch (e: Exception) {
                Log.w(TAG, "update: ", e)
                null
            }
            if (iconConfig != null) {
                iconConfig.icon = bitmap
                iconConfigRepository.update(
                    iconConfig
                )
                val provider = iconProvider
                val dpi = dpi

                if (provider != null && dpi != null) {
                    appIconItem.drawable = withContext(Dispatchers.IO) {
                        provider.getIcon(appIconItem.appInfo, dpi, true)
                    }
                    binding.imageApp.setImageDrawable(appIconItem.drawable)
                    iconChangedListener?.iconChange(appIconItem)
                }
            } else {
                // A new row built from the launcher intent, with the bitmap as its third argument.
                iconConfigRepository.insert(
                    IconConfig(
                        intent,
                        null,
                        bitmap,
                        false
                    )
                )

                val provider = iconProvider
                val dpi = dpi
                if (provider != null && dpi != null) {
                    appIconItem.drawable = withContext(Dispatchers.IO) {
                        provider.getIcon(appIconItem.appInfo, dpi, true)
                    }
                    binding.imageApp.setImageDrawable(appIconItem.drawable)
                    iconChangedListener?.iconChange(appIconItem)
                }
            }

            // Unlike resetToDefault, the cache entry is updated directly with the new bitmap
            // rather than cleared for the whole package.
            appState.iconCache.updateShortcutInfo(
                appIconItem.appInfo.componentName,
                bitmap
            )
            appState.model.onPackageChanged(
                appIconItem.appInfo.componentName.packageName,
                android.os.Process.myUserHandle()
            )

        }

    }

    private fun openGalleryChooseIcon() {
        // Without a context this returns before both the launcher and the gallery button's
        // listener are set up.
        val context = this.context ?: return
        // Every pick crops to the same cache file, so each crop overwrites the previous one. The
        // result is held to a 1:1 aspect ratio and at most 512 by 512 pixels.
        resultImageChoose = resultImage { uri: Uri ->
            val destinationFileName = "cropped.jpg"
            val file = File(context.cacheDir, destinationFileName)
            if (file.exists()) {
                file.deleteOnExit()
            }
            val destinationUri = Uri.fromFile(file)
            // If UCrop cannot be started with the picked uri, the image's MediaStore _ID is looked
            // up and turned back into an external images content uri, which is then cropped
            // instead.
            try {
                UCrop.of(uri, destinationUri)
                    .withAspectRatio(1f, 1f)
                    .withMaxResultSize(512, 512)
                    .getIntent(context).let { startActivityForResult(it, UCrop.REQUEST_CROP) }
            } catch (ignore: Exception) {
                // Fall back to the media store content uri of the picked image
                lifecycleScope.launch {
                    val result = withContext(Dispatchers.IO) {
                        try {
                            // A null cursor, an empty cursor (getLong then throws) or any other
                            // exception gives null, so the fallback ends silently and no crop is
                            // started.
                            val cursor = context.contentResolver.query(
                                uri,
                                arrayOf(MediaStore.Images.ImageColumns._ID),
                                null,
                                null,
                                null
                            ) ?: return@withContext null
                            cursor.use {
                                cursor.moveToFirst()
                                val id = cursor.getLong(0)
                                ContentUris.withAppendedId(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                                )
                            }
                        } catch (ignore: Exception) {
                            null
                        }
                    } ?: return@launch

                    // Uses the same destination file and crop limits as the first attempt, so
                    // onActivityResult handles both paths in the same way.
                    UCrop.of(result, destinationUri)
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(512, 512)
                        .getIntent(context).let { this@ChangedIconFragment.startActivityForResult(it, UCrop.REQUEST_CROP) }
                }
            }
        }

        // Each tap starts a new pick. The chosen uri arrives in the callback registered above.
        binding.btnChooseGallery.setOnClickListener {
            val intent = Intent(context, PhotoSelectActivity::class.java)
            resultImageChoose.launch(intent)
        }
    }

    /**
     * The fixed screen name this fragment reports as an EventScreen, for the impression pushed in
     * onCreate and the reset action event.
     */
    override fun getScreen(): String {
        return "change_icon_edit"
    }

    /**
     * Called after each successful reload, with the same item whose drawable now holds the new or
     * default icon.
     */
    interface IconChangedListener {
        fun iconChange(appIconItem: AppIconItem)
    }
}
