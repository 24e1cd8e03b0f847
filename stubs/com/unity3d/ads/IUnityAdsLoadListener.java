/*
 * Stand-in for Unity Ads 3.x's IUnityAdsLoadListener (com.unity3d.ads:unity-ads, not served
 * here); see UnityAds in this folder: a load always fails.
 */
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsFailedToLoad(String placementId);
}
