package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (an ad service): the ad callbacks the app overrides; none is ever called. */
public class AdListener {
    public void E() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
