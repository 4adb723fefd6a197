/*
 * Stand-in for the full-screen ad of the mobile ads service, which is not rebuilt here and not
 * served to this build. It loads and shows no ad, so its listener is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * The library displays the loaded ad full screen here.
     */
    public void show() {
    }
}
