/*
 * Keeps one interstitial ad in a static field behind a lazily created singleton. createAd must run
 * before getAd returns anything but null. After each close the ad requests a new one, so it stays
 * loaded for the next show.
 */
package com.belravel.whatsappstatus_pic.advertise_manager;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belravel.whatsappstatus_pic.R;

public class FullScreen_Ads {

    private static InterstitialAd interstitialAd;
    private static FullScreen_Ads singleton = null;
    private FullScreen_Ads() {

    }

    public static FullScreen_Ads getInstance() {
        if (singleton == null) {
            singleton = new FullScreen_Ads();
        }
        return singleton;
    }

    /**
     * Each call builds a new ad from the unit id in the interstitial_adid string resource and
     * replaces the one held before.
     */
    public void createAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_adid));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener(){
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
    public InterstitialAd getAd() {
        return interstitialAd;
    }
}
