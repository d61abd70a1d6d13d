/*
 * An ImageView with only the context constructor, so it can be created in code but not inflated
 * from XML.
 */
package com.selretro.carvingfruitideas.util;

import android.content.Context;
import android.widget.ImageView;

public class TouchImage_Activity extends ImageView {

    public TouchImage_Activity(Context context) {
        super(context);
    }
}
