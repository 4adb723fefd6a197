/*
 * Stand-in for the ad callbacks of the mobile ads service, which is not rebuilt here and not
 * served to this build. The stand-in ads never load, so it is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
