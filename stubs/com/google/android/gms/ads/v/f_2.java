package com.google.android.gms.ads.v;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/** Stand-in for the Google Mobile Ads SDK (an ad service): an interstitial that loads and shows nothing. */
public class f_2 {
    public f_2(Context context) {
    }

    public void d(String adUnitId) {
    }

    public void c(AdListener listener) {
    }

    public void b(d_2 request) {
    }
}
