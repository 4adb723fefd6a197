/*
 * Stand-in for the banner view of the mobile ads service, which is not rebuilt here and not
 * served to this build. It is an empty View that a layout can hold; loadAd loads no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library's AdView requests and shows a banner here.
     */
    public void loadAd(AdRequest request) {
    }
}
