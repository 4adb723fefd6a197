/*
 * Stand-in for the ad request of the mobile ads service, which is not rebuilt here and not served
 * to this build. It carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
