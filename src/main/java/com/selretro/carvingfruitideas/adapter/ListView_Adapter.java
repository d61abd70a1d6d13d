/*
 * Fills each row of a list or grid with a picture read from the app's assets. The folder given at
 * construction is fixed for the adapter, and each item supplies only a file name, so the asset
 * path is the folder, a slash, then the name.
 */
package com.selretro.carvingfruitideas.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.selretro.carvingfruitideas.R;
import com.selretro.carvingfruitideas.model.List_Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ListView_Adapter extends ArrayAdapter<List_Item> {
    private Activity activity;
    private int row;
    private String Foldername;

    public ListView_Adapter(Activity act, int resource, ArrayList<List_Item> arrayList, String folder) {
        super(act, resource, arrayList);
        activity = act;
        row = resource;
        Foldername = folder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the row layout only when no recycled view is offered; a reused row keeps its
        // layout and only its image is replaced.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(row, parent, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.image);
        InputStream ims = null;
        try {
            // For folder CAT1 and name a.png the path is CAT1/a.png. A failed open is only
            // printed, which leaves ims null.
            ims = activity.getAssets().open(Foldername + "/" + getItem(position).getimg());
        } catch (IOException e) {
            e.printStackTrace();
        }
        img.setImageDrawable(Drawable.createFromStream(ims, null));
        // The drawable is decoded before this point, so the stream can be closed here; the null
        // check covers the failed open.
        try {
            if (ims != null) {
                ims.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
