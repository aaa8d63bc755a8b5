package com.google.android.gms.ads;

/* STAND-IN for the Google Mobile Ads SDK (AdMob): hears when a full-screen ad closes. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
