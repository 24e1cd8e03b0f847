/*
 * Hosts the icon-pack editor: it loads an icon model into an IconViewModel from the intent, shows
 * EditIconFragment in the main frame and mirrors the model into a zoomable preview with a
 * switchable background. Coroutine collectors turn model, UI-state and frame-size changes into
 * title updates, finishing navigation and animated changes to the preview's bottom offset. The
 * collapse button slides the editing frame away so the preview fills the screen, and animator
 * fields keep these animations from overlapping. Saving goes through a preview screen or through
 * confirm, option, pro-notice and save-as dialogs, with the actionRunning flag blocking a second
 * run while one is underway. Billing and ad callbacks are registered in onCreate and removed in
 * onDestroy.
 */
package com.norravo.ralvetra.icon_studio.activity

import app.util.viewSizeFlow
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.viewlib.activity.BaseLanguageApplyActivity
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.common.ads.adapter.billing.listener.OnPurchaseRefreshDone
import com.norravo.common.ads.adapter.common.showInter
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.inter.InterLoadManager
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.model.style.IconStyle
import com.norravo.ralvetra.icon_studio.view.icon_edit.EditAnimations
import com.norravo.ralvetra.icon_studio.view.icon_edit.EditIconFragment
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import com.norravo.ralvetra.icon_studio.viewmodel.icon_edit.AnimType
import com.norravo.ralvetra.icon_studio.viewmodel.icon_edit.IconViewModel
import com.norravo.ralvetra.view.dialog.ConfirmDialogFragment
import com.norravo.ralvetra.view.dialog.ConfirmVerticalDialogFragment
import com.norravo.ralvetra.view.dialog.OptionDialogFragment
import com.norravo.ralvetra.view.dialog.ProNoticeDialog
import com.norravo.ralvetra.view.registerPurchaseUpdateListener
import com.norravo.ralvetra.view.safeShow
import com.norravo.ralvetra.view.setAction
import com.norravo.ralvetra.view.setBackAction
import com.norravo.ralvetra.view.setTitle
import app.analytics.flow.AppSettings
import billing.ResultListener
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperListActivity
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventScreen
import com.norravo.ralvetra.databinding.ActivityEditIconBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

