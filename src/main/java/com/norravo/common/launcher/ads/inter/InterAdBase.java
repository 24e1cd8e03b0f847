package com.norravo.common.launcher.ads.inter;

import android.app.Activity;
import android.content.Context;

import com.norravo.common.ads.adapter.base.NextActionListener;
import com.norravo.common.ads.adapter.config.AdManagerProvider;
import com.norravo.common.ads.adapter.config.AppConfig;
import com.norravo.common.launcher.ads.common.AdsUtil;
import com.norravo.common.launcher.ads.common.AppConfigExtensionKt;
import com.norravo.common.launcher.ads.common.CustomFullScreenCallback;
import com.norravo.common.launcher.ads.common.CustomInterLoadCallbacks;
import com.norravo.common.launcher.ads.open.DefaultAdIds;
import com.quaravex.eventlog.lib.data.EventFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

/**
 * What the interstitial managers share: the unit ids (Remote Config's list under the config key,
 * else the id given to init), one cached ad, the show with its one-time skip of the next action,
 * and the ad events under the manager's screen.
 */
public abstract class InterAdBase {

    protected Context mContext;
    protected String mId;
    protected String mConfigIdKey;
    protected String mScreen = "";
    protected InterstitialAd mAdmob;
    protected boolean mLoading;
    protected long mLoadTime;
    protected boolean mIsShow;
    /** Set while an ad is on screen: its dismissal then does not run the caller's next action. */
    protected boolean disableNextActionOneTime;
    /** Test builds: the built-in (test) ids are tried after the remote ones. */
    private final boolean mDebug;

    protected InterAdBase(boolean debug) {
        mDebug = debug;
    }

    public void init(Context context, String id) {
        mContext = context;
        mId = id;
    }

    public void setConfigIdKey(String key) {
        mConfigIdKey = key;
    }

    public void setScreen(String screen) {
        mScreen = screen == null ? "" : screen;
    }

    public boolean isShow() {
        return mIsShow;
    }

    /** No interstitial for users whose subscription removes ads, nor while one is loading. */
    protected boolean canLoadAds() {
        return !AdsUtil.isPro() && !mLoading;
    }

    protected void pushEvent(String event) {
        EventFactory.newAdsEvent().place(mScreen).event(event).type("interstitial").unitId(mId).push(mContext);
    }

    /** Tries the unit ids in order; the callbacks hear the first fill or one failure at the end. */
    protected void load(AdRequest request, CustomInterLoadCallbacks callbacks) {
        List<String> ids = AppConfigExtensionKt.getConfigId(AppConfig.getInstance(), mConfigIdKey,
                DefaultAdIds.of(mId), mDebug);
        loadAt(0, ids, request, callbacks);
    }

    private void loadAt(int index, List<String> ids, AdRequest request, CustomInterLoadCallbacks callbacks) {
        if (index >= ids.size()) {
            pushEvent("ad_load_failed");
            callbacks.onAdFailedToLoad(new LoadAdError(0, "", "", null, null));
            return;
        }
        pushEvent("ad_start_load");
        InterstitialAd.load(mContext, ids.get(index), request, new CustomInterLoadCallbacks(
                ad -> {
                    pushEvent("ad_load_success");
                    callbacks.onAdLoaded(ad);
                },
                () -> loadAt(index + 1, ids, request, callbacks)));
    }

    /**
     * Shows the cached ad, or runs next at once when there is none. After the splash's ad
     * (skipNextNormalInter) the normal interstitial's next show is skipped once.
     */
    protected void showAd(Activity activity, String placement, NextActionListener next, boolean skipNextNormalInter) {
        InterstitialAd ad = mAdmob;
        if (ad == null || mIsShow || activity == null || activity.isFinishing()) {
            next.onNextAction();
            return;
        }
        mAdmob = null;
        Runnable done = () -> {
            mIsShow = false;
            if (disableNextActionOneTime) {
                disableNextActionOneTime = false;
            } else {
                next.onNextAction();
            }
        };
        ad.setFullScreenContentCallback(new CustomFullScreenCallback(done, error -> done.run(),
                () -> pushEvent("ad_show"), () -> pushEvent("ad_click")));
        mIsShow = true;
        if (skipNextNormalInter) {
            AdManagerProvider.getInstance().getInterLoadManager().disableShowInterOneTime();
        }
        ad.show(activity);
    }
}
