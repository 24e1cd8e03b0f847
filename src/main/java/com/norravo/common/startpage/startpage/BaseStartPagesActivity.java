/*
 * Runs a multi-page onboarding pager that attaches a cached native ad frame for each page's ad
 * key. On the last page it saves the user's launcher choices, then either finishes at once or
 * shows an interstitial before handing off to the subclass through onStartPagesFinished. onCreate
 * builds the views, and initViews inflates one ad frame per distinct key. The page callback posts
 * updateForPage, which moves frames in and out of contentContainer. goToNextPage either advances
 * or ends the flow. On large screens swiping is off, and page updates wait in pendingPage until
 * scrolling goes idle.
 */
package com.norravo.common.startpage.startpage;

import nativeads.NativeAdConfig;
import com.norravo.common.ads.adapter.nativead.NativeType;

import app.startpage.StartPageAdapter;

import display.EdgeToEdgeHelper;

import pagedata.AdRequestFactory;

import appstate.AppCore;

import interstitial.TimedInterstitialLoader;

import adcore.AdManager;
import adcore.RemoteConfig;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.startpage.R;
import com.quaravex.eventlog.lib.common.EventScreen;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public abstract class BaseStartPagesActivity
        extends AppCompatActivity
        implements EventScreen {

    private ConstraintLayout contentContainer;
    private FrameLayout     adContainer;
    private ImageView       arrowIcon;
    private ImageView       logoIcon;
    private View            nextButton;
    private TextView        actionText;
    private ViewPager2      pager;
    private TabLayout       tabLayout;
    private StartPageAdapter pagesAdapter;
    /**
     * Holds one frame per distinct cacheAdsKey. Pages that share a key reuse the same frame, which
     * is detached and re-added rather than inflated again.
     */
    private final HashMap<String, FrameLayout> adViewCache = new HashMap<>();
    /**
     * Key whose frame is currently attached to contentContainer, or null when no ad page is
     * showing.
     */
    private String currentAdKey = null;
    private ObjectAnimator arrowAnimator;
    /**
     * Set once the last page is confirmed, so later taps cannot save prefs or start the
     * interstitial loader a second time.
     */
    private Boolean finishing   = false;
    /**
     * Page selected during a large-screen scroll and still waiting for its update. -1 means none
     * is waiting.
     */
    private int pendingPage     = -1;
    /**
     * Read from a resource in onCreate before the first showNativeAd call. It picks the ad height
     * and whether swiping is allowed.
     */
    boolean isLargeScreen     = false;

    /**
     * Both the has-shown flag and the settings saved on the last page are stored in this private
     * preferences file.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context
                .getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE);
    }

    /**
     * Returns false when the flag has never been written.
     */
    public static boolean hasShownStartPage(Context context) {
        return getPrefs(context).getBoolean("has_shown_start_page", false);
    }


    /**
     * EventScreen gets the activity itself as its context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    private void
    initViews() {
        contentContainer  = findViewById(R.id.content_container);
        adContainer       = findViewById(R.id.ad_container);
        arrowIcon         = findViewById(R.id.arrow_icon);
        logoIcon          = findViewById(R.id.logo_icon);
        boolean newDesignEnable = RemoteConfig.getInstance().getBoolean("start_page_new_medium_native_design");
        int paddingPx= getResources().getDimensionPixelSize(R.dimen.native_ad_padding);
        // The new design pads only the bottom. The old one pads left, right and bottom.
        // showNativeAd repeats this choice each time an ad is shown.
        if(newDesignEnable){
            contentContainer.setPadding(0, 0, 0, paddingPx);
        } else{
            contentContainer.setPadding(paddingPx, 0, paddingPx, paddingPx);
        }

        nextButton = findViewById(R.id.next_button);
        actionText = findViewById(R.id.action_text);

        pager         = findViewById(R.id.pager);
        // goToNextPage is passed to the adapter, so pages can advance the flow the same way the
        // Next button does.
        pagesAdapter  = new StartPageAdapter(getStartPages(), this::goToNextPage);
        // Pre-inflates the ad frames. A null or empty key gets no frame, and a duplicate key keeps
        // its first frame.
        for (int i = 0; i < pagesAdapter.getItemCount(); i++) {
            StartPageItem item = pagesAdapter.getItem(i);
            if (item.cacheAdsKey != null && !item.cacheAdsKey.isEmpty()) {
                if (!adViewCache.containsKey(item.cacheAdsKey)) {
                    // Inflated with no parent, so the frame can later be added to
                    // contentContainer.
                    FrameLayout adContainer =
                            (FrameLayout) getLayoutInflater().inflate(R.layout.native_ad_frame, null, false);
                    adViewCache.put(item.cacheAdsKey, adContainer);
                }
            }
        }

        pager.setAdapter(pagesAdapter);
        tabLayout = findViewById(R.id.tab_layout);

        // The mediator calls disableTabClick for each tab, so the tabs only show the position and
        // cannot be tapped to switch pages.
        new TabLayoutMediator(tabLayout, pager, BaseStartPagesActivity::disableTabClick).attach();
        tabLayout.setTabRippleColor(null);

        nextButton   .setOnClickListener(this::onNextClicked);
        // The no-op listener makes the overlay clickable, so its taps are consumed while it is
        // visible during the interstitial load.
        adContainer .setOnClickListener(BaseStartPagesActivity::onAdContainerClicked);
    }

    private static void
    disableTabClick(@NonNull TabLayout.Tab tab, int pos) {
        tab.view.setClickable(false);
    }

    private void
    onNextClicked(@NonNull View v) {
        goToNextPage();
    }

    private static void
    onAdContainerClicked(@NonNull View v) {}

    private WindowInsetsCompat
    applyWindowInsets(View v, WindowInsetsCompat insets) {
        // System bars and the IME are combined, so the bottom padding grows while a keyboard is
        // open. The top padding keeps its current value.
        Insets systemInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() |
                WindowInsetsCompat.Type.ime()
        );

        ViewCompat.setPaddingRelative(
                v,
                systemInsets.left,
                v.getPaddingTop(),
                systemInsets.right,
                systemInsets.bottom
        );

        // The same insets are passed to the adapter for the pages to use.
        pagesAdapter.setInsets(systemInsets);
        // Returning CONSUMED stops the insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED;
    }

    private void
    updateForPage(int pos) {
        // The page is being applied now, so any deferred large-screen update is dropped.
        pendingPage = -1;
        // With three pages, positions 0 and 1 show Next and position 2 shows Start.
        actionText.setText(pos < pagesAdapter.getItemCount() - 1
                ? R.string.action_next
                : R.string.action_start
        );

        StartPageItem item = pagesAdapter.getItem(pos);
        if (item.cacheAdsKey != null && !item.cacheAdsKey.isEmpty()) {
            // If the key matches the current one, its frame is already attached and nothing
            // changes. Otherwise the old frame is detached first, because a frame with a parent
            // cannot be added again.
            if (!item.cacheAdsKey.equals(currentAdKey)) {
                FrameLayout oldAd = adViewCache.get(currentAdKey);
                if (oldAd != null) {
                    contentContainer.removeView(oldAd);
                }
                this.currentAdKey = item.cacheAdsKey;
                this.showNativeAd(item.cacheAdsKey);
            }
        } else {
            if (currentAdKey != null) {
                FrameLayout oldAd = adViewCache.get(currentAdKey);
                if (oldAd != null) {
                    contentContainer.removeView(oldAd);
                }
                currentAdKey = null;
            }
            // Pages without an ad key hide the ad area entirely.
            contentContainer.setVisibility(View.GONE);
        }

        // A full-screen ad page (isNativeFull) hides both the tabs and the Next button.
        tabLayout .setVisibility(item.isNativeFull  ? View.GONE : View.VISIBLE);
        nextButton .setVisibility(!item.isNativeFull  ? View.VISIBLE : View.GONE);
    }

    private void
    rotateArrow(@NonNull ValueAnimator anim) {
        // The animator supplies the value as a float, which is used directly as the rotation in
        // degrees.
        float degrees = (float) anim.getAnimatedValue();
        arrowIcon.setRotation(degrees);
    }

    private void finishAndOpenNext() {
        finish();
        onStartPagesFinished();
    }

    private void
    goToNextPage() {
        // Taps are ignored once finishing has started, or while the pager is still moving. This
        // stops a fast double tap from skipping a page or ending the flow twice.
        if (finishing || pager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) return;

        int currentPos = pager.getCurrentItem();
        // With four pages, positions 0 to 2 advance. Position 3 ends the flow.
        if (currentPos < pagesAdapter.getItemCount() - 1) {
            pushActionEvent("click", "next");
            pushCustomActionEvent("next");
            pager.setCurrentItem(currentPos + 1);
        } else {
            finishing = true;
            pushActionEvent("click", "start");
            pushCustomActionEvent("start");
            SharedPreferences.Editor editor = getPrefs(this).edit();
            // Reads the choices the user made on the pages from the adapter and writes them under
            // launcher preference keys. apply() writes them asynchronously.
            boolean autoArrange                   = pagesAdapter.switchChecked;
            boolean flexibleIconTextSizeEnable    = pagesAdapter.scaleEnabled;
            int appIconSize                       = pagesAdapter.scalePercent;
            editor.putBoolean("pref_auto_arrange", autoArrange)
                    .putBoolean("pref_flexible_icon_text_size_enable", flexibleIconTextSizeEnable)
                    .putInt("app_icon_size_change_v2", appIconSize)
                    .apply();
            this.showInterstitialOrFinish();
        }
    }

    private void
    scheduleUpdateForPage(int pos) {
        // Posting to the pager queue runs the update after the current callback returns, not
        // inside it.
        Runnable rn = () -> updateForPage(pos);
        pager.post(rn);
    }

    public static void
    setHasShownStartPage(Context context, boolean hasShown) {
        getPrefs(context).edit()
                .putBoolean("has_shown_start_page", hasShown)
                .apply();
    }

    private void
    showInterstitialOrFinish() {
        boolean showCustomPage    = RemoteConfig.getInstance().getBoolean("start_page_show_subscription_activity");
        boolean interAfterCustom  = RemoteConfig.getInstance().getBoolean("start_page_show_inter_after_subscription_activity");
        boolean configNeverShow   = RemoteConfig.getInstance()
                .getBoolean("disable_start_page_inter_after");
        boolean removeAds = AppCore.INSTANCE.getUserInfo().getSubscType().getRemoveAds();
        Log.d("StartPagesActivity", "showCustomPage: " + showCustomPage + " " + interAfterCustom + " " + configNeverShow + " " + removeAds);
        // The interstitial is skipped if the config disables it, if the user's subscription
        // removes ads, or if the subscription page is shown without the "inter after" flag. For
        // example, showCustomPage true with interAfterCustom false finishes at once.
        if (configNeverShow ||
                removeAds ||
                (showCustomPage && !interAfterCustom)
        ) {
            finish();
            onStartPagesFinished();
        } else {
            // Shows the overlay with a rotating arrow while the interstitial loads.
            adContainer.setVisibility(View.VISIBLE);

            ObjectAnimator bounceAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(this, com.norravo.common.viewlib.R.animator.rotate_arrow);
            bounceAnimator.addUpdateListener(this::rotateArrow);
            bounceAnimator.start();
            // Kept so onDestroy can cancel the animation.
            this.arrowAnimator = bounceAnimator;
            // The load timeout is never below 6000 ms. A configured 3000 becomes 6000, and 10000
            // stays 10000.
            TimedInterstitialLoader adsLoader = new TimedInterstitialLoader(
                    AdRequestFactory.create(getApplicationContext()),
                    Math.max(RemoteConfig.getInstance().getLong("max_time_load_inter_start_page", 6_000L), 6_000L)
            );
            // finishAndOpenNext is given to the loader as its completion callback.
            adsLoader.load(this::finishAndOpenNext);
        }
    }


    private void
    showNativeAd(String placementName) {
        // If the placement has no loaded ad, the area is hidden and no frame is attached.
        if(!AdManager.getInstance().getPlacement(placementName).isLoaded()){
            contentContainer.setVisibility(View.GONE);
            return;
        }

        boolean newDesignEnable = RemoteConfig.getInstance().getBoolean("start_page_new_medium_native_design");
        // The new design uses the auto-layout medium type. The old one uses plain MEDIUM.
        NativeType adType = newDesignEnable
                ? NativeType.MEDIUM_CLASSIC_AUTO_LAYOUT
                : NativeType.MEDIUM;

        // The small layout is possible only with the old design.
        boolean isSmall = !newDesignEnable && RemoteConfig.getInstance().getBoolean("small_native_start");
        // The new design always shows the grey background. The old one shows it only when the
        // config flag is set.
        boolean enableBackground = newDesignEnable || RemoteConfig.getInstance().getBoolean("show_background_native_start");
        int paddingPx= getResources().getDimensionPixelSize(R.dimen.native_ad_padding);
        if(newDesignEnable){
            contentContainer.setPadding(0, 0, 0, paddingPx);
        } else{
            contentContainer.setPadding(paddingPx, 0, paddingPx, paddingPx);
        }
        NativeAdConfig config;
        if (isSmall) {
            config = new NativeAdConfig.AdLaunchConfigBuilder()
                    .setCompact(true)
                    .setTransparent(true)
                    .setAdType(NativeType.SMALL).build();
        } else {
            // Large screens give the ad 92% of the display height, other screens 40%. With a
            // display 2000 px tall that is 1840 px or 800 px.
            if (this.isLargeScreen){
                if(newDesignEnable){
                    // On large screens the new design also drops the bottom padding set just
                    // above.
                    contentContainer.setPadding(0, 0, 0, 0);
                }
                config = new NativeAdConfig.AdLaunchConfigBuilder()
                        .setHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.92f))
                        .setCompact(true)
                        .setTopMargin(newDesignEnable ? 0 : -1)
                        .setTransparent(!enableBackground)
                        .setBackgroundColor(enableBackground ? Color.parseColor("#E5E5EA") : Color.TRANSPARENT)
                        .setAdType(adType)
                        .setAutoLayout(newDesignEnable)
                        .build();
            }
            else{
                config = new NativeAdConfig.AdLaunchConfigBuilder()
                        .setHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.4f))
                        .setCompact(true)
                        .setTopMargin(newDesignEnable ? 0 : -1)
                        .setTransparent(!enableBackground)
                        .setBackgroundColor(enableBackground ? Color.parseColor("#E5E5EA") : Color.TRANSPARENT)
                        .setAdType(adType)
                        .setAutoLayout(newDesignEnable)
                        .build();
            }

        }
        // The frame comes from the cache built in initViews. It must already be detached here,
        // which updateForPage and the onCreate path ensure before calling this method.
        FrameLayout adView = adViewCache.get(placementName);
        if (adView != null) {
            contentContainer.setVisibility(View.VISIBLE);
            contentContainer.addView(adView);
            AdManager.getInstance().getPlacement(placementName).render(adView, config);
        } else {
            contentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called once, from initViews, to build the adapter.
     */
    protected abstract List<StartPageItem> getStartPages();
    /**
     * Called after finish() once the pages are done, either directly or after the interstitial.
     */
    protected abstract void onStartPagesFinished();

    /**
     * The empty override skips the default behaviour, so Back does nothing on these pages.
     */
    @Override
    public void
    onBackPressed() {}
    @Override
    protected void
    onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the status bar and the navigation bar get transparent scrims in light and dark
        // themes.
        EdgeToEdge.enable(
                this,
                SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
                SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        );
        // An impression event is logged on each creation of the activity.
        this.pushImpEvent();
        EdgeToEdgeHelper.enable(this);
        setContentView(R.layout.activity_start_pages);
        Resources resources = getResources();
        isLargeScreen     = resources.getBoolean(R.bool.is_large_screen);
        initViews();

        View container = findViewById(R.id.root_container);
        ViewCompat.setOnApplyWindowInsetsListener(
                container,
                this::applyWindowInsets
        );

        // On a fresh start, page 0's ad is shown immediately instead of waiting for a page
        // callback.
        if (savedInstanceState == null) {
            StartPageItem startPage = pagesAdapter.getItemCount() > 0
                    ? pagesAdapter.getItem(0)
                    : null;
            if (startPage != null
                    && startPage.cacheAdsKey != null
                    && !startPage.cacheAdsKey.isEmpty()
            ) {
                // currentAdKey is still null on a fresh activity, so this lookup finds no frame to
                // remove.
                FrameLayout oldAd = adViewCache.get(currentAdKey);
                if (oldAd != null) {
                    contentContainer.removeView(oldAd);
                }
                this.currentAdKey = startPage.cacheAdsKey;
                this.showNativeAd(startPage.cacheAdsKey);
            }
        }

        // Swiping is off on large screens, so there only the Next button moves between pages.
        pager.setUserInputEnabled(!isLargeScreen);
        pager.registerOnPageChangeCallback(pageChangeCallback);
    }
    /**
     * On large screens, a page selected while scrolling is held in pendingPage and applied once
     * scrolling goes idle. Otherwise the update is posted at once.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback =
            new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    if (state == ViewPager2.SCROLL_STATE_IDLE
                            && pendingPage >= 0
                            && isLargeScreen
                    ) {
                        scheduleUpdateForPage(pendingPage);
                        pendingPage = -1;
                    }
                }
                @Override
                public void onPageSelected(int pos) {
                    super.onPageSelected(pos);
                    // The update is posted now if the pager is idle or the screen is not large.
                    // Otherwise it is deferred.
                    if (pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE || !isLargeScreen) {
                        scheduleUpdateForPage(pos);
                    } else {
                        pendingPage = pos;
                    }
                }
            };

    @Override
    protected void
    onDestroy() {
        super.onDestroy();
        // The arrow animator exists only if the interstitial path started it, so it is cancelled
        // only when present.
        Optional.ofNullable(arrowAnimator)
                .ifPresent(ValueAnimator::cancel);
        arrowAnimator = null;
        // Unregisters the callback registered in onCreate.
        pager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public String getScreen() {
        return "start_page";
    }
}
