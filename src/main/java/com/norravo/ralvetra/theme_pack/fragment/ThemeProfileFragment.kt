/*
 * Shows a profile screen with a banner list, a medium native ad, a premium entry styled from
 * remote user data, and buttons that open other screens. onCreate logs an impression, onCreateView
 * inflates the binding, and onViewCreated sets up the ads, starts collecting user data for as long
 * as the view exists, and then installs the click handlers. RemoteClient.userDataFlow drives both
 * the premium entry's look and the ad container's visibility, and its current value also decides
 * what a tap on the premium entry opens. Each button logs an action event before it does anything
 * else.
 */
package com.norravo.ralvetra.theme_pack.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.GradientDrawable

import androidx.core.graphics.toColorInt
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.viewlib.activity.AppearanceActivity
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.FragmentThemeProfileBinding
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity
import com.norravo.ralvetra.purchase.PremiumDialog
import com.norravo.ralvetra.theme_pack.MyFavoriteNewActivity
import com.norravo.ralvetra.theme_pack.activity.MyThemeNewActivity
import com.norravo.ralvetra.theme_pack.common.beGone
import com.norravo.ralvetra.theme_pack.common.beVisible
import com.norravo.ralvetra.util.IconPackConstants
import com.norravo.ralvetra.util.dpToPx
import com.norravo.ralvetra.view.applyBannerList
import com.norravo.ralvetra.view.setDebouncedClickListener
import com.norravo.ralvetra.wallpaper_pack.view.activity.MyWallpaperNewActivity
import com.quaravex.eventlog.lib.common.EventScreen

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ThemeProfileFragment : Fragment(), EventScreen {

    /**
     * Assigned in onCreateView, so any read before the view is inflated throws for an
     * uninitialized lateinit property.
     */
    lateinit var binding: FragmentThemeProfileBinding
    /**
     * Fixed screen key this fragment reports through the EventScreen interface.
     */
    override fun getScreen(): String = "theme_profile"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the fragment is being recreated, so the impression is logged only on
        // a fresh creation and not again after a configuration change.
        if (savedInstanceState == null) {
            pushImpEvent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentThemeProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            it.applyBannerList(
                binding.bannerList,
                this,
                "theme_list_banner_mine"
            )
        }
        activity?.let { activity ->
            binding.profileAdsContainer.setTag(screen)
            // The view's lifecycle owner is passed, not the fragment, so the ad follows the view's
            // lifetime rather than the fragment's.
            AdManagerProvider.getInstance().activityNativeAdManager.applyNativeAd(
                activity,
                viewLifecycleOwner,
                binding.profileAdsContainer,
                NativeConfig.Builder()
                    .setId(IconPackConstants.libraryNativeId)
                    .setDisableElevation(true)
                    .setType(NativeType.MEDIUM)
                    .setMainTextColor(
                        activity.getColor(R.color.icon_pack_text)
                    )
                    .setSubTextColor(
                        activity.getColor(R.color.icon_pack_sub_text)
                    )
                    .setBackgroundColor(
                        activity.getColor(R.color.theme_neutrals_grey_6)
                    )
                    .build()
            )
        }
        // The collection runs in the view's lifecycle scope, so it stops when the view is
        // destroyed and never touches a dead binding; collectLatest drops a pending update if a
        // newer value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            RemoteClient.userDataFlow.collectLatest { userData ->
                // A credit of -1 hides the premium entry entirely
                if (userData.credit == -1) {
                    binding.premiumState.beGone()
                } else {
                    binding.premiumState.beVisible()
                    // The left-to-right gradient uses a warm three-colour set for premium users
                    // and a cool three-colour set for everyone else.
                    val drawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        if (userData.isPremium) {
                            intArrayOf(
                                "#D21DFF".toColorInt(),
                                "#FF7A00".toColorInt(),
                                "#FFBE5B".toColorInt()
                            )
                        } else {
                            intArrayOf(
                                "#C373FF".toColorInt(),
                                "#6867FF".toColorInt(),
                                "#3AAEFF".toColorInt()
                            )
                        },
                    )
                    // Adds a 1 dp grey outline around the gradient, sized from the current
                    // context.
                    context?.let {
                        drawable.setStroke(
                            1.dpToPx(it),
                            it.getColor(R.color.theme_neutrals_grey_6)
                        )
                    }
                    // requireContext is reached only while the view is alive, so the fragment is
                    // attached at this point.
                    drawable.cornerRadius = 16.dpToPx(requireContext()).toFloat()
                    binding.premiumState.setBackground(drawable)
                    context?.let {
                        binding.premiumState.setLabel(
                            if (userData.isPremium) {
                                it.getString(R.string.premium_package_memeber)
                            } else {
                                it.getString(R.string.join_premium_package)
                            }
                        )
                    }
                    // The ad container is updated only in this branch, so when credit is -1 its
                    // visibility stays as it was. A subscription whose type removes ads hides it.
                    binding.profileAdsContainer.visibility =
                        if (userData.subscType.removeAds) View.GONE else View.VISIBLE
                }
            }
        }
        initClickListener()
    }

    private fun initClickListener() {
        binding.appearence.setOnClickListener {
            pushActionEvent("click", "appearance")
            context?.let {
                val intent = Intent(it, AppearanceActivity::class.java)
                it.startActivity(intent)
            }
        }
        binding.privacy.setOnClickListener {
            pushActionEvent("click", "privacy")
            // No app may be able to handle the view intent, so startActivity can throw; the resume
            // ad is disabled once only when the browser launch succeeds.
            try {
                val i = Intent(Intent.ACTION_VIEW, getString(R.string.policy_link).toUri())
                startActivity(i)
                AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.myWallpaperBtn.setOnClickListener {
            pushActionEvent("click", "my_wallpaper")
            context?.let {
                val intent = Intent(it, MyWallpaperNewActivity::class.java)
                it.startActivity(intent)
            }
        }
        binding.myThemeBtn.setOnClickListener {
            pushActionEvent("click", "my_theme")
            context?.let {
                val intent = Intent(it, MyThemeNewActivity::class.java)
                it.startActivity(intent)
            }
        }
        binding.favoriteButton.setOnClickListener {
            pushActionEvent("click", "my_favorite")
            context?.let {
                val intent = Intent(it, MyFavoriteNewActivity::class.java)
                it.startActivity(intent)
            }
        }
        binding.myIconBtn.setOnClickListener {
            pushActionEvent("click", "my_icon")
            // Unlike the other buttons, the context is not null-checked here; the fragment's own
            // startActivity throws if the fragment is not attached.
            val intent = Intent(context, IconPackActivity::class.java)
            startActivity(intent)
        }
        // A debounced listener keeps rapid taps from opening the dialog or subscription screen
        // more than once.
        binding.premiumState.setDebouncedClickListener {
            pushActionEvent("click", "join_premium")
            // The flow's value is read at the time of the tap. Premium users get the dialog, and
            // others go to the subscription screen tagged with this entry point.
            if (RemoteClient.userDataFlow.value.isPremium) {
                PremiumDialog.showDialog(childFragmentManager)
            } else {
                context?.let {
                    val intent = Intent(it, SubscActivity::class.java).apply {
                        putExtra("extra_subsc_entry", "theme_profile")
                    }
                    it.startActivity(intent)
                }
            }
        }
    }

}
