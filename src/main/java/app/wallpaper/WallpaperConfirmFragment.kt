/*
 * Shows a bottom-anchored confirmation dialog that previews the wallpaper held by the
 * activity-scoped view model, and offers two buttons: confirm, or open LockActivity. onCreateView
 * inflates the blurred panel. onViewCreated logs an impression, wires the buttons and starts
 * observing the view model, then notifies the ready listener. onResume resizes and positions the
 * window every time the dialog resumes. The host may set ready and dismiss listeners and a view to
 * blur, and onDestroy clears both listeners.
 */
package app.wallpaper

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.settings.binding.GradientPanelBinding
import launcher.category.PrefKeys
import com.norravo.common.settings.R
import com.quaravex.eventlog.lib.common.EventScreen
import app.ui.dialog.LayoutUtils
import app.wallpaper2.WallpaperData
import navigation.launchActivity
import wallpaper.viewmodel.WallpaperViewModel

class WallpaperConfirmFragment : DialogFragment(), EventScreen {

    companion object

    override fun getScreen(): String = "wallpaper_confirm"
    private lateinit var viewModel: WallpaperViewModel
    private lateinit var binding: GradientPanelBinding

    interface ReadyListener {
        fun onReady()
    }

    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Both listeners are nulled in onDestroy, so the host must set them again on any new instance.
     */
    private var readyListener: ReadyListener? = null
    private var dismissListener: DismissListener? = null

    fun setReadyListener(listener: ReadyListener?) {
        this.readyListener = listener
    }

    fun setDismissListener(listener: DismissListener?) {
        this.dismissListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = GradientPanelBinding.inflate(inflater, container, false)
        // The blur tint is the dialog blur colour from resources, blended over a fixed base colour
        // with ColorUtils.compositeColors.
        binding.blurLayout.setBlurColor(
            ColorUtils.compositeColors(
                requireContext().getColor(R.color.dialog_blur_color),
                855638016
            )
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        readyListener = null
        dismissListener = null
    }

    /**
     * Before onCreateView has run, the binding does not exist and this call does nothing, so
     * callers must wait until the view is created.
     */
    fun setBlurView(blurView: View) {
        if (::binding.isInitialized) {
            binding.blurLayout.blurView(blurView)
        }
    }

    /**
     * This runs on every dismissal, including the ones started by the done and home buttons.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    /**
     * Width and position are reapplied on each resume. In portrait, a 1080 px screen with a width
     * percent of 90 gives (1080 × 90) / 100 = 972 px. In landscape the window fills the screen.
     */
    override fun onResume() {
        super.onResume()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val params = window.attributes
                if (params != null) {
                    val widthPx = LayoutUtils.getScreenWidth(context)
                    LayoutUtils.getScreenHeight(context)
                    val bottomOffsetDp = 8
                    val displayMetrics = window.context.resources.displayMetrics
                    // The 8 dp bottom offset becomes pixels: at density 2.75 that is 8 × 2.75 = 22
                    // px, truncated by toInt.
                    val bottomMarginPx =
                        (bottomOffsetDp * displayMetrics.density).toInt()
                    val context = context
                    if (context != null) {
                        val widthPercent = context.resources.getInteger(R.integer.dialog_width_percent)

                        val isLandscape = resources.getBoolean(R.bool.is_landscape)
                        if (isLandscape) {
                            params.width = WindowManager.LayoutParams.MATCH_PARENT
                            params.height = WindowManager.LayoutParams.MATCH_PARENT
                        } else {
                            params.width = (widthPx * widthPercent) / 100
                            params.height = WindowManager.LayoutParams.WRAP_CONTENT
                        }
                    }
                    // With gravity BOTTOM, params.y is measured upward from the bottom edge, so
                    // this lifts the dialog off that edge.
                    params.gravity = Gravity.BOTTOM
                    params.y = bottomMarginPx
                    window.attributes = params
                }
                // The transparent background lets the blurred panel show, with the content behind
                // dimmed to half.
                window.setBackgroundDrawable(ColorDrawable(0))
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.setDimAmount(0.5f)
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot dismiss the dialog, so it closes only through
        // the two buttons.
        isCancelable = false
        pushImpEvent()
        bindClickListeners(view)
        observeViewModel()
    }

    /**
     * Without an attached activity this returns before viewModel is assigned or the ready listener
     * is called.
     */
    private fun observeViewModel() {
        val act = activity ?: return
        viewModel = WallpaperViewModel.get(act)
        // Tying the observer to viewLifecycleOwner stops preview updates once the view is
        // destroyed.
        viewModel.wallpaperConfig.observe(viewLifecycleOwner) { renew ->
            bindPreview(renew)
        }
        readyListener?.onReady()
    }

    private fun bindPreview(config: WallpaperData) {
        // Both icons show the same selected bitmap.
        binding.topRightIcon.setImageBitmap(config.selectedBitmap)
        binding.topLeftIcon.setImageBitmap(config.selectedBitmap)
    }

    private fun bindClickListeners(view: View) {
        view.findViewById<View>(R.id.done_button).setOnClickListener { onDoneClicked(it) }
        view.findViewById<View>(R.id.home_button).setOnClickListener { onHomeClicked(it) }
    }

    private fun onDoneClicked(view: View) {
        pushActionEvent("click", "done")
        // The view model state is updated before dismissal, so the dismiss listener runs after the
        // update.
        viewModel.updateState()
        dismiss()
    }

    private fun onHomeClicked(view: View) {
        pushActionEvent("click", PrefKeys.editKey("home"))
        // The lock activity is launched with a lock id of 0 before the dialog closes.
        this.launchActivity(
            LockActivity::class.java,
            bundle = bundleOf("extra_lock_id" to 0L)
        )
        dismiss()
    }
}
