/*
 * Stand-in for Facebook Audience Network's banner view (an ad service that can't be had here):
 * there is no ad server, so no banner ever loads and the view stays empty. A FrameLayout with no
 * children takes no room, as an unfilled banner does.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /**
     * Arguments ignored; real view requests ads with them.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }


    public void loadAd() {
    }


    public void destroy() {
    }

}
