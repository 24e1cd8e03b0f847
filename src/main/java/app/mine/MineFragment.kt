/*
 * Builds the profile screen: it inflates the settings layout, switches between a premium preview
 * card and the ads banner plus join-premium header from the user data flow, loads a medium native
 * ad into the banner container, and wires each settings and footer button to an analytics click
 * event followed by a screen launch. The binding is set in onCreateView and read by every later
 * callback, so onViewCreated and onResume depend on onCreateView having run first. onResume also
 * hides the ads container for premium users, separately from the flow collector.
 */
package app.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import nativeads.NativeAdConfig
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import app.checkin.PremiumDialogFragment
import app.iconpack.AdManager
import com.norravo.ralvetra.util.IconPackConstants
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.ralvetra.binding.ThemeSettingsBinding
import app.briritro.hide
import com.norravo.common.ads.adapter.billing.them_pack.PaymentRalveTraActivity
import com.norravo.common.viewlib.activity.AppearanceActivity
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity
import com.norravo.ralvetra.theme_pack.MyFavoriteNewActivity
import com.norravo.ralvetra.theme_pack.activity.MyThemeNewActivity
import com.norravo.ralvetra.view.DialogStyle
import com.norravo.ralvetra.view.setOnSingleClickListener
import com.norravo.ralvetra.view.trackDialogShown
import com.norravo.ralvetra.wallpaper_pack.view.activity.MyWallpaperNewActivity
import com.norravo.ralvetra.widget_back.view.MyWidgetActivity
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Reports itself to event logging as the "mine" screen; the same screen name is used as the ad
 * container tag and as the source screen when the premium dialog is tracked.
 */
class MineFragment : Fragment(), EventScreen {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before that call throws.
     */
    private lateinit var binding: ThemeSettingsBinding

    override fun getScreen(): String = "mine"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ThemeSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, apart from the flow collector, so the ads container is hidden
        // whenever the user is premium at the moment the fragment comes back to the foreground.
        if (RemoteClient.instance.isPremiumThemeUser()) {
            binding.profileAdsContainer.hide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs the impression before the collector is launched and before the ad load starts.
        pushImpEvent()

        // Each emission sets all three visibilities again, so the latest user state wins. The
        // collector is tied to the view lifecycle's scope.
        viewLifecycleOwner.lifecycleScope.launch {
            // Premium users see the preview card; others see the ads and the join-premium header
            RemoteClient.instance.userDataFlow.collectLatest {
                binding.profileAdsContainer.visibility =
                    if (it.isPremiumTheme) View.GONE else View.VISIBLE
                binding.previewBinding.root.visibility =
                    if (it.isPremiumTheme) View.VISIBLE else View.GONE
                binding.headerBinding.root.visibility =
                    if (it.isPremiumTheme) View.GONE else View.VISIBLE
            }
        }
        setupAdsBanner()
        setupClickListeners()
    }

    private fun setupAdsBanner() {
        // Returns without loading when the fragment has no activity, since the loader call and the
        // color lookups both need it.
        val activity = activity ?: return
        // Tags the container with the screen name before the loader receives it.
        binding.profileAdsContainer.tag = screen
        val adLoader = AdManager.getInstance().getNativeAdLoader()
        adLoader.loadNativeAd(
            activity, viewLifecycleOwner, binding.profileAdsContainer,
            NativeAdConfig.AdLaunchConfigBuilder()
                .setAdUnitId(IconPackConstants.libraryNativeId)
                .setShowMedia(true)
                .setAdSize(NativeAdType.MEDIUM).setBackgroundColor(activity.getColor(R.color.o))
                .setTitleColor(activity.getColor(R.color.n)).setBodyColor(activity.getColor(R.color.F)).setRounded(true)
                .setCornerRadius(resources.getDimensionPixelSize(R.dimen.e))
                .setButtonColor(resources.getColor(R.color.T)).build()
        )
    }

    private fun setupClickListeners() {
        binding.firstSetting.setOnClickListener {
            pushActionEvent("click", "appearance")
            context?.let {
                val intent = Intent(it, AppearanceActivity::class.java)
                it.startActivity(intent)
            }
        }

        binding.thirdSetting.setOnClickListener {
            pushActionEvent("click", "privacy")
            // The privacy link is opened with ACTION_VIEW; if no app handles it, startActivity
            // throws and the catch prints the trace, so skipNextResumeAd runs only after a
            // successful launch.
            try {
                val privacyUrl = getString(R.string.I1)
                val wallpaperUrl = Uri.parse(privacyUrl)
                val openWallpaperIntent = Intent(Intent.ACTION_VIEW, wallpaperUrl)
                startActivity(openWallpaperIntent)
                AdManager.getInstance().getResumeAdManager().skipNextResumeAd()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // Each footer and settings button below follows the same steps: log the click with its
        // label, then start the target activity only if the fragment still has a context.
        binding.footerBinding.myWallpaperBtn.setOnClickListener {
            pushActionEvent("click", "my_wallpaper")
            context?.let {
                val intent = Intent(it, MyWallpaperNewActivity::class.java)
                it.startActivity(intent)
            }
        }


        binding.footerBinding.myThemeBtn.setOnClickListener {
            pushActionEvent("click", "my_theme")
            context?.let {
                val intent = Intent(it, MyThemeNewActivity::class.java)
                it.startActivity(intent)
            }
        }

        // Registered with setOnSingleClickListener instead of setOnClickListener, as the header
        // below is.
        binding.footerBinding.myWidgetBtn.setOnSingleClickListener {
            pushActionEvent("click", "my_widget")
            context?.let {
                val intent = Intent(it, MyWidgetActivity::class.java)
                it.startActivity(intent)
            }
        }

        binding.secondSetting.setOnClickListener {
            pushActionEvent("click", "my_favorite")
            context?.let {
                val intent = Intent(it, MyFavoriteNewActivity::class.java)
                it.startActivity(intent)
            }
        }

        binding.footerBinding.myIconBtn.setOnClickListener {
            pushActionEvent("click", "my_icon")
            val intent = Intent(context, IconPackActivity::class.java)
            startActivity(intent)
        }

        binding.headerBinding.root.setOnSingleClickListener {
            pushActionEvent("click", "join_premium")
            // Reads the flow's current value at click time rather than the last collected one:
            // premium users get the premium dialog, tracked as a DIALOG shown from this screen
            // with "premium_state", while other users are sent to the payment activity with the
            // "banner_mine_theme" source and a true flag.
            if (RemoteClient.instance.userDataFlow.value.isPremiumTheme){
                context?.let {
                    trackDialogShown(it,
                        this@MineFragment.screen, PremiumDialogFragment.screen2, DialogStyle.DIALOG, "premium_state" )
                }
                PremiumDialogFragment.Companion.show(childFragmentManager)
            }
            else{
                // Goes through activity, so nothing is started when the fragment is detached.
                activity?.let {
                    it.startActivity(
                        PaymentRalveTraActivity.newIntent(
                        it,
                        "banner_mine_theme", true
                    ))
                }
            }
        }
    }

}
