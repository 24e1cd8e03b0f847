/*
 * Base fragment that sends navigation, back presses and outside launches through the interstitial
 * manager from AdManagerProvider, and keeps that manager told which screen is showing. On first
 * creation it may preload an interstitial and records an impression; on every resume it sets the
 * manager's current screen. navigate and backWithAds share the click debounce from BaseAdsScreen
 * and run their fragment transaction or pop only in the callback handed to showInter. Transactions
 * replace main_frame in the parent fragment manager and go on the back stack, so backWithAds pops
 * them before it finishes the activity.
 */
package com.norravo.common.ads.adapter.base

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.common.checkInterShowConfig
import com.norravo.common.ads.adapter.config.AdManagerProvider

abstract class BaseAdsFragment : Fragment(), BaseAdsScreen {

    /**
     * Shared by every canClick call on this fragment; starting at 0 makes the first click always
     * pass the debounce.
     */
    override var lastClickTime: Long = 0
    override var hasQueueCacheNative: Boolean = false

    protected open val useFragmentNativeCache = false

    override val fragmentActivity: FragmentActivity?
        get() {
            return activity
        }

    /**
     * This is the view lifecycle, so it can only be read between onCreateView and onDestroyView,
     * and ad cleanup hooked through listenWhenDestroy follows the view rather than the fragment.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    // Native ads are cached per fragment only when requested, otherwise per activity.
    override val viewModelStoreOwner: ViewModelStoreOwner
        get() {
            return if (useFragmentNativeCache) this
            else requireActivity()

        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when recreated from saved state, so a config change or restore neither preloads
        // again nor logs a second impression.
        if (savedInstanceState == null) {
            if (loadInter && checkInterShowConfig(
                    showInterConfigKey,
                    screen
                )
            ) AdManagerProvider.getInstance().interLoadManager.loadInter(null)
            pushImpEvent()
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a back-stack pop onto this fragment, so the manager gets
        // the visible screen each time.
        AdManagerProvider.getInstance().interLoadManager.setScreen(screen)
    }

    fun navigate(
        fragment: Fragment,
        tag: String? = null,
        forceShowInter: Boolean = false,
    ) {
        canClick {
            // The transaction only runs once showInter hands back control; commitAllowingStateLoss
            // lets it commit even if the host has saved state by then.
            AdManagerProvider.getInstance().interLoadManager.showInter(
                activity
            ) {
                replaceFragment(this, fragment, tag)
            }
        }
    }

    fun navigate(
        fragment: Class<out Fragment>,
        bundle: Bundle? = null,
        tag: String? = null,
        forceShowInter: Boolean = false,
    ) {
        canClick {
            AdManagerProvider.getInstance().interLoadManager.showInter(
                activity
            ) {
                replaceFragmentWithArgs(this, fragment, bundle, tag)
            }
        }
    }


    override fun startActivity(intent: Intent, options: Bundle?) {
        super.startActivity(intent, options)
        // An intent aimed at another package, or an implicit one with no component (null differs
        // from the package name), asks the resume-ads manager to skip once.
        if (intent.component?.packageName != context?.packageName) {
            AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
        }
    }

    override fun backWithAds(forceShowInter: Boolean) {
        canClick {
            AdManagerProvider.getInstance().interLoadManager.showInter(
                activity
            ) {
                finishOrPopBack(this)
            }
        }
    }


    companion object {
        private const val TAG = "BaseAdsFragment"
    }


    private fun finishOrPopBack(fragment: BaseAdsFragment) {
        Log.d(TAG, "backWithAds: ${fragment.parentFragmentManager.backStackEntryCount}")
        // An empty back stack means this fragment is the root, so going back leaves the activity
        // instead.
        if (fragment.parentFragmentManager.backStackEntryCount == 0) {
            fragment.activity?.finish()
        } else {
            fragment.parentFragmentManager.popBackStack()
        }
    }

    private fun replaceFragment(
        fragment: BaseAdsFragment,
        target: Fragment,
        tag: String?,
    ) {
        // tag is used both as the fragment tag and as the back-stack entry name; null is accepted
        // for both.
        fragment.parentFragmentManager
            .beginTransaction()
            .replace(
                R.id.main_frame,
                target,
                tag
            )
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }

    private fun replaceFragmentWithArgs(
        fragment: BaseAdsFragment,
        target: Class<out Fragment>,
        bundle: Bundle?,
        tag: String?,
    ) {
        // The target is created from its class, with bundle as its arguments.
        fragment.parentFragmentManager
            .beginTransaction()
            .replace(
                R.id.main_frame,
                target,
                bundle,
                tag
            )
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }

}
