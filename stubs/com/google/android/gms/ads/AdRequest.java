package com.google.android.gms.ads;

/* STAND-IN for the Google Mobile Ads SDK (AdMob), which is not rebuilt: an ad request carries nothing. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
