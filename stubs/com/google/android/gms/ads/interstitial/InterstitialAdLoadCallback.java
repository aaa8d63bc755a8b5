package com.google.android.gms.ads.interstitial;

/* STAND-IN for the Google Mobile Ads SDK (AdMob): hears when an interstitial has loaded. */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
