/*
 * Runs a photo editing screen. Once media read permission is granted, it shows the image from the
 * launching intent in the photo view. The user can set effect values or pick a filter preset, crop
 * with UCrop, and draw, erase or add text, emoji and stickers through a PhotoEditorImpl.
 * FilterViewModel holds the shared state: the selected tab and effect, the filter lists, the alpha
 * and text style configs, the cropped source Uri, and an editing flag that swaps the bottom bar
 * for the drawing nav. The view model's apply callback, set in setupEditor, turns the current
 * values into EditorFilter objects for the editor. Saving hands a PNG file name to SaveFileHelper
 * after a write permission check, and back navigation asks for confirmation once hasEdits is set.
 */
package com.elsanor.iosgallery.lib.edit

import shape.EditorAction
import app.pickers.ColorAdapter
import app.pickers.EmojiAdapter
import app.pickers.StickerAdapter
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.common.showInter
import align.TextAlign
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.locale.LocaleAwareActivity
import app.colorpicker.ColorPickerDialog
import com.norravo.common.viewlib.view.FocalSeekbarView
import com.norravo.common.viewlib.view.ValueProgressView
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.BottomBarView
import com.elsanor.iosgallery.lib.custom.BottomNavViewGallery
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventScreen
import com.yalantis.ucrop.UCrop
import app.bindings.FocalSeekbarLayoutBinding
import app.bindings.FocalToolBinding
import app.bindings.PhotoEditorLayoutBinding
import app.bindings.RecyclerBinding
import app.bindings.RecyclerOnlyBinding
import app.bindings.SeekbarPanelBinding
import dialog.InputDialogFragment
import dialog.LoadingDialog
import dialog.OptionDialogFragment
import app.util.safeShow
import app.gallery2.EventLocation
import app.gallery2.SaveFileHelper
import com.elsanor.iosgallery.lib.common.hasPermission
import helper.logOverlayEvent
import com.norravo.common.ads.adapter.inter.InterLoadManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import filter.EditorTab
import filter.FilterType
import app.popup2.CustomPadding
import photoeditor.EditorFilter
import photoeditor.EditorListener
import photoeditor.PanelType
import photoeditor.PhotoEditor
import photoeditor.PhotoEditorImpl
import photoeditor.TextStyleBuilder
import popup.DialogBuilder
import utils.dpToPx
import utils.isTabletLayout
import ui.filter.viewmodel.FilterViewModel
import java.io.File

/**
 * Implements EditorListener so the editor reports panel changes, text taps and touches back to
 * this activity. Implements EventScreen so the name from getScreen tags logged overlay events and
 * is handed to the ad manager on every resume.
 */
