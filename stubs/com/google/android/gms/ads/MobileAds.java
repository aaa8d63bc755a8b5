package com.google.android.gms.ads;

import android.content.Context;

/* STAND-IN for the Google Mobile Ads SDK (AdMob): the stand-in ads need no start-up, so this does nothing. */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
