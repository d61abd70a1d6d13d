// Stand-in for Google's ads SDK (not served here): a plain view in place of a banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here; the real AdView loads a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