class EditPhotoActivity : LocaleAwareActivity(),
    EditorListener,
    EventScreen {

    /**
     * Inflated in onCreate before any setup step runs; every method that reads it relies on that
     * order, including applyInsetsPadding.
     */
    private lateinit var binding: PhotoEditorLayoutBinding
    /**
     * Built by FilterViewModel.Factory through viewModels, so it outlives configuration changes.
     * It holds the state that the observers, panels and click handlers read and write.
     */
    private val viewModel: FilterViewModel by viewModels {
        FilterViewModel.Factory()
    }

    /**
     * Null when no save dialog has been created. showSavingDialog replaces it, dismissSavingDialog
     * clears it only if it was showing, and onDestroy dismisses whatever is left.
     */
    private var progressDialog: LoadingDialog? = null
    /**
     * Created in onCreate; saveImage is only reachable from user actions after that.
     */
    private lateinit var mSaveFileHelper: SaveFileHelper
    /**
     * False until loadSourceImage runs. It decides whether the action button goes through the
     * hasEdits check and whether the top bar tap may open the save dialog.
     */
    private var isReady = false
    /**
     * Lazy, so the manager is fetched on first use: in onCreate when the remote flag allows
     * preloading, or else in cropImage or onResume.
     */
    private val adsManager: InterLoadManager by lazy {
        AdManagerProvider.getInstance().getInterLoadManager()
    }

    /**
     * Built in setupEditor and left null when the activity has no intent, which is why every use
     * goes through a safe call.
     */
    private var editor: PhotoEditorImpl? = null

    /**
     * The panels below are built the first time showPanel asks for them and reused afterwards.
     * Their listeners and any coroutines they launch are therefore set up once, and slider
     * positions persist across tab switches.
     */
    private val brightnessPanel by lazy { createBrightnessPanel() }
    private val focusPanel by lazy { createColorPanel() }
    private val textPanel by lazy { createTextPanel() }
    private val emojiList by lazy { createEmojiList() }
    private val stickerList by lazy { createStickerList() }
    /**
     * Set by panel value changes, crop success, main seekbar moves, emojis and stickers. It is
     * read only by onBackPressed.
     */
    private var hasEdits: Boolean = false

    // ✅ Dùng ActivityResult API để xin quyền hiện đại
    private val readPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            onImagePermissionResult(permissions)
        }

    /**
     * Both launchers are registered in field initializers because registerForActivityResult must
     * be called before the activity reaches STARTED. The read results go to
     * onImagePermissionResult and the write results to onWritePermissionResult.
     */
    private val writePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            onWritePermissionResult(permissions)
        }

    /**
     * Pads binding.root rather than the view it is given, using the union of system bar and
     * display cutout insets plus 4dp extra at the top. For example, a 24px status bar at density 2
     * gives a top padding of 24 + 8 = 32px. Returning CONSUMED keeps child views from applying the
     * same insets a second time.
     */
    private fun applyInsetsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout()
        )
        binding.root.setPadding(
            systemBars.left,
            systemBars.top + 4f.dpToPx().toInt(),
            systemBars.right,
            systemBars.bottom
        )
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * The activity serves as its own context; the dialog builders below read strings and colors
     * through it.
     */
    override fun getContext(): Context {
        return this
    }

    /**
     * The given view only carries the listener; the padding always lands on binding.root, so the
     * binding must exist before insets are dispatched.
     */
    override fun applyInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view, ::applyInsetsPadding)
    }

    /**
     * SystemBarStyle.auto with 0 for both scrims leaves the status and navigation bars transparent
     * in light and dark themes. Content draws behind them, which is why applyInsetsPadding pads
     * the root.
     */
    override fun enableEdgeToEdge() {
        enableEdgeToEdge(
            SystemBarStyle.auto(0, 0),
            SystemBarStyle.auto(0, 0)
        )
    }

    /**
     * Any slider or value change reported by the editor counts as an edit, and the undo and redo
     * icons are redrawn to match the new history.
     */
    override fun onPanelValueChanged(viewType: PanelType, progress: Int) {
        hasEdits = true
        refreshUndoRedoIcons()
    }

    /**
     * A removal only refreshes the icons; hasEdits keeps whatever value it had.
     */
    override fun onPanelItemRemoved(viewType: PanelType, count: Int) {
        refreshUndoRedoIcons()
    }

    /**
     * UCrop started with start(this) reports back through this callback. Only RESULT_OK replaces
     * the image; a cancel or an error leaves the current picture. In every crop result, the bottom
     * bar selection is reset to the position of the view model's tab in EditorTab.entries, so the
     * bar's item order has to match the enum order.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UCrop.REQUEST_CROP) {
            when (resultCode) {
                RESULT_OK -> {
                    hasEdits = true
                    handleCropResult(data)
                }
            }

            binding.bottomBar.setSelectedIndex(EditorTab.entries.indexOf(viewModel.getSelectedTab().value))
        }
    }

    /**
     * History size recorded when drawing mode is entered; the Done button merges the entries added
     * since then.
     */
    private var adjustStartIndex = 0

    /**
     * Shared colour for the brush and for new or restyled text; only onColorSelected changes it.
     */
    private var selectedColor: Int = Color.BLACK

    /**
     * Passed to mergeHistory; nothing in this class changes it from 0.
     */
    private var adjustValue = 0
    /**
     * Shared by showExitConfirmDialog and showDiscardDialog, so opening either dialog blocks both
     * for 500 ms.
     */
    private var lastClickTime = 0L

    override fun getScreen(): String {
        return "gallery_photo_editor"
    }

    /**
     * Tablets are locked to portrait, while phones follow the user's rotation setting and the
     * sensor. The interstitial is preloaded unless the remote flag disable_gallery_inter_crop is
     * true; cropImage passes the same key to showInter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PhotoEditorLayoutBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        pushImpEvent()
        if (isTabletLayout(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        }

        if (!AppConfig.getInstance().getBoolean("disable_gallery_inter_crop")) {
            adsManager.loadInter(null)
        }

        mSaveFileHelper = SaveFileHelper(this@EditPhotoActivity)

        // setupEditor runs first, so the editor field and the view model's apply callback exist
        // before the later steps install listeners that use them.
        this.setupEditor()
        this.setupBackAndDone()
        this.setupActionButtons()
        this.setupBottomBar()
        this.setupObservers()
        this.setupBottomNav()
        // Starts with no recorded history offset until drawing mode is entered.
        adjustStartIndex = 0
    }

    /**
     * Wires three things together: the list rebuild driven by the filter state and tab, the main
     * seekbar that follows the selected item, and the seekbar listener that writes the value back
     * into that item.
     */
    private fun setupObservers() {
        lifecycleScope.launch {
            // combine emits whenever either the filter state or the tab changes, and collectLatest
            // drops an unfinished pass when a newer pair arrives. The FILTERS tab lists presets
            // from state.filters; every other tab lists effects from state.items.
            combine(
                viewModel.getFilterFlow(),
                viewModel.getSelectedTab()
            ) { f, s ->
                f to s
            }.collectLatest { (state, tab) ->
                val items = if (tab == EditorTab.FILTERS) state.filters else state.items
                // The tab's rows, filled as the other editor's PanelItemsRenderer fills them: an
                // effect's value or a preset's picture each; a tap selects it (a preset is applied).
                if (binding.recyclerList.tag != tab || binding.recyclerList.childCount != items.size) {
                    // The view's tag records which tab the rows belong to. Switching from ADJUST
                    // to FILTERS therefore rebuilds the rows even when both lists have the same
                    // length, while a value-only change keeps the existing rows.
                    binding.recyclerList.removeAllViews()
                    binding.recyclerList.tag = tab
                    items.forEachIndexed { index, item ->
                        val row = layoutInflater.inflate(
                            if (tab == EditorTab.FILTERS) R.layout.item_filter else R.layout.item_adjust_value,
                            binding.recyclerList, false
                        )
                        // Effect rows inflate as ValueProgressView and show the thumbnail as a
                        // drawable; preset rows that inflate as an ImageView show it as an image
                        // resource.
                        if (row is ValueProgressView) row.setDrawable(ContextCompat.getDrawable(this@EditPhotoActivity, item.thumbnail))
                        if (row is android.widget.ImageView) row.setImageResource(item.thumbnail)
                        // On the FILTERS tab a tap writes the preset into state.selected directly,
                        // mutating the current state object. On every tab it publishes the index
                        // and item pair that drives the main seekbar.
                        row.setOnClickListener {
                            if (tab == EditorTab.FILTERS) state.selected = item
                            viewModel.getSelectedFilter().value = index to item
                        }
                        binding.recyclerList.addView(row)
                    }
                }
                // Runs on every emission, rebuilt or not, pushing each item's current value into
                // its row. Rows that are not ValueProgressView are left as they are.
                items.forEachIndexed { index, item ->
                    val child = binding.recyclerList.getChildAt(index)
                    if (child is ValueProgressView) {
                        child.setValue(item.value)
                    }
                }
            }
        }

        // Whenever an effect or preset is selected, the main seekbar jumps to that item's value on
        // a 0 to 100 range. A null selection leaves the seekbar untouched.
        lifecycleScope.launch {
            viewModel.getSelectedFilter().collectLatest {
                if (it != null) {
                    binding.focalSeekbar.setValue(it.second.value.toFloat())
                    binding.focalSeekbar
                        .apply {
                            setMin(0F)
                            setMax(100F)
                        }
                }
            }
        }

        binding.focalSeekbar.setOnChangeListener(object : FocalSeekbarView.OnChangeListener {
            override fun onDragMove(progress: Int) {
                // do nothing
            }

            // Only the final value acts; drag moves and drag end are ignored. The progress is
            // stored in the selected item, and hasEdits is set even when nothing is selected.
            override fun onValueChanged(progress: Int) {
                viewModel.getSelectedFilter().value?.let {
                    it.second.updateValue(progress)
                    // The pair's index equals the child index because the rebuild adds rows in
                    // list order.
                    val vv = binding.recyclerList.getChildAt(
                        it.first
                    )
                    if (vv is ValueProgressView) {
                        vv.setDrawValue(true)
                        vv.setValue(
                            it.second.value
                        )
                    }
                }
                hasEdits = true
            }

            override fun onDragEnd(progress: Int) {
                // do nothing
            }
        })
    }

    /**
     * Before the image is ready, the action button calls the base back handling directly, so no
     * dialog can appear. Afterwards it goes through onBackPressed, which asks for confirmation
     * only when hasEdits is set. The top bar opens the save dialog only once ready.
     */
    private fun setupBackAndDone() {
        binding.imageAction.setOnClickListener { view ->
            if (isReady) {
                onBackPressed()
            }else{
                super.onBackPressed()
            }
        }

        binding.galleryTop.setOnClickListener { view ->
            if (isReady) {
                this.showDiscardDialog()
            }
        }
    }

    /**
     * Called once read permission is granted or was already held. isReady is set before the Uri
     * check, so an intent without data still ends up ready, with nothing loaded.
     */
    private fun loadSourceImage() {
        // Ẩn dialog/thanh xin quyền
        binding.deferView.setOnClickListener(null)
        binding.deferView.visibility = View.GONE
        isReady = true
        // Uri ảnh chọn
        val sourceUri = intent.data ?: return

        lifecycleScope.launch {
            // Nếu ViewModel có URI trung gian → ưu tiên dùng nó
            val targetUri = viewModel.getSourceUri() ?: sourceUri.let {
                // Uri chưa có scheme → convert sang file Uri
                if (it.scheme == null) Uri.parse("file://$it") else it
            }

            val contentResolver = contentResolver
            // A size below 100 goes straight to setImageURI, for example 2.5. A size of 100 or
            // more is loaded through Glide with the memory cache skipped.
            val sizeMb = viewModel.getFileSizeMb(targetUri, contentResolver)

            // Only exceptions thrown while these calls run reach the catch, and the screen then
            // closes.
            try {
                if (sizeMb < 100.0) {
                    // Ảnh nhỏ → load trực tiếp
                    binding.photoView.source.setImageURI(targetUri)
                } else {
                    // Ảnh lớn → dùng Glide
                    Glide.with(this@EditPhotoActivity)
                        .load(targetUri)
                        .skipMemoryCache(true)
                        .into(binding.photoView.source)
                }
            } catch (e: Exception) {
                // Lỗi khi load ảnh → đóng màn
                finish()
            }
        }

    }

    /**
     * Re-enters saveImage after a write grant; the permission check there runs again before
     * anything is saved.
     */
    private fun saveImageAfterPermission() {
        saveImage()
    }

    /**
     * A single grant is enough. On Android 13, granting images while denying video still loads the
     * picture. An empty result or an all-denied result closes the screen.
     */
    private fun onImagePermissionResult(permissions: Map<String, Boolean>) {
        if (permissions.isNotEmpty()) {
            if (permissions.entries.any { it.value }) {
                loadSourceImage()
                return
            }
        }
        finish()
    }

    /**
     * A denial does nothing: no save happens and no message is shown.
     */
    private fun onWritePermissionResult(permissions: Map<String, Boolean>) {
        if (permissions.isNotEmpty()) {
            if (permissions.entries.any { it.value }) {
                saveImageAfterPermission()
                return
            }
        }
    }

    /**
     * The empty click listener makes the visible defer view swallow taps until loadSourceImage
     * hides it. Android 13 and newer request READ_MEDIA_VIDEO and READ_MEDIA_IMAGES; older
     * versions request READ_EXTERNAL_STORAGE. Only permissions not yet held are requested.
     */
    private fun requestMediaPermissions() {
        // Hiện view chặn thao tác trong lúc xin quyền
        binding.deferView.setOnClickListener {}
        binding.deferView.visibility = View.VISIBLE

        val permissions = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermission(Manifest.permission.READ_MEDIA_VIDEO)) {
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            }
            if (!hasPermission(Manifest.permission.READ_MEDIA_IMAGES)) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            }
        } else {
            if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }

        if (permissions.isNotEmpty()) {
            val shouldShowRationale = permissions.any {
                shouldShowRequestPermissionRationale(it)
            }
            // When a rationale is due, a toast explains the need before the request is launched.
            if (shouldShowRationale) {
                Toast.makeText(
                    this,
                    R.string.permission_required,
                    Toast.LENGTH_LONG
                ).show()
            }
            readPermissionLauncher.launch(permissions.toTypedArray())
        } else {
            // Everything is already held, so the image loads at once without a result callback.
            loadSourceImage()
        }
    }

    /**
     * saveImage calls this only when the permission is missing, so the list normally holds that
     * single entry.
     */
    private fun requestWritePermission() {
        val permissions = mutableListOf<String>()
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (permissions.isNotEmpty()) {
            writePermissionLauncher.launch(permissions.toTypedArray())
        }
    }

    /**
     * On scoped storage no write permission is needed. Otherwise a missing permission triggers the
     * request and returns, and a grant re-enters through saveImageAfterPermission. The file name
     * is the current millisecond time with a .png suffix.
     */
    private fun saveImage() {
        try {
            // Đặt tên file output (.png)
            val fileName = System.currentTimeMillis().toString() + ".png"

            // Check quyền ghi: nếu chưa có thì hỏi
            if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && !SaveFileHelper.isScopedStorage()) {
                requestWritePermission()
                return
            }

            showSavingDialog()

            // Gọi lưu ảnh
            mSaveFileHelper.save(
                fileName,
                object : SaveFileHelper.OnSaveListener {
                    // The helper may call back on any thread; lifecycleScope runs the UI work on
                    // the main dispatcher. Success closes the screen, and failure shows the
                    // helper's message and keeps the editor open.
                    override fun onSaved(success: Boolean, path: String, message: String, uri: Uri) {
                        // Callback khi lưu xong → xử lý UI ở coroutine
                        lifecycleScope.launch {
                            dismissSavingDialog()
                            if (success) {
                                finish()
                            } else {
                                Toast.makeText(this@EditPhotoActivity, message, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            )

        } catch (e: Exception) {
            // Exceptions are only logged; the user sees no message.
            Log.e(EditPhotoActivity::class.java.simpleName, "saveImage: ", e)
        }
    }

    /**
     * The slider edits the shared alpha config on a 0 to 100 range, and its initial value is read
     * from it. The five buttons set an EditorAction shape in the view model, and the collector
     * highlights the button matching the current shape. Adjust is matched by type because each
     * click creates a new Adjust instance; the others are matched by equality.
     */
    private fun createBrightnessPanel(): LinearLayout {
        val layoutBrightness = FocalToolBinding.inflate(layoutInflater, null, false)
        layoutBrightness.seekbar.apply {
            setMin(0F)
            setMax(100F)
            setValue(viewModel.getAlphaConfig().value)
        }
        layoutBrightness.seekbar.setOnChangeListener(object : FocalSeekbarView.OnChangeListener {
            override fun onDragMove(progress: Int) {}

            override fun onValueChanged(progress: Int) {
                viewModel.getAlphaConfig().value = progress.toFloat()
            }

            override fun onDragEnd(progress: Int) {}
        })
        // Đánh dấu nút đang được chọn theo thao tác hiện tại
        lifecycleScope.launch {
            viewModel.getShape().collectLatest { action ->
                layoutBrightness.buttonFirst.isSelected = action is EditorAction.Adjust
                layoutBrightness.buttonSecond.isSelected = action == EditorAction.CancelLike
                layoutBrightness.buttonThird.isSelected = action == EditorAction.ConfirmLike
                layoutBrightness.buttonFourth.isSelected = action == EditorAction.Reset
                layoutBrightness.buttonFifth.isSelected = action == EditorAction.Toggle
            }
        }

        layoutBrightness.buttonSecond.setOnClickListener { viewModel.setShape(EditorAction.CancelLike) }
        layoutBrightness.buttonThird.setOnClickListener { viewModel.setShape(EditorAction.ConfirmLike) }
        layoutBrightness.buttonFirst.setOnClickListener { viewModel.setShape(EditorAction.Adjust()) }
        layoutBrightness.buttonFourth.setOnClickListener { viewModel.setShape(EditorAction.Reset) }
        layoutBrightness.buttonFifth.setOnClickListener { viewModel.setShape(EditorAction.Toggle) }

        return layoutBrightness.root
    }

    /**
     * Used for the eraser tab. The slider and the number label both start from the same alpha
     * config as the brush panel, and a drag updates the label and the config together.
     */
    private fun createColorPanel(): LinearLayout {
        val layoutBrush = SeekbarPanelBinding.inflate(layoutInflater, null, false)
        layoutBrush.valueProgress.apply {
            setDrawValue(true)
        }
        layoutBrush.focalSeekbar.apply {
            setMin(0F)
            setMax(100F)
            setValue(viewModel.getAlphaConfig().value)
        }
        layoutBrush.valueProgress.apply {
            setValue(viewModel.getAlphaConfig().value.toInt())
            setColor(resources.getColor(R.color.seekbar_accent, null))
        }
        layoutBrush.focalSeekbar.setOnChangeListener(object : FocalSeekbarView.OnChangeListener {
            override fun onDragMove(progress: Int) {}

            override fun onValueChanged(progress: Int) {
                layoutBrush.valueProgress.setValue(progress)
                viewModel.getAlphaConfig().value = progress.toFloat()
            }

            override fun onDragEnd(progress: Int) {}
        })
        return layoutBrush.root
    }

    /**
     * A null from the colour picker is ignored. Otherwise the colour becomes the brush colour and
     * the text style colour. If the editor's selected graphic is a text item (root id text_root),
     * its text view is restyled at once.
     */
    private fun onColorSelected(integer: Int?) {
        if (integer == null) return
        selectedColor = integer
        editor?.setBrushColor(selectedColor)
        viewModel.getShadowConfig().withTextColor(selectedColor)
        editor?.let {
            val drawable = it.getSelectedGraphic()?.getRootView()
            if (drawable != null && drawable.id == R.id.text_root) {
                viewModel.getShadowConfig().applyStyle(
                    drawable.findViewById<TextView>(R.id.text_content)
                )
            }
        }
    }

    /**
     * Building the panel resets the shared text style to size 18 and to selectedColor, then reads
     * the size back to place the slider and label. Tapping the label shows the slider and hides
     * the colours; tapping the bottom frame does the reverse.
     */
    private fun createTextPanel(): LinearLayout {
        val layoutText = FocalSeekbarLayoutBinding.inflate(layoutInflater, null, false)
        viewModel.getShadowConfig().withTextSize(18F)
        viewModel.getShadowConfig().withTextColor(selectedColor)

        layoutText.progressValue.setDrawValue(true)
        layoutText.progressValue.setColor(resources.getColor(R.color.seekbar_accent, null))

        layoutText.seekbarFocal.apply {
            setMin(0F)
            setMax(100F)
            setColor(resources.getColor(R.color.seekbar_accent, null))
        }
        val size = viewModel.getShadowConfig().getValues()[TextStyleBuilder.TextStyle.SIZE] as Float
        layoutText.seekbarFocal.setValue(size)
        layoutText.progressValue.setValue(size.toInt())
        layoutText.seekbarFocal.setOnChangeListener(object : FocalSeekbarView.OnChangeListener {
            override fun onDragMove(progress: Int) {}

            override fun onValueChanged(progress: Int) {
                layoutText.progressValue.setValue(progress)
                viewModel.getShadowConfig().withTextSize(progress.toFloat())
            }

            override fun onDragEnd(progress: Int) {}
        })

        layoutText.progressValue.setOnClickListener {
            layoutText.seekbarFocal.visibility = View.VISIBLE
            layoutText.recyclerList.visibility = View.GONE
        }

        layoutText.frameBottom.setOnClickListener {
            layoutText.seekbarFocal.visibility = View.GONE
            layoutText.recyclerList.visibility = View.VISIBLE
        }

        // A colour picked here tints the top frame and restyles the selected text item. It does
        // not change selectedColor or the brush colour.
        layoutText.recyclerList.adapter = ColorAdapter {
            layoutText.frameTop.backgroundTintList = ColorStateList.valueOf(it)
            viewModel.getShadowConfig().withTextColor(it)
            editor?.let { e ->
                val drawable = e.getSelectedGraphic()?.getRootView()
                if (drawable != null && drawable.id == R.id.text_root) {
                    viewModel.getShadowConfig().applyStyle(
                        drawable.findViewById<TextView>(R.id.text_content)
                    )
                }
            }
        }
        return layoutText.root
    }

    /**
     * The local binding hides the activity's binding field inside this method; its root is the
     * RecyclerView itself.
     */
    private fun createEmojiList(): RecyclerView {
        val binding = RecyclerOnlyBinding.inflate(layoutInflater, null, false)

        binding.root.adapter =
            EmojiAdapter(this) {
                onEmojiSelected(it)
            }
        return binding.root
    }

    /**
     * Stickers load in a coroutine, so the list is empty until loadStickers returns and
     * setStickers fills the adapter.
     */
    private fun createStickerList(): RecyclerView {
        val binding = RecyclerBinding.inflate(layoutInflater, null, false)

        val adapter = StickerAdapter {
            onStickerSelected(it)
        }
        binding.root.adapter = adapter
        lifecycleScope.launch {
            adapter.setStickers(viewModel.loadStickers(this@EditPhotoActivity))
        }
        return binding.root
    }

    /**
     * hasEdits is set even when the editor is null and nothing was added.
     */
    private fun onEmojiSelected(it: String) {
        editor?.addEmoji(it)
        hasEdits = true
    }

    /**
     * Same as emojis: the sticker bitmap goes to the editor and the screen counts as edited.
     */
    private fun onStickerSelected(it: Bitmap) {
        editor?.addSticker(it)
        hasEdits = true
    }

    /**
     * UCrop starts from the lambda passed to showInter rather than directly. The destination is a
     * fixed cache file, so each crop overwrites the previous output.
     */
    private fun cropImage(sourceUri: Uri) {
        adsManager.showInter(this, "disable_gallery_inter_crop", true, "gallery", {
            val destinationUri = Uri.fromFile(
                File(
                    cacheDir,
                    "SampleCropImage.jpeg"
                )
            )

            UCrop.of(sourceUri, destinationUri)
                .applyCropOptions()
                .start(this)
        })
    }

    /**
     * Output is JPEG at quality 90, and the crop frame can be resized freely instead of keeping a
     * fixed ratio.
     */
    private fun UCrop.applyCropOptions(): UCrop {
        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setFreeStyleCropEnabled(true)
        options.setCompressionQuality(90)
        return this.withOptions(options)
    }

    /**
     * Returns without change when the result has no data or no output Uri. The Uri is stored in
     * the view model so later loads and crops start from the cropped file. Clearing the image
     * first matters because ImageView ignores setImageURI with the Uri it already shows, and every
     * crop writes to the same file.
     */
    private fun handleCropResult(data: Intent?) {
        val uri: Uri = UCrop.getOutput(data ?: return) ?: return
        viewModel.setSourceUri(uri)
        binding.photoView.source.setImageURI(null)
        binding.photoView.source.setImageURI(uri)
    }

    /**
     * Returns when the last dialog opened 0 to 500 ms ago; a negative delta, after the clock moves
     * back, passes. Discard leaves through exitWithoutConfirm, and Keep editing just closes the
     * dialog.
     */
    private fun showExitConfirmDialog() {
        val currentTime = System.currentTimeMillis()
        val delta = currentTime - lastClickTime
        if (delta in 0..500) return
        lastClickTime = currentTime
        val screen = getScreen()
        logOverlayEvent(this, screen, "confirm_dialog", EventLocation.DIALOG)
        val builder = DialogBuilder
            .create(this)
           .setTitle(
               getContext().getString(R.string.discard_changes_title)
            )
               .setTitleGravity(TextAlign.CENTER)
            .setCancelable(true)
            .setTitleStyle(
                typeface = Typeface.DEFAULT,
                sizeSp = 14,
                textColor = this.getColor(R.color.dialog_title),
                gravity = Gravity.START,
            )
            .setPadding(
                CustomPadding(16,16,16,16)
            )

               .setAnchor(binding.root)
               .setIcon(R.drawable.ic_dialog_warning)
               .setIconTint(this.getColor(R.color.dialog_icon_tint))
               .setBorder(1).setOverlayAlpha(248)
        builder
               .addButton(
                   text = getContext().getString(R.string.discard),
                   textColor = getContext().getColor(R.color.dialog_destructive_text),
                   backgroundColor = getContext().getColor(R.color.dialog_button_background),
                   listener = {
                       exitWithoutConfirm()
                   },
                   typeface = Typeface.DEFAULT_BOLD
               )
               .addButton(
                   text = getContext().getString(R.string.keep_editing),
                   textColor = getColor(com.norravo.common.osview.R.color.button_text_primary),
                   backgroundColor = getColor(com.norravo.common.osview.R.color.button_background_primary),
                   listener = {}
               )
           .show()
    }

    /**
     * Calls the base back handling to bypass the override, which would reopen the dialog because
     * hasEdits is never cleared.
     */
    private fun exitWithoutConfirm() {
        super.onBackPressed()
    }

    /**
     * Uses the same 500 ms debounce as the exit dialog. Save runs saveImage, which closes the
     * screen on success; Cancel only dismisses.
     */
    private fun showDiscardDialog() {
        val currentTime = System.currentTimeMillis()
        val delta = currentTime - lastClickTime
        if (delta in 0..500) return
        lastClickTime = currentTime
        val screen = getScreen()
        logOverlayEvent(this,
            screen,
            "confirm_dialog",
            EventLocation.DIALOG
        )
        val dlgWelcome = supportFragmentManager.findFragmentByTag(
            "confirm_dialog"
        )
        val dialog = (dlgWelcome as? OptionDialogFragment)
            ?: OptionDialogFragment()

        dialog.setTitle("${getString(R.string.save)}?")
        dialog.setSubtitle(getString(R.string.save_confirm_message))
        val dlgBuilder = DialogBuilder
            .create(this)
            .setTitle("${getString(R.string.save)}?")
            .setSubtitle(getString(R.string.save_confirm_message))
               .setTitleGravity(TextAlign.CENTER)
            .setCancelable(true)
            .setTitleStyle(
                typeface = Typeface.DEFAULT_BOLD,
                sizeSp = 16,
                textColor = this.getColor(R.color.dialog_text_primary),
                gravity = Gravity.CENTER,
            )
              .setBodyStyle(
                typeface = Typeface.DEFAULT,
                sizeSp = 14,
                textColor = this.getColor(R.color.dialog_message),
                gravity = Gravity.START,
            )
            .setPadding(
                CustomPadding(16,16,16,16)
            )
               .setAnchor(binding.root)
               .setIcon(R.drawable.ic_dialog_warning)
               .setIconTint(this.getColor(R.color.dialog_icon_tint))
               .setBorder(1).setOverlayAlpha(248)
            .addButton(
                text = getString(R.string.cancel),
                textColor = getContext().getColor(R.color.dialog_text_primary),
                backgroundColor = getContext().getColor(R.color.dialog_button_background),
                listener = ::onCancelNoOp
            )
            
            .addButton(
                text = getString(R.string.save),
                textColor = getColor(com.norravo.common.osview.R.color.button_text_primary),
                backgroundColor = getColor(com.norravo.common.osview.R.color.button_background_primary),
                listener = {
                    onSaveConfirmed()
                }
            )
        dlgBuilder.show()
    }

    private fun onSaveConfirmed() {
        this@EditPhotoActivity.saveImage()
    }

    override fun onPanelOpened(viewType: PanelType) {
    }

    /**
     * Closing a panel can change the history, so the undo and redo icons are redrawn.
     */
    override fun onPanelClosed(viewType: PanelType) {
        refreshUndoRedoIcons()
    }

    /**
     * The index follows the nav item order in setupBottomNav: 0 brush, 1 eraser, 2 text, 3 emoji,
     * 4 sticker, 5 colour. The container is cleared first, so index 5, or any unknown index,
     * leaves it empty. The extra layout is visible only for the brush.
     */
    private fun showPanel(index: Int) {
        binding.layoutLinear.removeAllViews()

        when (index) {
            0 -> {
                binding.layoutLinear.addView(brightnessPanel)
                binding.layoutExtra.visibility = View.VISIBLE
                // bind on the panel's existing root returns its binding without inflating again.
                // The slider re-reads the alpha config because the eraser panel may have changed
                // it.
                val slider = FocalToolBinding.bind(brightnessPanel).seekbar
                slider.setValue(viewModel.getAlphaConfig().value)
                slider.setColor(resources.getColor(R.color.seekbar_accent, null))
                editor?.setBrushDrawingMode(true)
            }
            1 -> {
                binding.layoutLinear.addView(focusPanel)
                binding.layoutExtra.visibility = View.INVISIBLE
                val slider = SeekbarPanelBinding.bind(focusPanel).focalSeekbar
                slider.setColor(resources.getColor(R.color.seekbar_accent, null))
                slider.setValue(viewModel.getAlphaConfig().value)
                editor?.brushEraser()
            }
            2 -> {
                binding.layoutLinear.addView(textPanel)
                binding.layoutExtra.visibility = View.INVISIBLE
                // Each selection of the text tab adds a new default text with the current style.
                // Repeated taps on the same tab add more, since setupBottomNav allows repeated
                // clicks.
                editor?.addText(getString(R.string.default_text), viewModel.getShadowConfig())
            }
            3 -> {
                binding.layoutLinear.addView(emojiList)
                binding.layoutExtra.visibility = View.INVISIBLE
            }
            4 -> {
                binding.layoutLinear.addView(stickerList)
                binding.layoutExtra.visibility = View.INVISIBLE
            }
            5 -> {
                // Opens the colour picker seeded with the editor's current brush colour; the
                // choice arrives in onColorSelected.
                editor?.let { e ->
                    ColorPickerDialog.show2(
                        supportFragmentManager,
                        e.getBrushColor(),
                        ::onColorSelected
                    )
                }
            }
        }
    }

    /**
     * Each item's click hands its position to showPanel, so the order of this list defines the
     * panel indices. setAllowClickMultiTime lets a tap on the already selected item fire again.
     */
    private fun setupBottomNav() {
        binding.bottomNavGallery.colors[0] = resources.getColor(R.color.tab_selected, null)
        binding.bottomNavGallery.colors[1] = resources.getColor(R.color.tab_unselected, null)
        binding.bottomNavGallery.setTextSize(resources.getDimension(R.dimen.tab_text_size))
        binding.bottomNavGallery.setDrawableSize(resources.getDimensionPixelSize(R.dimen.tab_icon_size))
        binding.bottomNavGallery.setAllowClickMultiTime(true)
        val padding = resources.getDimensionPixelSize(R.dimen.tab_padding_horizontal)
        binding.bottomNavGallery.setItemPadding(intArrayOf(padding, padding, padding, padding))
        binding.bottomNavGallery.setListItems(
            listOf(
                BottomNavViewGallery.Item(
                    getString(R.string.brush),
                    ContextCompat.getDrawable(this, R.drawable.ic_brush)!!
                ) { item, position ->
                    showPanel(position)
                },
                BottomNavViewGallery.Item(
                    getString(R.string.eraser),
                    ContextCompat.getDrawable(this, R.drawable.ic_eraser)!!
                ) { item, position ->
                    showPanel(position)
                },
                BottomNavViewGallery.Item(
                    getString(R.string.text),
                    ContextCompat.getDrawable(this, R.drawable.ic_text)!!
                ) { item, position ->
                    showPanel(position)
                },
                BottomNavViewGallery.Item(
                    getString(R.string.emoji),
                    ContextCompat.getDrawable(this, R.drawable.ic_emoji)!!
                ) { item, position ->
                    showPanel(position)
                },
                BottomNavViewGallery.Item(
                    getString(R.string.sticker),
                    ContextCompat.getDrawable(this, R.drawable.ic_sticker)!!
                ) { item, position ->
                    showPanel(position)
                },
                BottomNavViewGallery.Item(
                    getString(R.string.color),
                    ContextCompat.getDrawable(this, R.drawable.ic_color)!!
                ) { item, position ->
                    showPanel(position)
                },

                )
        )

        // Ghi lại vị trí lịch sử khi bắt đầu chỉnh sửa
        lifecycleScope.launch {
            // The loading flow acts as the drawing mode flag: imageIcon sets it true, and Cancel
            // and Done set it false. Entering the mode records the history size, and the flag
            // swaps the drawing nav with the main bottom bar.
            viewModel.getLoading().collectLatest { isEditing ->
                if (isEditing) {
                    adjustStartIndex = editor?.getHistorySize() ?: 0
                }
                binding.bottomNavGallery.visibility = if (isEditing) View.VISIBLE else View.GONE
                binding.bottomBar.visibility = if (isEditing) View.GONE else View.VISIBLE
            }
        }

    }

    /**
     * Tapping Adjust selects the first effect so the seekbar shows its value. Tapping Filters
     * reselects the stored preset by its index in the filter list, or the first preset when none
     * is stored. Crop resolves the source Uri the same way loadSourceImage does and does nothing
     * when there is none.
     */
    private fun setupBottomBar() {
        binding.bottomBar.colors[0] = resources.getColor(R.color.tab_selected, null)
        binding.bottomBar.colors[1] = resources.getColor(R.color.tab_unselected, null)
        binding.bottomBar.setTextSize(resources.getDimension(R.dimen.tab_text_size))
        binding.bottomBar.setDrawableSize(resources.getDimensionPixelSize(R.dimen.tab_icon_size))
        val padding = resources.getDimensionPixelSize(R.dimen.tab_padding_horizontal)
        val paddingVertical = resources.getDimensionPixelSize(R.dimen.tab_padding_vertical)
        binding.bottomBar.setItemPadding(intArrayOf(padding, paddingVertical, padding, paddingVertical))
        binding.bottomBar.setListItems(
            listOf(
                BottomBarView.Item(
                    getString(R.string.adjust),
                    ContextCompat.getDrawable(this, R.drawable.ic_adjust)!!
                ) { item, position ->
                    viewModel.getSelectedTab().value = EditorTab.ADJUST
                    viewModel.getSelectedFilter().value = 0 to viewModel.getFilterFlow().value.items[0]
                },
                BottomBarView.Item(
                    getString(R.string.filters),
                    ContextCompat.getDrawable(this, R.drawable.ic_filters)!!
                ) { item, position ->
                    viewModel.getSelectedTab().value = EditorTab.FILTERS
                    // indexOf on the filters list gives the same position as the row in
                    // recyclerList, because the rows are added in that list's order.
                    if (viewModel.getFilterFlow().value.selected != null) {
                        val index = viewModel.getFilterFlow().value.filters.indexOf(
                            viewModel.getFilterFlow().value.selected
                        )
                        viewModel.getSelectedFilter().value = index to viewModel.getFilterFlow().value.filters[index]
                    } else {
                        viewModel.getSelectedFilter().value = 0 to viewModel.getFilterFlow().value.filters[0]
                    }
                },
                BottomBarView.Item(
                    getString(R.string.crop),
                    ContextCompat.getDrawable(this, R.drawable.ic_crop)!!
                ) { item, position ->
                    val resultUri = viewModel.getSourceUri() ?: intent.data ?: return@Item
                    val sourceUri: Uri = if (resultUri.scheme == null) {
                        Uri.parse("file://$resultUri")
                    } else {
                        resultUri
                    }
                    cropImage(sourceUri)
                },
            )
        )
    }

    /**
     * imageSecond undoes and imageFirst redoes; refreshUndoRedoIcons draws their enabled state.
     * imageIcon enters drawing mode and selects nav item 0. Cancel leaves the mode without merging
     * history.
     */
    private fun setupActionButtons() {
        binding.imageSecond.setOnClickListener {
            editor?.undo()
        }

        binding.imageFirst.setOnClickListener {
            editor?.redo()
        }

        binding.imageIcon.setOnClickListener {
            viewModel.getLoading().value = true
            binding.bottomNavGallery.setSelectedIndex(0)
        }

        binding.buttonCancel.setOnClickListener {
            viewModel.getLoading().value = false
        }

        binding.buttonDone.setOnClickListener {
            val newCommands = editor?.getHistorySize() ?: 0
            // For example, 3 entries at entry and 7 at Done pass 4 to mergeHistory along with
            // adjustValue. If the history is smaller than at entry, count is negative and nothing
            // is merged.
            val count = newCommands - adjustStartIndex
            if (count >= 0) {
                editor?.mergeHistory(count, adjustValue)
            }

            refreshUndoRedoIcons()

            viewModel.getLoading().value = false
        }
    }

    /**
     * Does nothing when there is no intent. The permission request comes first and may load the
     * image right away when permission is already held. The editor shares the view model's alpha
     * config object, so slider moves reach the brush, and it starts with no filters.
     */
    private fun setupEditor() {
        if (intent != null) {
            requestMediaPermissions()
            editor = (PhotoEditor.Builder(this, binding.photoView)
                .build() as PhotoEditorImpl)
                .apply {
                    setAlphaConfig(viewModel.getAlphaConfig())
                    setFilters(emptyList())
                    setEditorListener(this@EditPhotoActivity)
                }

            // Rebuilds the complete filter list on each apply and hands it to the editor,
            // replacing the previous list. Effects come first and the selected preset last.
            viewModel.setOnApply {
                run {
                    val list = mutableListOf<EditorFilter>()

                    viewModel.getFilterFlow().value.items.forEach {
                        // Effects at value 0 are skipped. Every parameter of an active effect gets
                        // (value + offset) / 100; for example, value 30 with offset 0, or value
                        // -20 with offset 50, both give 0.3.
                        if (it.value != 0) {
                            val f = EditorFilter.Builder(it.effectType)
                            it.paramKeys.forEach { s ->
                                val alpha = (it.value + it.offset) / 100F
                                f.setParameter(
                                    s,
                                    alpha
                                )
                            }
                            list.add(f.build())
                        }
                    }

                    viewModel.getFilterFlow().value.selected?.let {
                        // The ORIGINAL preset adds no filter. DUE_TONE, TINT and BLACK_WHITE use
                        // the fixed parameter values below, and any other preset uses the same
                        // (value + offset) / 100 as the effects.
                        if (FilterType.ORIGINAL.toString() != it.name) {
                            val f = EditorFilter.Builder(
                                it.effectType
                            )

                            it.paramKeys.forEach { s ->
                                val alpha: Any = when (it.name) {
                                    FilterType.DUE_TONE.toString() -> {
                                        when(s) {
                                            "first_color" -> Color.YELLOW
                                            else -> Color.DKGRAY
                                        }
                                    }
                                    FilterType.TINT.toString() -> {
                                        Color.MAGENTA
                                    }
                                    FilterType.BLACK_WHITE.toString() -> {
                                        when(s) {
                                            "black" -> 0.1F
                                            else -> 0.7F
                                        }
                                    }
                                    else -> {
                                        (it.value + it.offset) / 100F
                                    }
                                }

                                f.setParameter(
                                    s,
                                    alpha
                                )

                            }
                            list.add(f.build())
                        }
                    }

                    editor?.setFilters(list)
                }
            }
        }
    }

    /**
     * Returns early while the editor is null, so the icons keep their layout defaults.
     */
    private fun refreshUndoRedoIcons() {
        val e = editor ?: return
        binding.imageSecond.setImageResource(
            if (e.isUndoAvailable()) R.drawable.ic_undo_enabled else R.drawable.ic_undo_disabled
        )
        binding.imageFirst.setImageResource(
            if (e.isRedoAvailable()) R.drawable.ic_redo_enabled else R.drawable.ic_redo_disabled
        )
    }

    /**
     * Exits immediately when nothing set hasEdits. Crop success, focal seekbar moves, emojis,
     * stickers and views added by the editor set it, and nothing resets it.
     */
    override fun onBackPressed() {
        if (!hasEdits) {
            super.onBackPressed();
        } else {
            showExitConfirmDialog()
        }
    }

    /**
     * The editor calls this when a text item is tapped. The input dialog is prefilled with the
     * current text, and an existing fragment tagged edit_text is reused. Confirming replaces the
     * text and applies the current shared text style, including size or colour changes made after
     * the text was added.
     */
    override fun onTextEdit(
        rootView: View,
        text: String,
        colorCode: Int
    ) {
        refreshUndoRedoIcons()
        val screen = getScreen()
        logOverlayEvent(
            this,
            screen ?: "",
            "edit_text",
            EventLocation.DIALOG
        )
        val dlgWelcome = supportFragmentManager.findFragmentByTag(
            "edit_text"
        )
        val dialog = (dlgWelcome as? InputDialogFragment)
            ?: InputDialogFragment()
        dialog.showConfirmDialog(
            title = getString(R.string.edit_text),
            content = "",
            showEditText = true,
            okButtonText = R.string.done,
            defaultText = text,
            hintRes = R.string.enter_text,
            onConfirm = { newValue: String ->
                editor?.editText(rootView, newValue, viewModel.getShadowConfig())
                true
            }
        )
        dialog.safeShow(supportFragmentManager, "edit_text")
    }

    override fun onEditorTouch(event: MotionEvent) {
        // no-op
    }

    /**
     * A dialog still showing when the activity is destroyed would leak its window, so it is
     * dismissed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    // ✅ Hiển thị dialog loading khi lưu
    private fun showSavingDialog() {
        // Any previous dialog is dismissed before a new one replaces the reference, so at most one
        // saving dialog is on screen.
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        progressDialog = LoadingDialog(this, "Saving...")
        progressDialog?.show()
    }

    private fun dismissSavingDialog() {
        // The reference is cleared only when the dialog was showing; a hidden dialog stays
        // referenced until the next save replaces it.
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                progressDialog = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the ad manager is told about this screen again after returning
        // from the crop screen or from an ad.
        adsManager.setScreen(getScreen())
    }

    // ✅ No-op listener
    private fun onCancelNoOp() {
    }

    companion object

}
