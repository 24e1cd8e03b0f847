/*
 * Shows a full-screen dialog that cannot be dismissed by back or outside touch. It displays the
 * icon and label of an app, then requests an interstitial ad after one second, and once the ad
 * manager's callback runs it swaps the loading view for a done view. The done view counts down
 * from 5 to 1 before handing the dialog to nextAction. The caller must assign launcher, itemInfo
 * and nextAction before the dialog is shown, because onCreate reads all three. The icon loading,
 * the countdown and the button click share one Main-thread coroutine scope.
 */
package com.android.launcher3.optimize

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager

import com.android.launcher3.IconProvider
import com.android.launcher3.ItemInfoWithIcon
import com.android.launcher3.Launcher
import com.android.launcher3.Utilities
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.elsanor.dortanix.pro.databinding.SimpleOptimizeLayoutBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class SimpleOptimizeDialog(context: Context) : Dialog(context, R.style.DialogScan),
    EventScreen {

    /**
     * bindData and the countdown both run here. The button cancels only this scope's children so
     * the scope stays usable, while detaching from the window cancels the scope itself.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    private lateinit var binding: SimpleOptimizeLayoutBinding
    /**
     * These lateinit fields are read in onCreate and its callbacks, so showing the dialog before
     * assigning them throws UninitializedPropertyAccessException.
     */
    lateinit var launcher: Launcher
    lateinit var itemInfo: ItemInfoWithIcon
    lateinit var nextAction: (Dialog) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SimpleOptimizeLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The window is sized to match the whole screen, so the drag layer's insets are applied as
        // root padding to keep the content clear of the system bars.
        if (Utilities.ATLEAST_V) {
            val launcher = Launcher.getLauncher(context)
            val insets = launcher.dragLayer.insets
            binding.root.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        }
        // The dialog only goes away through nextAction, which runs from the countdown or the
        // button.
        setCancelable(false)
        pushImpEvent()
        setUpWindow()

        // This runs on the main looper one second after onCreate, and only then is the
        // interstitial requested for the "scan_optimize_game" placement.
        Handler(Looper.getMainLooper()).postDelayed({
            val interShowManager = AdManagerProvider.getInstance()
                .getInterShowManager("scan_optimize_game")
            interShowManager.setScreen(getScreen())
            interShowManager.loadAndShowInter(launcher) {
                // Show the result, then count down before running the next action
                scope.launch {
                    // Each yield checks for cancellation. After a button click calls
                    // cancelChildren, the countdown stops at its next yield or delay, so
                    // nextAction does not run a second time.
                    yield()
                    binding.containerLoading.visibility = View.GONE
                    binding.containerDone.visibility = View.VISIBLE
                    binding.btnOpen.text =
                        context.getString(R.string.auto_open_in_3_second, "5")
                    // From the moment "5" is shown, five 1000 ms delays pass before nextAction
                    // runs, about 5 seconds in total.
                    delay(1000L)
                    yield()
                    binding.btnOpen.text =
                        context.getString(R.string.auto_open_in_3_second, "4")
                    delay(1000L)
                    yield()
                    binding.btnOpen.text =
                        context.getString(R.string.auto_open_in_3_second, "3")
                    delay(1000L)
                    yield()
                    binding.btnOpen.text =
                        context.getString(R.string.auto_open_in_3_second, "2")
                    delay(1000L)
                    yield()
                    binding.btnOpen.text =
                        context.getString(R.string.auto_open_in_3_second, "1")
                    delay(1000L)
                    yield()
                    nextAction(this@SimpleOptimizeDialog)
                }
            }
        }, 1000L)

        binding.btnOpen.setOnClickListener {
            // Cancelling the countdown first stops its own later call to nextAction.
            this@SimpleOptimizeDialog.scope.coroutineContext.cancelChildren()
            // The lambda does not rebind this, so the dialog itself is passed to nextAction.
            nextAction(this)
        }
        bindData()
    }

    private fun bindData() {
        scope.launch {
            // If there is no component or package name, the icon and label keep whatever the
            // layout set.
            val targetComponent = itemInfo.targetComponent ?: return@launch
            val packageName = targetComponent.packageName ?: return@launch
            val provider = IconProvider.newInstance(context)
            // If the provider is null, the icon is null, and setImageDrawable(null) leaves the
            // image view empty.
            val icon = provider?.getIcon(packageName)
            val originalLabel = Utilities.getOriginalLabel(context, packageName)
            yield()
            binding.imgIcon.setImageDrawable(icon)
            binding.txtAppName.text = originalLabel
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this cancel, any later launch on the scope does nothing.
        scope.cancel()
    }

    override fun getScreen(): String {
        return "simple_optimize_dialog"
    }

    /**
     * Paints the status bar, the navigation bar and the window background in the scanner color,
     * and makes the window full screen.
     */
    fun setUpWindow() {
        val color = context.getColor(R.color.scanner_bg_color)

        window!!.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            val catchBg = ColorDrawable(color)
            setBackgroundDrawable(catchBg)
            setNavigationBarColor(color)
            setStatusBarColor(color)
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and up, content may extend into the short-edge display cutout.
                WindowCutoutHelper.setCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
            }
        }
    }

}
