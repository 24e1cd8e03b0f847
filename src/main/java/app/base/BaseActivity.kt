package app.base

import ads3.AdManagerProvider
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import app.media.NetworkChecker
import com.quaravex.eventlog.lib.common.EventScreen
import core.CoreActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Activity cơ sở:
 * - Đăng ký back callback, chuyển tiếp tới [onBackPressedHook].
 * - Bật edge-to-edge.
 * - Gọi [onFirstShow] đúng 1 lần khi luồng trạng thái phát `true` lần đầu.
 * - Helper edge-to-edge + inset.
 */
abstract class BaseActivity : CoreActivity(), EventScreen {
    /**
     * Set before the callback runs, so any later true emission, including one during the callback,
     * never calls onFirstShow again. Setting it back to false lets the next true emission fire it
     * once more.
     */
    var firstShowDone = false

    /** Callback do nơi khác gán, chỉ được gọi 1 lần. */
    var onFirstShow: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBackPressed()

        enableEdgeToEdge()
        // Gọi onFirstShow đúng 1 lần khi luồng trạng thái phát true.
        lifecycleScope.launch {
            NetworkChecker(this@BaseActivity).observeConnection().collectLatest { capable ->
                if (capable && !firstShowDone) {
                    firstShowDone = true
                    // If onFirstShow is still null at the first true emission, the flag is already
                    // set, so a callback assigned later is never called.
                    onFirstShow?.invoke()
                }
            }
        }
    }

    protected open fun setupBackPressed() {
        // The callback is always enabled and tied to this activity's lifecycle, so back never
        // falls through to the default finish. Subclasses must handle it in onBackPressedHook.
        onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@BaseActivity.onBackPressedHook()
                }
            },
        )
    }

    /** Hook back cho màn con — mặc định không làm gì. */
    protected open fun onBackPressedHook() {}

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the reported screen follows whichever activity is in front.
        // (The interstitial managers here keep no current-screen name: nothing to pass on.)
    }

    override fun getContext(): Context = this

    abstract override fun getScreen(): String

    companion object {
        /**
         * Áp padding theo insets cho `view` (và [extra] nếu có),
         * cộng thêm [extraTop] vào padding trên. Trả về CONSUMED.
         */
        private fun applyInsetPadding(
            extraTop: Int,
            extra: View?,
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val systemBars =
                insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or
                            WindowInsetsCompat.Type.displayCutout(),
                )

            // Padding is assigned, not added, so repeated inset dispatches don't stack. With a
            // 24px top bar and extraTop 8, the top padding is 32.
            view.updatePadding(
                left = systemBars.left,
                top = systemBars.top + extraTop,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            // extra gets the same padding as view, including extraTop.
            extra?.updatePadding(
                left = systemBars.left,
                top = systemBars.top + extraTop,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            // CONSUMED stops these insets from reaching the children of view.
            return WindowInsetsCompat.CONSUMED
        }
    }

    protected open fun applyInsets2(
        viewBinding: View,
        extraTop: Int,
        extra: View?
    ) {
        // Replaces any earlier insets listener on viewBinding.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding) { view, insets ->
            applyInsetPadding(extraTop, extra, view, insets)
        }
    }
}
