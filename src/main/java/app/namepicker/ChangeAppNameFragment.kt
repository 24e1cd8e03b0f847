/*
 * Lets the user set or clear a custom display label for one launcher activity. onCreateView
 * resolves the icon-config repository, app state and icon provider, and loads a native ad.
 * onViewCreated then shows the current icon and label, makes the save button appear only while the
 * focused field holds non-blank text, and wires the back, save and reset clicks. Saving and
 * resetting both write the shortcut entry through IconConfigRepository inside lifecycleScope,
 * signal a package change for the current user to the app model, and pop the back stack. One
 * success-dialog reference is kept and cleared on pause, view destruction, configuration change
 * and destroy.
 */
package app.namepicker

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Process
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialog3.SuccessDialogFragment
import app.iconconfig.AppShortcut
import app.iconconfig.IconConfigRepository
import app.services2.AppIconProvider
import app.services2.IconFactoryProvider
import app.services2.ServiceLocator
import app.settings.binding.SearchPanelBinding
import app.briritro.hide
import app.briritro.show
import ads3.AdManagerProvider
import launcher.category.LauncherConfig
import launcher.category.LauncherUtils
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.norravo.common.settings.R
import com.quaravex.eventlog.lib.common.EventScreen
import com.quaravex.eventlog.lib.data.EventFactory

class ChangeAppNameFragment : Fragment, EventScreen {
    /**
     * Screen name used for event logging and as the ad container's tag; the save click logs its
     * event under a separate "change_name" screen.
     */
    override fun getScreen(): String = "change_name_edit"

    private lateinit var binding: SearchPanelBinding
    /**
     * Set in onCreateView only when a context is available, together with appState and
     * iconProvider; reading any of them before that throws, and most callers run inside try
     * blocks.
     */
    private lateinit var iconConfigRepository: IconConfigRepository
    private lateinit var appState: IconFactoryProvider
    private lateinit var iconProvider: AppIconProvider
    /**
     * Taken from the device profile in onCreateView and passed to the icon provider in
     * loadPreview; it stays 0 if there was no context.
     */
    private var iconSize: Int = 0
    /**
     * Target activity; it is null when the no-argument constructor is used, and then loadPreview,
     * saveAppName and resetAppName do nothing.
     */
    private val activityInfo: LauncherActivityInfo?

