/*
 * Shows one AdMob native ad inside a blurred card on the zero page. loadNativeAd sends a request,
 * and its success callback destroys any previous ad. The callback then fills a freshly inflated
 * NativeAdView through populateUnifiedNativeAdView and swaps it into the fl_adplaceholder frame.
 * An ad is requested during construction, on each ACTION_DATE_CHANGED broadcast while attached,
 * and on every attach that follows a detach. Detaching destroys the current ad and removes its
 * view.
 */
package com.alretra.dortanix.zeropage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretra.applockfingerprint.common.Logger;
import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.widget.BlurConstraintLayoutWidget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeView extends BlurConstraintLayoutWidget {
    private final String TAG = NativeView.class.getSimpleName();
    private Context mContext;

    private BroadcastReceiver mReceiver;

    private NativeAd mNativeAd;

    /**
     * Set on detach so the next attach requests a fresh ad; false at construction because initView
     * has already requested one.
     */
    private boolean mReloadOnAttach;

    /**
     * Side length in pixels of the ad's icon card, taken from the launcher's all-apps icon size.
     */
    private int iconSize;

    public NativeView(Context context) {
        this(context, null);
    }

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The context must resolve to a Launcher, since the device profile is read from it.
        Launcher l = Launcher.getLauncher(context);
        iconSize = l.getDeviceProfile().allAppsIconSizePx;

        // initView already requests an ad before mReceiver exists; this is fine because the
        // receiver is only registered in onAttachedToWindow.
        initView();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadNativeAd();
            }
        };

    }

    private void loadNativeAd() {
        String AD_UNIT_ID_NATIVE = "ca-app-pub-0000000000000000/0000000000";
        Logger.log(TAG, "loadNativeAd");
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), AD_UNIT_ID_NATIVE);

        builder.forNativeAd(
                ad -> {
                    // The previous ad is destroyed before its reference is replaced, so only the
                    // newest loaded ad is kept alive.
                    if (mNativeAd != null) {
                        mNativeAd.destroy();
                    }

                    Logger.log(TAG, "loadNativeAd success");
                    mNativeAd = ad;
                    ResponseInfo responseInfo = ad.getResponseInfo();
                    // The mediation adapter name is captured here so that every paid event reports
                    // which network served this particular ad.
                    String mediationAdapterClassName = responseInfo.getMediationAdapterClassName();

                    // Each paid event is reported through Utilities.trackPaidAdEvent with the same
                    // ad unit ID used for the request.
                    mNativeAd.setOnPaidEventListener(adValue -> {
                        Utilities.trackPaidAdEvent(adValue, AD_UNIT_ID_NATIVE, mediationAdapterClassName);
                    });
                    // Show the ad.
                    FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                    // A new NativeAdView with no parent is inflated for every ad, and the frame is
                    // emptied before it is added, so the frame holds only the latest ad.
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(mContext).inflate(R.layout.ad_native_zeropage, null);
                    populateUnifiedNativeAdView(ad, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the NativeAdView and fills it from the ad, then binds the ad
     * last, once all asset views are set.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        Logger.log(TAG, "populateUnifiedNativeAdView");
        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        View cardView = adView.findViewById(R.id.card_imageView);
        // The icon card becomes iconSize by iconSize; these are LinearLayout params, so they suit
        // a LinearLayout parent in ad_native_zeropage.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        cardView.setLayoutParams(layoutParams);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing body or call to action is hidden with INVISIBLE, which keeps its space in the
        // layout, whereas a missing icon below uses GONE and gives its space up.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // setNativeAd comes after every asset view is registered and populated, so the SDK sees
        // the complete view for this ad.
        adView.setNativeAd(nativeAd);
    }

    public void initView() {
        try {
            removeAllViews();
            if (getParent() != null) {
                ViewGroup parent = (ViewGroup) getParent();
                parent.removeView(this);
            }
        } catch (Throwable error) {
        }

        LayoutInflater.from(mContext).inflate(R.layout.navtive_view_layout, this, true);
        // The card background is set after inflation and applies to this whole view.
        setBackgroundResource(R.drawable.custom_card_native_ads);

        // The first ad request of the view's life happens here, during construction.
        loadNativeAd();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each date change while attached triggers a new ad request.
        mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_DATE_CHANGED));
        if (mReloadOnAttach) {
            // The flag is cleared before loading, so one attach produces one request.
            mReloadOnAttach = false;
            loadNativeAd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The ad is destroyed before the receiver is removed. Its view and reference are cleared
        // and a new ad is requested on the next attach.
        if (mNativeAd != null) {
            // Destroying and nulling the ad releases it while detached, and the placeholder is
            // emptied so no view keeps showing a destroyed ad.
            mNativeAd.destroy();
            mNativeAd = null;
            FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
            if (frameLayout != null) frameLayout.removeAllViews();
        }
        // Set even when no ad was loaded, so every attach after a detach requests one.
        mReloadOnAttach = true;
        // Pairs with the registration in onAttachedToWindow; the super call comes last, after this
        // cleanup.
        mContext.unregisterReceiver(mReceiver);
        super.onDetachedFromWindow();
    }


}
