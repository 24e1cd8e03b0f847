/*
 * Stand-in for the Google Mobile Ads SDK's AdMob mediation adapter class
 * (com.google.android.gms:play-services-ads), named when a request carries AdMob network extras.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
