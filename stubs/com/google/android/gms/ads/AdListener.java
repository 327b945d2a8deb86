package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener, which no registry here serves: only the callback
 * that FullScreen_Ads overrides.
 */
public class AdListener {
    public void onAdClosed() {
    }
}
