/*
 * Callback that OpenAdManager.loadAd calls when an ad is ready, whether cached or newly loaded.
 */
package com.alretra.dortanix.ads;

public interface OpenAdsCallBack {
  void loadSuccess();
}
