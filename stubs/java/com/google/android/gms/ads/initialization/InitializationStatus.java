package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' InitializationStatus: carries nothing. */
public class InitializationStatus {
}
