/*
 * Callback that holds one load request's values: owner, ad unit id, width, sizes list, context,
 * AppOpenLoadCallback, config and placement. When invoked with an AdLoadError, it hands all of
 * them and the error to YandexOpenAdsBase.invokeAdLoadRetry and returns that call's result. It has
 * no mutable state of its own, and an argument of any other type throws ClassCastException at the
 * cast.
 */
package ads2;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.ads.errors.AdLoadError;

import app.ads.NullableHolder;

import app.ads.listeners2.AppOpenLoadCallback;

public final class BannerAdLoader implements Function1 {
   public final YandexOpenAdsBase owner;
   public final String adUnitId;
   public final int width;
   public final List sizes;
   public final Context context;
   public final AppOpenLoadCallback callback;
   public final NullableHolder config;
   public final String placement;

   public BannerAdLoader(YandexOpenAdsBase owner, String adUnitId, int width, List sizes, Context context, AppOpenLoadCallback callback, NullableHolder config, String placement) {
      this.owner = owner;
      this.adUnitId = adUnitId;
      this.width = width;
      this.sizes = sizes;
      this.context = context;
      this.callback = callback;
      this.config = config;
      this.placement = placement;
   }

   @Override
   public final Object invoke(Object obj) {
      return YandexOpenAdsBase.invokeAdLoadRetry(this.owner, this.adUnitId, this.width, this.sizes, this.context, this.callback, this.config, this.placement, (AdLoadError)obj);
   }
}
