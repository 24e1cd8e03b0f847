/*
 * Shows a success dialog anchored to the bottom of the screen, with one of two layouts chosen by
 * the apply type: a widget layout with a sized preview image, or a theme layout whose inner
 * container is filled with a per-type preview. newInstance stores the type, image URLs, widget
 * size and callbacks in fields, then shows the dialog. onCreateView inflates the matching binding,
 * and onViewCreated sizes the window and calls bindViews, which fills the text, loads images
 * through Glide and wires both buttons. Each button logs a click event, runs its callback and
 * dismisses. This state lives only in fields, so a recreated instance dismisses itself.
 */
package app.setsuccess.dialog

import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ralvetra.binding.ConstraintTextBinding
import app.ralvetra.binding.ThemeDetailBinding
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.AnalyticsTracker
import com.norravo.ralvetra.view.ImageBorderLine
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventScreen
import com.quaravex.eventlog.lib.data.EventFactory
import app.iconpack.dpToPx
import iconpack.clipToRoundedCorners
import iconpack.withCrossFadeTransition
import brivenix.ApplyType

class SuccessDialog : DialogFragment(), EventScreen {

    companion object {
        /**
         * Creates and shows an [SuccessDialog].
         *
         * @param fragmentManager The FragmentManager to manage the dialog.
         * @param screen For event
         * @param type Type.
         * @param imageUrl The URL of the preview image shown in the dialog.
         * @param backgroundUrl The URL of preview background shown in the dialog.
         * @param widgetSize Widget size, ex: 2x2...
         * @param cancelable Whether the dialog can be dismissed by tapping outside.
         * @param onGoHome Called when the "Go to Home" button is clicked.
         * @param onExplore Called when the explore button is clicked.
         * @param onDismiss Called when the dialog is dismissed.
         * @param getScreen Passed to the logged click events.
         * @param tag Optional tag for dialog management.
         * @return The shown [SuccessDialog] instance.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            screen: String,
            type: ApplyType = ApplyType.THEME,
            imageUrl: String? = "",
            backgroundUrl: String? = "",
            widgetSize: String? = null,
            cancelable: Boolean = true,
            onGoHome: () -> Unit,
            onExplore: () -> Unit,
            onDismiss: () -> Unit = {},
            getScreen: String = "",
            tag: String? = "BaseSuccessDialog"
        ): SuccessDialog {
            val dialog = SuccessDialog()
            // Fields are set before the dialog is shown because onCreateView and bindViews read
            // type, URLs and size during the first layout pass.
            dialog.apply {
                setType(type)
                setOnGoHome(onGoHome)
                setScreenSource(screen)
                this.imageUrl = imageUrl
                this.backgroundUrl = backgroundUrl
                this.widgetSize = widgetSize
                setOnExplore(onExplore)
                setOnDismiss(onDismiss)
                this.cancelable = cancelable
                this.eventGroup = getScreen
            }

            // A null tag becomes the string "null" through toString rather than being passed as
            // null.
            AnalyticsTracker.show(
                dialog = dialog,
                fragmentManager = fragmentManager,
                tag = tag.toString()
            )

            return dialog
        }
    }

    /**
     * Only one binding is inflated per view, picked by type in onCreateView; the other stays null,
     * and both are cleared in onDestroyView.
     */
    private var themeBinding: ThemeDetailBinding? = null
    private var widgetsBinding: ConstraintTextBinding? = null

    private var imageUrl: String? = null
    private var backgroundUrl: String? = null
    private var widgetSize: String? = null

    /**
     * No-op defaults make invoking a callback before it is set, or after it is cleared, do
     * nothing.
     */
    private var onGoHome: () -> Unit = { /* default */ }
    private var onExplore: () -> Unit = { /* default */ }
    private var onDismiss: () -> Unit = { /* default */ }

    private var screenSource: String = ""
    private var type: ApplyType = ApplyType.THEME
    /**
     * Applied in onStart, once the underlying dialog exists.
     */
    private var cancelable: Boolean = true
    /**
     * Sent as the screen name of every logged click event; filled from the getScreen argument of
     * newInstance.
     */
    private var eventGroup: String = ""

    /**
     * The !! throws if the theme binding is not inflated, that is, for the WIDGETS type or after
     * onDestroyView.
     */
    private fun getThemeBinding(): ThemeDetailBinding {
        return themeBinding!!
    }

    private fun getWidgetsBinding(): ConstraintTextBinding {
        return widgetsBinding!!
    }

    fun setType(type: ApplyType) {
        this.type = type
    }

    /**
     * For example, a screenSource of "home" yields "success_set_home_dialog"; the click handlers
     * read this through dialog.screen as the overlay name.
     */
    override fun getScreen(): String = "success_set_${screenSource}_dialog"

    /**
     * Callbacks, URLs and type are not written to the saved state, so a restored instance would
     * run with defaults; it is dismissed instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drop the dialog when it is recreated from saved state
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The same type check is repeated in bindViews, so the getter used there always matches
        // the binding inflated here.
        val root = if (type == ApplyType.WIDGETS) {
            widgetsBinding = ConstraintTextBinding.inflate(inflater, container, false)
            getWidgetsBinding().root
        } else {
            themeBinding = ThemeDetailBinding.inflate(inflater, container, false)
            getThemeBinding().root
        }
        return root
    }

    private fun inflateContent() {
        // Returns without inflating anything if the fragment is no longer attached.
        val ctx = context ?: return
        val inflater = LayoutInflater.from(ctx)
        val container = getThemeBinding().detailBinding.root as ViewGroup

        // Clearing first keeps a repeated call from stacking a second preview inside the
        // container.
        if (container.childCount != 0) container.removeAllViews()

        // WIDGETS never reaches here, since only the non-widget branch of bindViews calls this;
        // any other type falls back to the theme preview.
        val previewLayout: Int = when (type) {
            ApplyType.THEME -> R.layout.layout_success_theme
            ApplyType.ICON -> R.layout.layout_success_icon
            ApplyType.WALLPAPER -> R.layout.layout_success_wallpaper
            else -> R.layout.layout_success_theme
        }

        inflater.inflate(previewLayout, container, true)
    }

    private fun bindViews() {
        // The type's title is used once as-is in the heading and twice in lowercase in the
        // message.
        val title = getString(type.titleRes)
        if (type == ApplyType.WIDGETS) {
            getWidgetsBinding().firstText.text = getString(R.string.success_title, title)
            getWidgetsBinding().titleText.text = getString(
                R.string.success_message,
                title.lowercase(),
                title.lowercase()
            )
            layoutWidgetPreview()
            // In the widget layout, contentLayout acts as go-home and firstText as explore; the
            // theme branch uses subtitleText for explore.
            getWidgetsBinding().contentLayout.setOnClickListener { onWidgetsGoHomeClick(this@SuccessDialog, it) }
            getWidgetsBinding().firstText.setOnClickListener { onWidgetsExploreClick(this@SuccessDialog, it) }
        } else {
            getThemeBinding().subtitleText.text = getString(R.string.success_title, title)
            getThemeBinding().titleText.text = getString(
                R.string.success_message,
                title.lowercase(),
                title.lowercase()
            )
            inflateContent()
            loadImages()
            getThemeBinding().contentLayout.setOnClickListener { onThemeGoHomeClick(this@SuccessDialog, it) }
            getThemeBinding().subtitleText.setOnClickListener { onThemeExploreClick(this@SuccessDialog, it) }
        }

    }

    /**
     * Each handler logs, then runs its callback, then dismisses; dismissing triggers onDismiss, so
     * the dismiss callback runs after the button's callback.
     */
    private fun onWidgetsGoHomeClick(dialog: SuccessDialog, it: View) {
        val logEvent =
            EventFactory.buttonClick().setScreenName(dialog.eventGroup).setOverlayName(dialog.screen).setButtonName("go_to_home")
        logEvent.build(dialog.getWidgetsBinding().root.context)
        dialog.onGoHome.invoke()
        dialog.dismiss()
    }

    private fun onWidgetsExploreClick(dialog: SuccessDialog, it: View) {
        val logEvent =
            EventFactory.buttonClick().setScreenName(dialog.eventGroup).setOverlayName(dialog.screen).setButtonName("explore_widgets")
        logEvent.build(dialog.getWidgetsBinding().root.context)
        dialog.onExplore.invoke()
        dialog.dismiss()
    }

    /**
     * The button name follows the type, for example ICON gives "explore_icon".
     */
    private fun onThemeExploreClick(dialog: SuccessDialog, it: View) {
        val logEvent =
            EventFactory.buttonClick().setScreenName(dialog.eventGroup).setOverlayName(dialog.screen).setButtonName("explore_${dialog.type.name.lowercase()}")
        logEvent.build(dialog.getThemeBinding().root.context)
        dialog.onExplore.invoke()
        dialog.dismiss()
    }

    private fun onThemeGoHomeClick(dialog: SuccessDialog, it: View) {
        val logEvent =
            EventFactory.buttonClick().setScreenName(dialog.eventGroup).setOverlayName(dialog.screen).setButtonName("go_to_home")
        logEvent.build(dialog.getThemeBinding().root.context)
        dialog.onGoHome.invoke()
        dialog.dismiss()
    }

    /**
     * Must run after inflateContent, because both views are looked up inside the preview layout it
     * inflates; a layout without a view simply skips that load.
     */
    private fun loadImages() {
        val container = getThemeBinding().detailBinding.root as ViewGroup
        val imageView = container.findViewById<ImageBorderLine?>(R.id.preview_image)
        val backgroundView = container.findViewById<ImageBorderLine?>(R.id.preview_background)

        if (imageUrl?.isNotBlank() == true) {
            imageView?.let {
                Glide.with(this)
                    .load(imageUrl)
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)
                    .withCrossFadeTransition()
                    .into(it)
            }
        }

        // Only the THEME preview gets a background, and only when its layout has that view and a
        // non-blank URL is set.
        if (type == ApplyType.THEME && backgroundView != null && backgroundUrl?.isNotBlank() == true) {
            Glide.with(this)
                .load(backgroundUrl)
                .placeholder(R.drawable.placeholder_image)
                .error(R.drawable.placeholder_image)
                .withCrossFadeTransition()
                .into(backgroundView)
        }

    }

