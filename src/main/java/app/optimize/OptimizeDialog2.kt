/*
 * Shows a full-screen dialog that cannot be cancelled, with one app's icon and name and a loading
 * state. One second after creation it asks the ad manager for the "scan_optimize_game"
 * interstitial. When that callback runs, the dialog switches to its done state and counts down on
 * the button before calling nextAction. Pressing the button first cancels the coroutine scope and
 * calls nextAction at once. Callers must set itemInfo, nextAction and launcher before the dialog
 * is created. All view work runs in a main-dispatcher scope that is cancelled when the window
 * detaches.
 */
package app.optimize

import ads3.AdManagerProvider
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.android.launcher3.Launcher
import com.android.launcher3.f3_2
import com.android.launcher3.i0_2
import com.android.launcher3.s0_2
import com.quaravex.eventlog.lib.common.EventScreen
import app.ui.binding2.DialogOptimizeBinding
import events.onDialogShown
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class OptimizeDialog2(context: Context) : Dialog(context, 2132083026), EventScreen {
    private lateinit var binding: DialogOptimizeBinding
    override fun getScreen(): String = "simple_optimize_dialog"

    lateinit var itemInfo: s0_2

    /**
     * This must be assigned before the button is tapped or the countdown ends, or reading it
     * throws. It receives this dialog so the caller can close it.
     */
    lateinit var nextAction: (OptimizeDialog2) -> Unit

    lateinit var launcher: Launcher

    /**
     * The main dispatcher lets coroutines touch views directly. Both onDetachedFromWindow and the
     * button cancel this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogOptimizeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When f3_2.u is true, the root view is padded by each side of the insets from
        // launcher.q0(). The local launcher here hides the property of the same name.
        if (f3_2.u) {
            val launcher = Launcher.s3(context) as Launcher
            val wi = launcher.q0().insets
            binding.root.setPadding(wi.left, wi.top, wi.right, wi.bottom)
        }

        // Back presses and outside taps do not close the dialog, so leaving it goes through
        // nextAction.
        setCancelable(false)
        pushImpEvent()
        setupWindow()

        // This post is not tied to scope, so it still fires after the scope has been cancelled.
        Handler(Looper.getMainLooper()).postDelayed({
            trackAndStart()
        }, 1000L)

        binding.btnNext.setOnClickListener {
            // Cancelling the job stops a running countdown so it cannot call nextAction a second
            // time. After this, scope.launch starts nothing, so a later ad callback shows no
            // countdown.
            scope.coroutineContext.cancel()
            nextAction.invoke(this)
        }

        loadAppInfo()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }

    override fun show() {
        super.show()
        onDialogShown()
    }

    private fun loadAppInfo() {
        scope.launch {
            // If either value is null, loading stops silently and the icon and name views keep
            // their layout defaults.
            val component = itemInfo.g() ?: return@launch
            val packageName = component.packageName ?: return@launch
            val iconCache = i0_2.f(context)
            val icon = iconCache?.d(packageName)
            val label = f3_2.d0(context, packageName)
            // yield throws if the job was cancelled during the lookups, so views of a detached
            // dialog are not touched.
            yield()
            binding.ivAppIcon.setImageDrawable(icon)
            binding.tvAppName.text = label
        }
    }

    private fun trackAndStart() {
        val showInterManager =
            AdManagerProvider.getInstance().getShowInterManager("scan_optimize_game")
        showInterManager.setScreenName(screen)
        // startCountdown is called only from this callback, so the done state appears only if
        // showDefault invokes it.
        showInterManager.showDefault(launcher) {
            startCountdown()
        }
    }

    // Shows the done state, counts down from 5 to 1 once a second, then runs the next action.
    private fun startCountdown() {
        scope.launch {
            yield()
            binding.containerLoading.visibility = View.GONE
            binding.containerDone.visibility = View.VISIBLE
            // The format string gets the remaining seconds as its one argument.
            binding.btnNext.text =
                context.getString(
                    2132017429,
                    "5"
                )
            delay(1000L)
            // Each yield after a delay checks for cancellation again before the button text
            // changes.
            yield()
            binding.btnNext.text =
                context.getString(
                    2132017429,
                    "4"
                )
            delay(1000L)
            yield()
            binding.btnNext.text =
                context.getString(
                    2132017429,
                    "3"
                )
            delay(1000L)
            yield()
            binding.btnNext.text =
                context.getString(
                    2132017429,
                    "2"
                )
            delay(1000L)
            yield()
            binding.btnNext.text =
                context.getString(
                    2132017429,
                    "1"
                )
            delay(1000L)
            yield()
            // This runs about five seconds after the done state appears, after five 1000 ms
            // delays. this@ is needed because inside launch, this is the CoroutineScope.
            nextAction.invoke(this@OptimizeDialog2)
        }
    }

    fun setupWindow() {
        val bgColor = context.getColor(2131101486)
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status and navigation bars,
        // so the colors set below take effect.
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window!!.setBackgroundDrawable(ColorDrawable(bgColor))
        window!!.navigationBarColor = bgColor
        window!!.statusBarColor = bgColor
        window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // The cutout mode attribute exists only from API 28, and it lets the content extend into
        // short-edge cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window!!.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}
