/*
 * Callback that stores an owner, ad unit id, config, placement and context. When invoked, it casts
 * its argument to AppOpenAd, passes it with those values to YandexOpenAdsBase.invokeAdLoadSuccess
 * and returns that call's result. Any other argument type throws ClassCastException.
 */
package ads2;

import android.content.Context;

import com.yandex.mobile.ads.appopenad.AppOpenAd;

import kotlin.jvm.functions.Function1;

import app.ads.NullableHolder;

public final class AppOpenAdLoader2 implements Function1 {
   public final YandexOpenAdsBase owner;
   public final String adUnitId;
   public final NullableHolder config;
   public final String placement;
   public final Context context;

   public AppOpenAdLoader2(YandexOpenAdsBase owner, String adUnitId, NullableHolder config, String placement, Context context) {
      this.owner = owner;
      this.adUnitId = adUnitId;
      this.config = config;
      this.placement = placement;
      this.context = context;
   }

   @Override
   public final Object invoke(Object obj) {
      return YandexOpenAdsBase.invokeAdLoadSuccess(this.owner, this.adUnitId, this.config, this.placement, this.context, (AppOpenAd)obj);
   }
}
