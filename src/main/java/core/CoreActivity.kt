package core

import ads3.AdManagerProvider
import android.view.View
import androidx.activity.enableEdgeToEdge as applyEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Activity base below app.base.BaseActivity: edge-to-edge drawing, system-bar insets on the
 * content view, and the interstitial step that screens run before leaving.
 */
abstract class CoreActivity : AppCompatActivity() {

    open fun enableEdgeToEdge() {
        applyEdgeToEdge()
    }

    /**
     * Pads view by the system bars. Called for the view passed to setContentView.
     */
    open fun applyInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        view?.let { applyInsets(it) }
    }

    /**
     * Whether this screen shows an interstitial before its next step. Off unless a screen turns it
     * on, usually from a remote flag.
     */
    open fun shouldShowInterstitial(): Boolean = false

    open fun isInterstitialEnabled(): Boolean = shouldShowInterstitial()

    /**
     * Shows the interstitial, then runs onDone. With force false the ad is shown only when
     * isInterstitialEnabled; otherwise onDone runs at once.
     */
    fun showInterstitial(force: Boolean, onDone: () -> Unit) {
        if (!force && !isInterstitialEnabled()) {
            onDone()
            return
        }
        AdManagerProvider.getInstance().interLoadManager.show(this) {
            onDone()
        }
    }

    fun showInterstitialAd(force: Boolean, onDone: () -> Unit) {
        showInterstitial(force, onDone)
    }
}
