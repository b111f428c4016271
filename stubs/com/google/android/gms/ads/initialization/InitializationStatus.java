package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK (an ad service): an empty initialisation status. */
public class InitializationStatus {
}
