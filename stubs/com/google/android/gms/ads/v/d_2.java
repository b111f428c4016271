package com.google.android.gms.ads.v;

/** Stand-in for the Google Mobile Ads SDK (an ad service): the interstitial's ad request and its builder, under the names the app calls. */
public class d_2 {
    public static class a {
        public d_2 a() {
            return new d_2();
        }
    }
}
