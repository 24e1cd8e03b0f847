/*
 * Stand-in for Unity Ads 3.x's IUnityAdsListener (com.unity3d.ads:unity-ads, not served here);
 * see UnityAds in this folder.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
