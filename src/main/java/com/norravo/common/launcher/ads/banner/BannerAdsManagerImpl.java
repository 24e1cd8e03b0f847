/*
 * Places adaptive AdMob banners into a caller's FrameLayout and reports their lifecycle as
 * "banner" events. init must run first to store the context and ad unit id; until then both apply
 * methods return without touching the container. Each apply call inflates a banner_container
 * holding a shimmer placeholder and an ad slot, builds a new AdView sized to the screen width, and
 * attaches listeners that swap shimmer for ad on load, log start, success, failure and impression
 * events tagged with the container's tag, and report paid revenue. clearAds later destroys the
 * AdViews it finds in the container.
 */
package com.norravo.common.launcher.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.norravo.common.ads.adapter.banner.BannerAdManager;
import com.norravo.common.ads.adapter.banner.BannerAdsCallback;
import com.norravo.common.ads.adapter.config.AdManagerProvider;
import com.norravo.common.launcher.ads.R;
import com.norravo.common.launcher.ads.common.AdsLogEvent;
import com.quaravex.eventlog.lib.data.EventFactory;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BannerAdsManagerImpl implements BannerAdManager {

    private static final String TAG = "BannerAdsManagerImpl";
    /**
     * Both are set only by init; a null context or empty id makes applyBanner and
     * applyCollapBanner bail out early.
     */
    private Context mContext;
    private String mId;

    /**
     * The "collapsible" extra is attached for the AdMob adapter with the caller's gravity string
     * as its value; the rest of the request is default.
     */
    private AdRequest getAdRequestForCollapsibleBanner(String gravity) {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        Bundle extras = new Bundle();
        extras.putString("collapsible", gravity);
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        return adRequestBuilder.build();
    }

    private AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the pixel width to density-independent units for the adaptive size, e.g. 1080
        // px at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.getApplicationContext(), adWidth);
    }

    /**
     * Every event from this class carries type "banner"; place is the container's tag string, not
     * the place argument.
     */
    private static void pushAdEvent(Context context, String adUnit, String place, String event) {
        EventFactory.newAdsEvent()
                .place(place)
                .type("banner")
                .unitId(adUnit)
                .event(event)
                .push(context);
    }

    @Override
    public void applyBanner(@NonNull Activity activity, @NonNull FrameLayout container, String place, @Nullable BannerAdsCallback adsCallback) {
        // Without init there is nothing to load, so the caller is told the ad is hidden and the
        // container is left as it was.
        if (mContext == null || TextUtils.isEmpty(mId)) {
            if (adsCallback != null) adsCallback.onAdHide();
            return;
        }
        try {
            // attachToRoot is false so the container keeps its current children until the load has
            // been started below.
            LinearLayout adContainerView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.banner_container, container, false);
            ShimmerFrameLayout shimmerFrameLayout = adContainerView.findViewById(R.id.shimmer_container);
            LinearLayout adView = adContainerView.findViewById(R.id.fl_adplaceholder);

            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();

            // Built on the stored application context; the activity is used only for measuring the
            // display.
            AdView mAdView = new AdView(mContext);
            // Keeps the ad's internal views from taking focus inside the host layout.
            mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            AdSize adSize = getAdSize(activity);
            mAdView.setAdSize(adSize);
            mAdView.setAdUnitId(mId);
            LinearLayout.LayoutParams adParams =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            adParams.gravity = Gravity.CENTER;
            // release any previous ad views before adding the new one
            for (int i = 0; i < adView.getChildCount(); i++) {
                if (adView.getChildAt(i) instanceof AdView) {
                    AdView childView = (AdView) adView.getChildAt(i);
                    // An empty listener and a null paid listener are set before destroy so no
                    // callback from the old ad reaches this code afterwards.
                    childView.setAdListener(new AdListener() {
                    });
                    childView.setOnPaidEventListener(null);
                    childView.destroy();
                }
            }
            adView.removeAllViews();
            adView.addView(mAdView, adParams);
            // The tag becomes the place value for every event and revenue log; a container without
            // a tag logs an empty place.
            String containerTag = container.getTag() != null ? container.getTag().toString() : "";
            // Copies of the fields are captured so the listeners report the context and unit id in
            // use for this call, even if init runs again later.
            final Context c = mContext;
            final String unitId = mId;
            container.setVisibility(View.VISIBLE);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A click calls disableOneTime on the resume ads manager obtained from
                    // AdManagerProvider.
                    AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.d(TAG, "onAdFailedToLoad: " + adError.getMessage());
                    pushAdEvent(c, unitId, containerTag, "ad_load_failed");
                    // Only the inner ad slot and shimmer are hidden; the outer container stays
                    // visible, and the callback's onAdHide lets the caller react.
                    adView.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    if (adsCallback != null) adsCallback.onAdHide();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    pushAdEvent(c, unitId, containerTag, "ad_show");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    pushAdEvent(c, unitId, containerTag, "ad_load_success");
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    adView.setVisibility(View.VISIBLE);
                    // onAdShow fires when the ad loads, before any impression is recorded.
                    if (adsCallback != null) adsCallback.onAdShow();
                }
            });
            // A plain request with no extras, unlike the collapsible variant.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Revenue is reported to both Adjust and the event log for each paid event. The log
            // uses the network name and response info read when the paid event arrives.
            mAdView.setOnPaidEventListener(adValue -> {
                AdsLogEvent.logAdjustEvent(adValue, mAdView.getResponseInfo());
                AdsLogEvent.logEventWithAds(c, adValue.getValueMicros(), adValue.getPrecisionType(), unitId, AdsLogEvent.getNetworkName(mAdView), "banner", containerTag);

            });
            // The start event is pushed before loadAd so it always precedes the success or failure
            // event for the same load.
            pushAdEvent(mContext, mId, containerTag, "ad_start_load");
            mAdView.loadAd(adRequest);
            // Existing children are replaced only after the load is started; the new view tree is
            // what the listeners above refer to.
            container.removeAllViews();
            container.addView(adContainerView);
            container.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e(TAG, "applyBanner: ", e);
            container.setVisibility(View.GONE);
            if (adsCallback != null) adsCallback.onAdHide();
        }
    }

    @Override
    public void applyCollapBanner(@NonNull Activity activity, @NonNull FrameLayout container, String place, String gravity) {
        // Unlike applyBanner there is no callback here, so a missing init returns silently.
        if (mContext == null || TextUtils.isEmpty(mId)) {
            return;
        }
        try {
            LinearLayout adContainerView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.banner_container, container, false);
            ShimmerFrameLayout shimmerFrameLayout = adContainerView.findViewById(R.id.shimmer_container);
            LinearLayout adView = adContainerView.findViewById(R.id.fl_adplaceholder);

            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();

            // This variant builds the AdView on the activity rather than the application context
            // and renders it with a software layer.
            AdView mAdView = new AdView(activity);
            AdSize adSize = getAdSize(activity);
            mAdView.setAdSize(adSize);
            mAdView.setAdUnitId(mId);
            mAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            LinearLayout.LayoutParams adParams =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            adParams.gravity = Gravity.CENTER;
            // release any previous ad views before adding the new one
            for (int i = 0; i < adView.getChildCount(); i++) {
                if (adView.getChildAt(i) instanceof AdView) {
                    AdView childView = (AdView) adView.getChildAt(i);
                    childView.setAdListener(new AdListener() {
                    });
                    childView.setOnPaidEventListener(null);
                    childView.destroy();
                }
            }
            adView.removeAllViews();
            adView.addView(mAdView, adParams);
            String containerTag = container.getTag() != null ? container.getTag().toString() : "";
            final Context c = mContext;
            final String unitId = mId;
            container.setVisibility(View.VISIBLE);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.d(TAG, "onAdFailedToLoad: " + adError.getMessage());
                    pushAdEvent(c, unitId, containerTag, "ad_load_failed");
                    // On failure the slot and shimmer are hidden but no one is notified, since
                    // this method takes no callback.
                    adView.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    pushAdEvent(c, unitId, containerTag, "ad_show");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    pushAdEvent(c, unitId, containerTag, "ad_load_success");
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    adView.setVisibility(View.VISIBLE);
                }
            });
            mAdView.setOnPaidEventListener(adValue -> {
                AdsLogEvent.logAdjustEvent(adValue, mAdView.getResponseInfo());
                AdsLogEvent.logEventWithAds(c, adValue.getValueMicros(), adValue.getPrecisionType(), unitId, AdsLogEvent.getNetworkName(mAdView), "banner", containerTag);

            });
            pushAdEvent(mContext, mId, containerTag, "ad_start_load");
            // The gravity argument reaches the network only through the collapsible extra built by
            // getAdRequestForCollapsibleBanner.
            mAdView.loadAd(getAdRequestForCollapsibleBanner(gravity));
            container.removeAllViews();
            container.addView(adContainerView);
            container.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e(TAG, "applyBanner: ", e);
            // Errors hide the container; there is no callback to inform.
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Walks two levels under the container's first child, the inflated banner_container: AdViews
     * found directly in it or inside one of its child groups (such as the ad slot) get their
     * listeners detached and are destroyed, then every group is emptied. Only the child at index 0
     * is inspected; if it is not a ViewGroup the container is just emptied. Exceptions are logged
     * and swallowed, so the call never throws.
     */
    @Override
    public void clearAds(@NonNull FrameLayout container) {
        try {
            if (container.getChildAt(0) instanceof ViewGroup) {
                ViewGroup viewGroup = ((ViewGroup) container.getChildAt(0));
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i) instanceof AdView) {
                        AdView adview = (AdView) viewGroup.getChildAt(i);
                        adview.setAdListener(new AdListener() {
                        });
                        adview.setOnPaidEventListener(null);
                        adview.removeAllViews();
                        adview.destroy();
                    } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                        ViewGroup adView = (ViewGroup) viewGroup.getChildAt(i);
                        for (int j = 0; j < adView.getChildCount(); j++) {
                            if (adView.getChildAt(j) instanceof AdView) {
                                AdView childView = (AdView) adView.getChildAt(j);
                                childView.setAdListener(new AdListener() {
                                });
                                childView.setOnPaidEventListener(null);
                                childView.removeAllViews();
                                childView.destroy();
                            }
                        }
                        adView.removeAllViews();
                    }
                }
                viewGroup.removeAllViews();
            }
            // Runs in every non-throwing path, so the container ends empty even when no AdView was
            // found.
            container.removeAllViews();
        } catch (Exception e) {
            Log.e(TAG, "clearAds: ", e);
        }
    }

    @Override
    public void init(@NonNull Context context, @NonNull String id) {
        // Only the application context is kept, so the manager holds no activity across calls; id
        // is used unchanged as the ad unit for later banners.
        this.mContext = context.getApplicationContext();
        this.mId = id;
    }

    private static void pushAdEvent(Context context, String adUnit, String place, String event, double adRevenue, String adCurrency) {
        EventFactory.newAdsEvent()
                .place(place)
                .type("banner")
                .adRevenue(adRevenue)
                .adCurrency(adCurrency)
                .unitId(adUnit)
                .event(event)
                .push(context);
    }

    @Override
    public void applyBanner(@NotNull Activity activity, @NotNull FrameLayout container) {
        // Delegates to the interface's default two-argument applyBanner.
        BannerAdManager.super.applyBanner(activity, container);
    }
}
