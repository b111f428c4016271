package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK (an ad service): a banner size; b(context, width) is the anchored adaptive size. */
public class AdSize {
    public static AdSize b(Context context, int width) {
        return new AdSize();
    }
}