    // Keep only current dialog reference
    private var successDialog: SuccessDialogFragment? = null
    /**
     * Kept as one field so setupNameField can remove it before adding it again, and onDestroy can
     * remove the same instance.
     */
    private val nameTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                // Only edits made while the field has focus update the save button; changes made
                // while it is unfocused leave the button as the focus listener last set it.
                if (binding.searchEdit.hasFocus()) {
                    updateSaveButton()
                }
            } catch (e: Exception) {
                // Silent alert - ignore
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }

    /**
     * The framework re-creates fragments through this constructor, and activityInfo is not saved
     * in arguments, so such an instance has no target activity.
     */
    constructor() : super() {
        activityInfo = null
    }

    constructor(activityInfo: LauncherActivityInfo) : super() {
        this.activityInfo = activityInfo
    }

    companion object Factory {
        /**
         * Delegates to the one-argument constructor.
         */
        fun create(activityInfo: LauncherActivityInfo): ChangeAppNameFragment {
            return ChangeAppNameFragment(activityInfo)
        }
    }


    private fun setBackClickListener() {
        binding.searchHeader.navigation.backButton.setOnClickListener {
            try {
                popBackStack()
            } catch (e: Exception) {
                // Silent alert - ignore
            }
        }
    }

    private fun setSaveClickListener() {
        binding.searchHeader.imgSave.setOnClickListener {
            // With no context the click does nothing; the "done" event is pushed before saving
            // starts.
            context?.let { c ->
                try {
                    val builder = EventFactory.newActionEvent()
                        .screen("change_name")
                        .type("click")
                        .name("done")
                    builder.push(c)
                    // saveAppName returns as soon as its coroutine is launched, so this catch
                    // covers only event building, pushing and the launch; errors inside the
                    // coroutine are toasted there.
                    saveAppName()
                } catch (e: Exception) {
                    Toast.makeText(c, "Error saving changes", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun setResetClickListener() {
        // Reset is triggered by tapping the label text and is ignored unless the fragment is added
        // and its activity is neither finishing nor destroyed.
        binding.labelText.setOnClickListener {
            if (!isAdded) return@setOnClickListener

            context?.let { ctx ->
                val activity = activity ?: return@setOnClickListener
                if (activity.isFinishing || activity.isDestroyed) return@setOnClickListener

                try {
                    // Highlight the reset label
                    binding.labelText.setTextColor(ctx.getColor(R.color.label_reset_active))

                    // Dismiss old dialogs first
                    dismissSuccessDialog()

                    // Create new dialog
                    val newDialog = SuccessDialogFragment.newInstance(
                        ctx.getString(R.string.reset_default_success),
                        autoDismissDelay = 2500
                    )
                    // The name is reset from this callback, not on the tap itself; the guard skips
                    // the reset when the dialog is no longer added or has lost its view.
                    newDialog.withCallback {
                        // Only act while the dialog is still attached
                        if (!newDialog.isAdded ||
                            newDialog.view == null
                        ) return@withCallback

                        // Reset logic
                        resetAppName()

                        // Reset label color safely
                        val dialogCtx = newDialog.context ?: return@withCallback
                        // The dialog's context is used to restore the normal label colour; if that
                        // context is null the colour stays highlighted.
                        binding.labelText.setTextColor(dialogCtx.getColor(R.color.label_reset_normal))
                    }

                    newDialog.setListener(object : SuccessDialogFragment.DismissListener {
                        override fun onClosed() {
                            // On close, the dialog's own view is handed back to it as the blur
                            // view; nothing happens if the view is already gone.
                            val customDecorView = newDialog.view ?: return
                            newDialog.setBlurView(customDecorView)
                        }
                    })

                    // Assign the current dialog reference
                    successDialog = newDialog

                    // The activity state is checked again just before showing, because building
                    // the dialog happens after the first check.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        newDialog.show(
                            activity.supportFragmentManager,
                            "success_dialog"
                        )
                    }

                } catch (e: Exception) {
                    Toast.makeText(ctx, "Error resetting to default", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    /**
     * Clears the custom label of an existing entry; when the repository has no entry for the
     * component, nothing is written and the screen stays open.
     */
    private fun resetAppName() {
        context?.let { c ->
            try {
                // Check that the fragment is attached and still has a view.
                if (!isAdded || view == null) return

                lifecycleScope.launch {
                    try {
                        activityInfo?.let { activityInfo ->
                            val customApp = iconConfigRepository.findForComponent(activityInfo.componentName)

                            // Reset to null instead of restoring default
                            customApp?.let {
                                // A null label makes loadPreview fall back to the activity's own
                                // label.
                                it.label = null
                                // Update the stored entry
                                iconConfigRepository.updateSuspend(it)
                                // Notify the model that the package changed
                                appState.getModel().onPackageChanged(
                                    activityInfo.applicationInfo.packageName,
                                    Process.myUserHandle()
                                )
                                // Immediately update the UI back to default
                                loadPreview()
                                // loadPreview starts its own coroutine, so the field is cleared
                                // and the back stack popped before the refreshed preview is
                                // applied.
                                binding.searchEdit.text?.clear()
                                popBackStack()
                            }
                        }
                    } catch (e: Exception) {
                        Toast.makeText(c, "Error resetting app name", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                Toast.makeText(c, "Error resetting app name", Toast.LENGTH_SHORT).show()
            }
        }
    }
    private fun setupNameField() {
        try {
            // Hide save button initially
            hide(binding.searchHeader.imgSave)
            // The button starts hidden and dimmed to half opacity until focus and non-blank text
            // call for it.
            binding.searchHeader.imgSave.alpha = 0.5f

            // Listen for focus changes
            binding.searchEdit.setOnFocusChangeListener { _, hasFocus ->
                try {
                    if (!hasFocus) {
                        // Lost focus: Hide save button
                        hide(binding.searchHeader.imgSave)
                        binding.searchHeader.imgSave.alpha = 0.5f
                    } else {
                        // Gained focus: Check if button needs to be displayed
                        updateSaveButton()
                    }
                } catch (e: Exception) {
                    //Ignore
                }
            }

            // Listen for text changes
            binding.searchEdit.removeTextChangedListener(nameTextWatcher)
            // Removing first means repeated calls never register the watcher twice.
            binding.searchEdit.addTextChangedListener(nameTextWatcher)
        } catch (e: Exception) {
            // Silent alert - ignore
        }
    }

    private fun updateSaveButton() {
        try {
            // The text is trimmed, so "  " counts as empty and hides the button, while " Mail "
            // shows it at full opacity.
            val text = binding.searchEdit.text.toString().trim()
            if (text.isEmpty()) {
                // Empty text: Hide button

                hide(binding.searchHeader.imgSave)
                binding.searchHeader.imgSave.alpha = 0.5f
            } else {
                // Has text: Show button
                show(binding.searchHeader.imgSave)
                binding.searchHeader.imgSave.alpha = 1.0f

            }
        } catch (e: Exception) {
            // Fallback for simple state
            hide(binding.searchHeader.imgSave)
            // Any failure leaves the button hidden and dimmed, the same state as empty text.
            binding.searchHeader.imgSave.alpha = 0.5f
        }
    }


    /**
     * Creates a new AppShortcut entry when the component has none, otherwise updates the existing
     * label; then notifies the model and leaves the screen.
     */
    private fun saveAppName() {
        try {
            context?.let { c ->
                activityInfo?.let { activityInfo ->
                    lifecycleScope.launch {
                        try {
                            // The launch intent built from the component name is used only when a
                            // new entry is created.
                            val intent = LauncherUtils.createLaunchIntent(activityInfo.componentName)
                            val app = iconConfigRepository.findForComponent(activityInfo.componentName)
                            // readNameFromField returns null for a blank field after showing a
                            // toast, so a blank save stores a null label, which loadPreview
                            // displays the same way as a reset.
                            if (app == null) {
                                val customApp = AppShortcut(
                                    intent,
                                    readNameFromField(c),
                                    null,
                                    false
                                )
                                // Store new name in database
                                iconConfigRepository.storeSuspend(customApp)
                            } else {
                                app.label = readNameFromField(c)
                                // Update database
                                iconConfigRepository.updateSuspend(app)
                            }
                            // Signals a change for the target package under the process's own user
                            // handle, both after a new entry is stored and after an existing one
                            // is updated.
                            appState.getModel().onPackageChanged(
                                activityInfo.applicationInfo.packageName,
                                Process.myUserHandle()
                            )
                            // Return to the previous screen
                            popBackStack()
                        } catch (e: Exception) {
                            Toast.makeText(c, "Error saving app name", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Silent alert - ignore
        }
    }


    /**
     * Returns the trimmed text, or null with a toast when it is blank or reading it fails; for
     * example "  Notes " gives "Notes".
     */
    private fun readNameFromField(context: Context): String? {
        return try {
            val text = binding.searchEdit.text.toString().trim()
            if (text.isEmpty()) {
                Toast.makeText(context, "App name cannot be blank", Toast.LENGTH_SHORT).show()
                null
            } else {
                text
            }
        } catch (e: Exception) {
            Toast.makeText(context, "Error while retrieving app name", Toast.LENGTH_SHORT).show()
            null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The services are resolved before the binding is inflated; without a context the lateinit
        // services stay unset.
        context?.let { c ->
            iconConfigRepository = IconConfigRepository.getInstance(c)
            // Resolve app state and icon provider from the service locator
            val serviceLocator = ServiceLocator
            appState = serviceLocator.getLauncherAppState().invoke(c) as IconFactoryProvider
            iconProvider = serviceLocator.getIconProvider().invoke(c) as AppIconProvider
            iconSize = appState.getDeviceProfile().iconSize
        }
        binding = SearchPanelBinding.inflate(inflater, container, false)
        
        activity?.let { act ->
            val nativeAdType = (act as? BaseActivity)?.nativeAdType ?: NativeAdType.SETTING_NEW
            val nativeAdManager = AdManagerProvider.getInstance().activityNativeAdManager
            val container = binding.root.findViewById<FrameLayout>(R.id.native_ad_container)
            container.tag = screen
            nativeAdManager.load(
                act, act, container,
                app.json.types.buildNativeAd(
                    act,
                    if (ads3.AppConfig.getInstance().getBoolean("show_ads_native_label_select")) LauncherConfig.selectedCategory else "",
                    nativeAdType
                )
            )
        }

        // The root is padded by the combined system-bar and keyboard insets so the field stays
        // above the keyboard, and the insets are consumed so children do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBarsAndKeyboard = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.ime()
            )
            v.setPadding(
                systemBarsAndKeyboard.left,
                systemBarsAndKeyboard.top,
                systemBarsAndKeyboard.right,
                systemBarsAndKeyboard.bottom
            )
            WindowInsetsCompat.CONSUMED
        }

        return binding.root
    }

    private fun loadPreview() {

        // Reads the custom config and the icon on the IO dispatcher, then sets the icon, hint and
        // title on the main thread that lifecycleScope resumes on.
        activityInfo?.let { activityInfo ->
            lifecycleScope.launch {
                try {
                    // Load custom icon configuration
                    val app = withContext(Dispatchers.IO) {
                        iconConfigRepository.findConfigSync(activityInfo.componentName)
                    }

                    // Load icon off the main thread
                    val iconDrawable = withContext(Dispatchers.IO) {
                        iconProvider.getIcon(
                            activityInfo,
                            iconSize,
                            true
                        )
                    }

                    // Update UI with loaded icon
                    binding.iconView.setImageDrawable(iconDrawable)
                    // Label precedence is the custom label, then the activity's own label, then an
                    // empty string if reading that label throws.
                    val displayLabel = app?.label ?: try {
                        activityInfo
                            .label.toString()
                    } catch (e: Exception) {
                        ""
                    }
                    binding.searchEdit.hint = displayLabel
                    binding.searchHeader.titleText.text = displayLabel
                } catch (e: Exception) {
                    // Fallback to system default if anything fails
                    try {
                        // On any earlier failure the activity's own label and its system icon at
                        // the screen density are shown instead.
                        binding.searchHeader.titleText.text = activityInfo
                            .label.toString()
                        binding.searchEdit.hint = activityInfo
                            .label.toString()

                        // Fall back to the system icon
                        val activityInfoIcon = activityInfo.getIcon(requireContext().resources.displayMetrics.densityDpi)
                        activityInfoIcon?.let {
                            binding.iconView.setImageDrawable(it)
                        }
                    } catch (fallbackException: Exception) {
                        // Silent alert - ignore
                    }
                }
            }
        }
    }

    /**
     * The impression event is pushed and the preview loaded before the listeners are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        // Disable the clear button
        binding.searchEdit.isClearButtonEnabled = false
        loadPreview()
        setupNameField()
        setResetClickListener()
        setBackClickListener()
        setSaveClickListener()
    }

    override fun onDestroy() {
        super.onDestroy()

        // binding may be unset if the view was never created; the catch absorbs that along with
        // other cleanup errors.
        try {
            // Safely dismiss dialog
            dismissSuccessDialog()

            // Remove listeners from EditText
            binding.searchEdit.removeTextChangedListener(nameTextWatcher)
            binding.searchEdit.onFocusChangeListener = null
        } catch (e: Exception) {
            // Ignore
        }
    }

    /**
     * Pops the top entry of the activity's support fragment manager only while the activity is
     * alive and this fragment is added; failures are only logged.
     */
    private fun popBackStack() {
        try {
            // Ensure that the activity is still valid
            activity?.let { act ->
                if (!act.isDestroyed && !act.isFinishing && isAdded) {
                    // Ensure that the fragment is currently attached.
                    act.supportFragmentManager.popBackStack()
                }
            }
        } catch (e: Exception) {
            Log.e("ChangeAppNameFragment", "Error popping back stack: ${e.message}")
        }
    }

    private fun dismissSuccessDialog() {
        try {
            // Only a dialog that is still added is dismissed, allowing state loss so this works
            // after the state has been saved.
            successDialog?.let { dialog ->
                if (dialog.isAdded){
                    dialog.dismissAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            Log.e("ChangeAppNameFragment", "Error dismissing success dialog: ${e.message}")
        } finally {
            // The reference is cleared in finally, even when dismissal throws.
            successDialog = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismiss dialog of the current fragment when paused.
        dismissSuccessDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Safely dismiss dialog
        dismissSuccessDialog()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The dialog is also dismissed on configuration changes that the activity handles itself.
        dismissSuccessDialog()
    }

}