open class EditIconActivity : BaseLanguageApplyActivity(), EditAnimations, OnPurchaseRefreshDone,
    EventScreen {

    /**
     * Lazily built from the application context, so it exists only once it is first used; the
     * view-model factory below is its first user.
     */
    protected val iconRepository: IconRepository by lazy {
        IconRepository.getInstance(applicationContext)
    }

    /**
     * Open so a subclass can supply its own view model; the factory hands the shared repository to
     * IconViewModel.
     */
    open val viewModel: IconViewModel by viewModels {
        IconViewModel.Factory(iconRepository)
    }

    private lateinit var binding: ActivityEditIconBinding
    /**
     * Runs the bottom-offset change driven by frame-size updates; the collapse button ignores taps
     * while it runs.
     */
    private var offsetAnimator: Animator? = null
    /**
     * Runs the show or hide panel animation; cancelled before a new one starts and read by
     * isPreviewRunning.
     */
    private var panelAnimator: Animator? = null
    /**
     * Set from outside through setChangeBoundsAnimator; while it runs, collapse taps are ignored.
     */
    private var bottomAnimator: Animator? = null
    /**
     * Set as soon as a panel animation starts, not when it ends, so back presses and frame-size
     * updates see the new state at once.
     */
    private var panelExpanded = false
    /**
     * Holds an ordinal of PreviewBackgroundMode, so it only stays valid while that enum keeps its
     * order.
     */
    private var backgroundIndex = PreviewBackgroundMode.Transparent.ordinal
    private var actionRunning = false
    /**
     * Registered as a property initializer so it exists before the activity starts, which
     * activity-result registration needs.
     */
    protected val previewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleActivityPreview(it)
        }
    private val wallpaperLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onImagePicked(it)
        }

    /**
     * The billing connection callback, kept so it can be removed in reloadAd and onDestroy.
     */
    private var adHandle: ResultListener? = null
    private var networkReceiver: BroadcastReceiver? = null
    /**
     * Makes the interstitial load run at most once for this activity instance.
     */
    private var interstitialShown = false

    /**
     * True if either of the two launcher extras is set; it decides whether leaving the editor
     * restarts IconPackActivity in a fresh task.
     */
    private var fromLauncher = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before anything else because the result and back handlers all branch on it.
        fromLauncher = intent.getBooleanExtra(
            "extra_from_launcher", false
        ) || intent.getBooleanExtra(
            "extra_from_launcher_bottom_sheet", false
        )
        binding = ActivityEditIconBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Order matters: the load request comes before the collectors start, and the collectors
        // read the model's current value when they begin.
        pushImpEvent()
        readIntentExtras()
        setupTopBar()
        showMainFragment()
        setupListeners()
        startCollectors()
        // Registers onPurChaseSuccess with the billing manager; reloadAd later swaps this handle
        // for a new one.
        adHandle = BillingManager.getInstance().createConnectionCallback(applicationContext, ::onPurChaseSuccess)
    }

    /**
     * Open so a subclass can show a different first fragment; replace drops whatever the frame
     * held before.
     */
    open fun showMainFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.main_frame, EditIconFragment::class.java, null)
        transaction.commit()
    }

    /**
     * Only an OK result from the preview screen leaves the editor; a cancelled or null result
     * keeps the user here.
     */
    open fun handleActivityPreview(result: ActivityResult?) {
        if (result != null && result.resultCode == RESULT_OK) {
            // When opened from the launcher, IconPackActivity starts in a new task that clears the
            // old one; otherwise it starts on top and the caller also gets RESULT_OK.
            if (fromLauncher) {
                val intent = Intent(this, IconPackActivity::class.java).apply {
                    putExtra("extra_from_launcher", true)
                    putExtra("extra_show_in_app_dialog", false)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                startActivity(intent)
            } else {
                startActivity(Intent(this, IconPackActivity::class.java))
                setResult(RESULT_OK)
            }
            finish()
        }
    }

    /**
     * Called by the billing callback, possibly off the main thread, which is why the ad load is
     * posted with runOnUiThread.
     */
    override fun onPurChaseSuccess() {
        viewModel.notifyProUpgraded()
        // Loads an interstitial only if none was loaded yet, the user is not pro and the remote
        // config key does not turn it off.
        if (!interstitialShown && !viewModel.proUpgraded.value && !AppConfig.getInstance()
                .getBoolean("disable_inter_edit_preview_icon_pack")
        ) {
            runOnUiThread {
                markInterstitialShown()
            }
        }
    }

    private fun markInterstitialShown() {
        // Loads with no listener and sets the flag right after, so later purchase callbacks skip
        // this step.
        getInterLoadManager().loadInter(null)
        interstitialShown = true
    }

    private fun getInterLoadManager(): InterLoadManager = AdManagerProvider.getInstance().interLoadManager

    private fun readIntentExtras() {
        // A stored icon id takes priority; -1 means no id, and then a style ordinal is tried
        // instead.
        val id = intent.getIntExtra("extra_id", -1)
        if (id != -1) {
            viewModel.loadIcon(id)
        } else {
            val style = intent.getIntExtra("extra_style", -1)
            // Checks the style ordinal against the enum size, so a missing (-1) or out-of-range
            // value loads nothing.
            if (style >= 0 && style < IconStyle.Style.entries.size) {
                viewModel.loadIcon(IconStyle.Style.entries[style])
            }
        }
    }

    private fun setupTopBar() {
        binding.topBar.setTitle(getString(R.string.e1))
        binding.topBar.setBackAction(getString(R.string.D0)) {
            onTopBarBack()
        }
        binding.topBar.setAction(getString(R.string.C1)) {
            onTopBarSave()
        }
    }

    private fun setupListeners() {
        // The URL field and pick button only appear when debug mode is on, and the text watcher
        // below is only attached then.
        binding.edtWallpaperUrl.isVisible = AppSettings.getInstance().isDebugEnabled()
        binding.btnPickImage.isVisible = AppSettings.getInstance().isDebugEnabled()
        binding.btnPickImage.setOnClickListener {
            pickImage()
        }

        if (AppSettings.getInstance().isDebugEnabled()) {
            binding.edtWallpaperUrl.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Redraws the background only when updateWallpaperUrl reports true, so edits
                    // it does not take cause no reload.
                    if (viewModel.updateWallpaperUrl(s.toString())) {
                        refreshBackground()
                    }
                }

            })
        }
        binding.buttonCollapse.setOnClickListener {
            // Taps are ignored while an offset or bounds animation runs; a running panel animation
            // is cancelled and replaced by the new one.
            if (offsetAnimator?.isRunning != true && bottomAnimator?.isRunning != true) {
                panelAnimator?.cancel()
                // NONE stops the frame-size collector from animating while the panel moves, since
                // it returns early when the panel is expanded or its animator runs.
                viewModel.animType = AnimType.NONE
                if (!panelExpanded) showPreviewPanel()
                else hidePreviewPanel()
            }
        }
        binding.buttonPlus.isActivated = true
        binding.buttonMinus.isActivated = true
        binding.buttonPlus.setOnClickListener {
            // Zoom goes up in steps of 10 and is never set past 200; from 190 it becomes 200 and
            // the plus button turns inactive, while a tap at 200 gives 210, which is rejected.
            val centicone = binding.editorPreview.zoomDensity.value + 10
            if (centicone <= 200) {
                binding.editorPreview.setZoom(centicone)
                binding.buttonMinus.isActivated = true
            }
            if (centicone >= 200) {
                binding.buttonPlus.isActivated = false
            }
        }
        binding.buttonMinus.setOnClickListener {
            // Mirrors the plus button with a floor of 30: from 40 the zoom becomes 30 and minus
            // turns inactive, while a tap at 30 gives 20 and changes nothing.
            val centicone = binding.editorPreview.zoomDensity.value - 10
            if (centicone >= 30) {
                binding.editorPreview.setZoom(centicone)
                binding.buttonPlus.isActivated = true
            }
            if (centicone <= 30) {
                binding.buttonMinus.isActivated = false
            }
        }
        binding.buttonChangeBackground.setOnClickListener { cycleBackground() }
        binding.buttonChangeSample.setOnClickListener { binding.editorPreview.nextIcon() }
    }

    private fun startCollectors() {
        lifecycleScope.launch {
            // Shows the preview's zoom value as a percent label each time it changes.
            binding.editorPreview.zoomDensity.collectLatest {
                binding.textPercent.text = "${it}%"
            }
        }
        lifecycleScope.launch {
            viewModel.iconModel.collectLatest { theme ->
                theme ?: return@collectLatest
                // Passing true only acts the first time; if the model has a wallpaper, the
                // background switches to Image mode.
                setWallpaperFlag(true)
                // Setting the debug field's text also runs its watcher, which hands the URL to the
                // view model again.
                if (AppSettings.getInstance().isDebugEnabled()) binding.edtWallpaperUrl.setText(
                    theme.wallpaper ?: ""
                )
                binding.editorPreview.setIcon(theme)
                val name = theme.name
                // Falls back to the default title string when the model's name is empty.
                binding.topBar.setTitle(name.ifEmpty { getString(R.string.e1) })
            }
        }
        lifecycleScope.launch {
            viewModel.uiState.collectLatest { result ->
                when (result) {
                    // After a save, the user returns to the pack list: a launcher start rebuilds
                    // it in a new task, while other starts send RESULT_OK to the caller.
                    UiState.SUCCESS_SAVE, UiState.SUCCESS_SAVE_AND_APPLY -> {
                        Toast.makeText(
                            this@EditIconActivity,
                            R.string.V1,
                            Toast.LENGTH_SHORT
                        ).show()
                        if (fromLauncher) {
                            val intent = Intent(this@EditIconActivity, IconPackActivity::class.java).apply {
                                putExtra("extra_from_launcher", true)
                                putExtra("extra_show_in_app_dialog", false)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            }
                            startActivity(intent)
                        } else {
                            setResult(RESULT_OK)
                        }
                        finish()
                    }

                    // Apply and delete always report RESULT_OK and finish, whether or not the
                    // editor was opened from the launcher.
                    UiState.SUCCESS_APPLY, UiState.SUCCESS_DELETE -> {
                        Toast.makeText(
                            this@EditIconActivity,
                            R.string.V1,
                            Toast.LENGTH_SHORT
                        ).show()
                        setResult(RESULT_OK)
                        finish()
                    }

                    else -> {}
                }
            }
        }
        lifecycleScope.launch {
            binding.mainFrame.viewSizeFlow().collectLatest {
                // The emitted y is taken as the frame's new height and becomes the preview's
                // bottom offset; an unchanged value is skipped unless an offset animation is still
                // running.
                if (binding.editorPreview.bottomOffset == it.y && offsetAnimator?.isRunning != true) return@collectLatest
                // Mirrors the curve so the fade runs in reverse of the given interpolator
                fun mirrorInterpolate(interpolator: TimeInterpolator, f: Float): Float =
                    1 - interpolator.getInterpolation(1 - f)
                // Any running offset animation is cancelled before a new one starts, so two
                // animators never drive the offset at once.
                offsetAnimator?.cancel()
                when (viewModel.animType) {
                    // With NONE, updates are dropped while the panel is expanded or animating,
                    // because the panel owns the offset then; otherwise the offset is animated
                    // with no fade or slide.
                    AnimType.NONE -> if (panelExpanded || isPreviewRunning) return@collectLatest
                    AnimType.IMMEDIATE -> {
                        // IMMEDIATE sets the offset in one step with no animation.
                        updateBottomOffset(it.y)
                        return@collectLatest
                    }

                    else -> {}
                }
                // Animations added with separate play calls run together, and the set's 300 ms
                // duration applies to each of them.
                offsetAnimator = AnimatorSet().apply {
                    duration = 300
                    val interpolator = FastOutSlowInInterpolator()
                    play(createPreviewHeightAnimator(it.y, interpolator))
                    when (viewModel.animType) {
                        AnimType.FADE -> {
                            // Clears any translation left from a slide so only the alpha changes.
                            binding.mainFrame.translationY = 0f
                            play(
                                ObjectAnimator.ofFloat(
                                    binding.mainFrame,
                                    View.ALPHA,
                                    0f,
                                    1f
                                )
                                    .apply {
                                        this.interpolator =
                                            TimeInterpolator { f: Float ->
                                                mirrorInterpolate(
                                                    interpolator,
                                                    f
                                                )
                                            }
                                    }
                            )
                        }

                        AnimType.SLIDE -> {
                            // Resets alpha so a faded frame is fully visible before sliding.
                            binding.mainFrame.alpha = 1f
                            play(
                                ObjectAnimator.ofFloat(
                                    binding.mainFrame,
                                    View.TRANSLATION_Y,
                                    it.y.toFloat() - binding.editorPreview.bottomOffset,
                                    0f
                                )
                                    .apply {
                                        this.interpolator = interpolator
                                    }
                            )
                        }

                        else -> {}
                    }
                }.also(Animator::start)
            }
        }
        // Rebuilds the billing callback whenever a purchase update is announced; the receiver is
        // unregistered in onDestroy.
        networkReceiver = registerPurchaseUpdateListener {
            reloadAd()
        }
    }

    override fun onBackPressed() {
        // An expanded preview panel is collapsed first, and the press is used up.
        if (panelExpanded) {
            hidePreviewPanel(); return
        }
        // Asks before leaving only when no fragment is on the back stack and the model has unsaved
        // changes.
        if (supportFragmentManager.backStackEntryCount == 0 && viewModel.isChanged()) {
            showConfirmVerticalDialog()
        } else super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the billing callback and unregisters the receiver so neither calls back into a
        // destroyed activity.
        adHandle?.let { BillingManager.getInstance().removeConnectionCallback(it) }
        networkReceiver?.let {
            LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Tells the interstitial manager which screen is in front each time the activity resumes.
        getInterLoadManager().setScreen(screen)
    }

    private fun onTopBarBack() {
        // Unsaved changes lead to the confirm dialog; otherwise it leaves, restarting the pack
        // list in a new task if the editor was opened from the launcher.
        if (viewModel.isChanged()) showConfirmVerticalDialog()
        else {
            if (fromLauncher) {
                val intent = Intent(this, IconPackActivity::class.java).apply {
                    putExtra("extra_from_launcher", true)
                    putExtra("extra_show_in_app_dialog", false)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                startActivity(intent)
            }
            finish()
        }
    }

    private fun onTopBarSave() {
        // Pro users go straight to the preview; others see the interstitial, and the preview
        // starts from its callback.
        if (viewModel.proUpgraded.value) startEditPreview()
        else getInterLoadManager().showInter(
            this, "disable_inter_edit_preview_icon_pack", true,
            "iconpack"
        ) {
            startEditPreview()
        }
    }

    /**
     * Open so a subclass can change what happens before the preview opens.
     */
    open fun startEditPreview() {
        pushActionEvent("click", "preview")
        lifecycleScope.launch {
            // The save runs inside the coroutine, so the temporary model is stored before the
            // preview activity starts; a null model is skipped and the preview still opens.
            viewModel.iconModel.value?.let { iconRepository.saveTempModel(it) }
            previewLauncher.launch(Intent(this@EditIconActivity, EditPreviewActivity::class.java))
        }
    }

    private fun showConfirmVerticalDialog() {
        // Reuses a dialog already shown under this tag so a second one is not stacked.
        val dialog =
            supportFragmentManager.findFragmentByTag("confirm_vertical_dialog") as? ConfirmVerticalDialogFragment
                ?: ConfirmVerticalDialogFragment()
        // Discard closes the editor without saving.
        dialog.onDiscard = { finish() }
        dialog.onSave = {
            val theme = viewModel.iconModel.value
            if (theme != null) {
                // A stored model (positive id) offers apply or save options; a new model goes
                // through a pro check and then straight to save-as.
                if (theme.id > 0) showOptionDialog()
                else if (!actionRunning) {
                    actionRunning = true
                    lifecycleScope.launch {
                        // A non-empty result means the model uses pro features, so a pro notice is
                        // shown before saving.
                        val keys = iconRepository.getProProps(theme, true)
                        if (keys.isNotEmpty()) {
                            pushActionEvent("open", "pro_dialog")
                            ProNoticeDialog.showDialog(
                                supportFragmentManager,
                                keys,
                                action = object : ProNoticeDialog.ProNoticeNextAction {
                                    override fun invoke(isPro: Boolean, cancel: Boolean) {
                                        // Pro users keep the model and continue; a purchase not
                                        // marked cancel also sends the purchase-update broadcast.
                                        if (isPro) {
                                            if (!cancel) {
                                                LocalBroadcastManager.getInstance(applicationContext)
                                                    .sendBroadcast(Intent("com.elsanor.launcher.ios.ACTION_UPDATE_PURCHASE"))
                                            }
                                            showSaveAsDialog()
                                            viewModel.notifyProUpgraded()
                                        } else {
                                            // Non-pro users have their model reset to free
                                            // settings before it is saved.
                                            viewModel.resetFreeIconModel()
                                            showSaveAsDialog()
                                        }
                                    }
                                }
                            )
                            return@launch
                        }
                        showSaveAsDialog()
                    }.invokeOnCompletion {
                        actionRunning = false
                    }
                }
            }
            true
        }
        dialog.safeShow(supportFragmentManager, "confirm_vertical_dialog")
    }

    private fun showOptionDialog() {
        // Items are cleared before adding so a reused dialog does not collect duplicate entries.
        val dialog = supportFragmentManager.findFragmentByTag("option_dialog") as? OptionDialogFragment
            ?: OptionDialogFragment()
        dialog.clearItems()
        dialog.addItem(
            getString(R.string.s1),
            getColor(R.color.v)
        ) { onOptionApply() }
        dialog.addItem(
            getString(R.string.S1),
            getColor(R.color.k)
        ) { onOptionSave() }
        dialog.safeShow(supportFragmentManager, "option_dialog")
    }

    private fun onOptionApply() {
        // Returns early while another save or apply runs, or when no model is loaded.
        if (actionRunning) return
        val theme = viewModel.iconModel.value ?: return
        actionRunning = true
        lifecycleScope.launch {
            // The second argument is true only for a model that has no stored id yet, unlike the
            // save paths, which always pass true.
            val keys = iconRepository.getProProps(theme, theme.id <= 0)
            if (keys.isNotEmpty()) {
                pushActionEvent("open", "pro_dialog")
                ProNoticeDialog.showDialog(
                    supportFragmentManager,
                    keys,
                    action = object : ProNoticeDialog.ProNoticeNextAction {
                        override fun invoke(isPro: Boolean, cancel: Boolean) {
                            if (isPro) {
                                if (!cancel) {
                                    LocalBroadcastManager.getInstance(applicationContext)
                                        .sendBroadcast(Intent("com.elsanor.launcher.ios.ACTION_UPDATE_PURCHASE"))
                                }
                                // The success state that follows applyTheme is handled by the
                                // uiState collector, which finishes the activity.
                                viewModel.applyTheme()
                            } else {
                                viewModel.resetFreeIconModel()
                                viewModel.applyTheme()
                            }
                        }
                    }
                )
                return@launch
            }
            viewModel.applyTheme()
        }.invokeOnCompletion {
            actionRunning = false
        }
    }

    /**
     * Follows the same pro flow as onOptionApply, but ends in the save-as dialog and rebuilds the
     * billing callback for pro users.
     */
    private fun onOptionSave() {
        if (actionRunning) return
        val theme = viewModel.iconModel.value ?: return
        actionRunning = true
        lifecycleScope.launch {
            val keys = iconRepository.getProProps(theme, true)
            if (keys.isNotEmpty()) {
                pushActionEvent("open", "pro_dialog")
                ProNoticeDialog.showDialog(
                    supportFragmentManager,
                    keys,
                    action = object : ProNoticeDialog.ProNoticeNextAction {
                        override fun invoke(isPro: Boolean, cancel: Boolean) {
                            if (isPro) {
                                if (!cancel) {
                                    LocalBroadcastManager.getInstance(applicationContext)
                                        .sendBroadcast(Intent("com.elsanor.launcher.ios.ACTION_UPDATE_PURCHASE"))
                                }
                                showSaveAsDialog()
                                reloadAd()
                            } else {
                                viewModel.resetFreeIconModel()
                                showSaveAsDialog()
                            }
                        }
                    }
                )
                return@launch
            }
            showSaveAsDialog()
        }.invokeOnCompletion {
            actionRunning = false
        }
    }

    private fun showSaveAsDialog() {
        val dialog = supportFragmentManager.findFragmentByTag("save_as_dialog") as? ConfirmDialogFragment
            ?: ConfirmDialogFragment()
        // The handler's return value tells the dialog whether the name was accepted; it is false
        // for a long or duplicate name.
        dialog.setContent(R.string.R1, R.string.d1, true) { newName ->
            val name = newName.trim()
            // Limits are checked on the trimmed name: "  My Pack  " counts as 7 characters, and
            // anything over 30 is rejected.
            if (name.length > 30) {
                Toast.makeText(this, R.string.c1, Toast.LENGTH_LONG).show()
                return@setContent false
            }
            val exists = iconRepository.isNameExisted(name)
            if (exists) Toast.makeText(this, R.string.a1, Toast.LENGTH_LONG).show()
            else viewModel.saveAs(name)
            !exists
        }
        dialog.safeShow(supportFragmentManager, "save_as_dialog")
    }

    private fun pickImage() {
        // The action string tells WallpaperListActivity to return a chosen image; the result goes
        // to onImagePicked.
        val intent = Intent(this, WallpaperListActivity::class.java)
        intent.action = "ACTION_PICK_WALLPAPER"
        wallpaperLauncher.launch(intent)
    }

    private fun reloadAd() {
        // Removes the old callback before adding a new one so only one stays registered.
        adHandle?.let { BillingManager.getInstance().removeConnectionCallback(it) }
        adHandle = BillingManager.getInstance().createConnectionCallback(applicationContext, ::onPurChaseSuccess)
    }

    private fun refreshBackground() {
        // Redraws the current mode using the model's current wallpaper; a null model is passed on,
        // and only the Image mode reads it.
        PreviewBackgroundMode.entries[backgroundIndex].applier.invoke(
            viewModel.iconModel.value,
            binding.backgroundImage
        )
    }

    private fun cycleBackground() {
        // Cycles Transparent, Dark, Image and back: from Image (2) it wraps to (2 + 1) % 3 = 0,
        // Transparent.
        backgroundIndex = (backgroundIndex + 1) % PreviewBackgroundMode.entries.size
        PreviewBackgroundMode.entries[backgroundIndex].applier.invoke(
            viewModel.iconModel.value,
            binding.backgroundImage
        )
    }

    /**
     * Makes setWallpaperFlag act only when the value changes, so the automatic switch to Image
     * mode happens once.
     */
    private var wallpaperUsed = false

    private fun setWallpaperFlag(value: Boolean) {
        if (wallpaperUsed != value) {
            wallpaperUsed = value
            // Switches to Image mode only when the model has a wallpaper; otherwise the current
            // mode stays.
            if (!viewModel.iconModel.value?.wallpaper.isNullOrEmpty()) {
                backgroundIndex = PreviewBackgroundMode.Image.ordinal
                refreshBackground()
            }
        }
    }

    private fun showPreviewPanel() {
        // Turns the collapse button, slides the frame down by its height and shrinks the offset to
        // 0 so the preview fills the screen, all over 300 ms.
        panelAnimator = AnimatorSet().apply {
            duration = 300
            play(ObjectAnimator.ofFloat(binding.buttonCollapse, View.ROTATION, 0f, 180f))
            play(
                ObjectAnimator.ofFloat(
                    binding.mainFrame,
                    View.TRANSLATION_Y,
                    0f,
                    binding.mainFrame.height.toFloat()
                )
            )
            play(createPreviewHeightAnimator(0))
            start()
        }
        panelExpanded = true
    }

    private fun hidePreviewPanel() {
        // Reverses the show animation and brings the offset back to the frame's height, the value
        // the size collector would set.
        panelAnimator = AnimatorSet().apply {
            duration = 300
            play(ObjectAnimator.ofFloat(binding.buttonCollapse, View.ROTATION, 180f, 0f))
            play(
                ObjectAnimator.ofFloat(
                    binding.mainFrame,
                    View.TRANSLATION_Y,
                    binding.mainFrame.height.toFloat(),
                    0f
                )
            )
            play(createPreviewHeightAnimator(binding.mainFrame.height))
            start()
        }
        panelExpanded = false
    }

    /**
     * Starts from the current offset, so an interrupted animation carries on from where it
     * stopped; with no interpolator the animator's default is used.
     */
    private fun createPreviewHeightAnimator(targetHeight: Int, interpolator: TimeInterpolator? = null): Animator =
        ValueAnimator.ofInt(binding.editorPreview.bottomOffset, targetHeight)
            .apply {
                addUpdateListener {
                    updateBottomOffset(it.animatedValue as Int)
                }
                if (interpolator != null) {
                    this.interpolator = interpolator
                }
            }

    /**
     * The same margin goes to the preview container and the background image, keeping them aligned
     * with editorPreview.bottomOffset.
     */
    private fun updateBottomOffset(bottomMargin: Int) {
        // Each margin is only set when the view's layout params support margins; otherwise the
        // cast yields null and that view is left as is.
        binding.editorPreview.bottomOffset = bottomMargin
        (binding.buttonsContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
            bottomMargin
        binding.buttonsContainer.requestLayout()
        (binding.backgroundImage.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
            bottomMargin
        binding.editorPreview.requestLayout()
    }

    private fun onImagePicked(result: ActivityResult) {
        // A result with no URI is ignored.
        if (result.resultCode == RESULT_OK) {
            val uri = result.data?.data ?: return
            // Writing the URI into the field runs the debug watcher, which passes it to
            // updateWallpaperUrl; the Image applier below then reads the wallpaper from the model.
            binding.edtWallpaperUrl.setText(uri.toString())
            backgroundIndex = PreviewBackgroundMode.Image.ordinal
            PreviewBackgroundMode.entries[backgroundIndex].applier.invoke(
                viewModel.iconModel.value,
                binding.backgroundImage
            )
        }
    }

    override fun getContext(): Context = this

    override fun getScreen(): String = "edit_icon_pack"

    /**
     * Stores the bounds animator so collapse taps are ignored while it runs.
     */
    override fun setChangeBoundsAnimator(animator: Animator?) {
        bottomAnimator = animator
    }

    override val isCollapseRunning: Boolean
        get() = bottomAnimator?.isRunning ?: false

    /**
     * Reports whether the show or hide panel animation is running; the size collector reads it to
     * skip offset updates.
     */
    override val isPreviewRunning: Boolean
        get() = panelAnimator?.isRunning ?: false

    /**
     * Declaration order matters: backgroundIndex holds ordinals and cycling follows this order.
     */
    private enum class PreviewBackgroundMode(
        val applier: (theme: IconModel?, imageView: ImageView) -> Unit,
    ) {
        Transparent(applier = { _, imageView -> imageView.setImageBitmap(null) }),
        Dark(applier = { _, imageView -> imageView.setImageResource(R.drawable.B) }),
        /**
         * With no wallpaper it shows the placeholder; otherwise Glide loads the wallpaper
         * center-cropped, with the same placeholder while loading.
         */
        Image(
            applier = { theme, imageView ->
                val uri = theme?.wallpaper
                if (uri.isNullOrEmpty()) imageView.setImageResource(R.drawable.g2)
                else Glide
                    .with(imageView)
                    .load(theme?.wallpaper)
                    .centerCrop()
                    .placeholder(R.drawable.g2)
                    .into(imageView)
            },
        ),
    }

    companion object
}