    private fun layoutWidgetPreview() {
        val imageView = getWidgetsBinding().iconImage
        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        // A "4x2" widget gets a wide frame of 260 by 122.5; every other size, including null, gets
        // a square.
        layoutParams.dimensionRatio = when (widgetSize) {
            "4x2" -> "260:122.5"
            else -> "160:160"
        }
        imageView.layoutParams = layoutParams
        // The 16 dp corner radius is converted to pixels with this view's context.
        imageView.context.let {
            imageView.clipToRoundedCorners(
                cornerRadius = dpToPx(16, it)
            )
        }

        // Without a URL, the frame is still sized and rounded but nothing is loaded.
        if (imageUrl.isNullOrBlank()) return
        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.placeholder_image)
            .error(R.drawable.placeholder_image)
            .withCrossFadeTransition()
            .i()
            .into(getWidgetsBinding().iconImage)
    }


    /**
     * Also clears the callbacks here, which covers a fragment destroyed without passing through
     * onDismiss.
     */
    override fun onDestroy() {
        super.onDestroy()
        onGoHome = { }
        onExplore = { }
        onDismiss = { }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        themeBinding = null
        widgetsBinding = null
    }

    /**
     * The dismiss callback runs once, before the reset, so any later dismiss or click invokes only
     * no-ops and the captured lambdas are released.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss.invoke()
        onGoHome = {}
        onExplore = {}
        onDismiss = {}
    }

    override fun onPause() {
        super.onPause()
        // A configuration change would recreate the fragment without its field state, so it is
        // dropped before that happens.
        if (requireActivity().isChangingConfigurations) dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // Both outside touches and the dialog-level cancel flag follow the same cancelable value.
        dialog?.setCanceledOnTouchOutside(cancelable)
        isCancelable = cancelable
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let { window ->
            val value = TypedValue()
            // The dimension is resolved as a raw value so it can be read as a float ratio.
            resources.getValue(R.dimen.dialog_width_ratio, value, true)
            // Width is a share of the full device width, for example 1080 pixels times a ratio of
            // 0.9 gives 972.
            val width = (Resources.getSystem().displayMetrics.widthPixels * value.float).toInt()

            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Color 0 is fully transparent, so only the layout's own drawing shows around its
            // content.
            window.setBackgroundDrawable(ColorDrawable(0))
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(0.5f)
            window.setGravity(Gravity.BOTTOM)
        }
        // Runs after the window is configured, when the binding inflated in onCreateView is
        // available.
        bindViews()
    }

    fun setScreenSource(screenSource: String) {
        this.screenSource = screenSource
    }

    fun setOnGoHome(onGoHome: () -> Unit) {
        this.onGoHome = onGoHome
    }

    fun setOnDismiss(onDismiss: () -> Unit) {
        this.onDismiss = onDismiss
    }

    fun setOnExplore(onExplore: () -> Unit) {
        this.onExplore = onExplore
    }
}
