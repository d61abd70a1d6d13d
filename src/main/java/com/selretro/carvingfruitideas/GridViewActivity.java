/*
 * Shows the asset files of one folder as a grid, with a banner and an interstitial ad. Tapping an
 * image opens the full-screen pager at that position. The folder and title arrive as the "Folder"
 * and "Name" intent extras. Each file name becomes a List_Item, and the adapter also gets the
 * folder so it can build asset paths.
 */
package com.selretro.carvingfruitideas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selretro.carvingfruitideas.adapter.ListView_Adapter;
import com.selretro.carvingfruitideas.model.List_Item;

import java.io.IOException;
import java.util.ArrayList;

public class GridViewActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    String Foldername, Name;
    ListView_Adapter objAdapter;
    ArrayList<List_Item> arritem;
    GridView gridView;
    private String[] arrImagesStrings;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view);

        //*************Ads************
        mAdView = (AdView) findViewById(R.id.adView);

        // One request object is reused for both the banner and the interstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device))
                .build();

        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        mInterstitialAd.loadAd(adRequest);

        gridView = (GridView) findViewById(R.id.home_gridview);
        arritem = new ArrayList<List_Item>();
        Intent j = getIntent();
        Foldername = j.getStringExtra("Folder");
        Name = j.getStringExtra("Name");
        setTitle(Name);

        // This is null when the folder is empty or cannot be listed, and the loop below reads its
        // length, so the folder must hold at least one file.
        arrImagesStrings = listAssetFiles(Foldername);

        for (int i = 0; i < arrImagesStrings.length; i++) {
            List_Item item = new List_Item();
            item.setimg(arrImagesStrings[i]);
            arritem.add(item);
        }
        objAdapter = new ListView_Adapter(this, R.layout.list_item, arritem, Foldername);

        gridView.setAdapter(objAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                final Intent intentdraw = new Intent(getApplicationContext(), ViewPagerActivity.class);
                // The pager lists the same folder again and uses this position as an index into
                // that list.
                intentdraw.putExtra("position", position);
                intentdraw.putExtra("Folder", Foldername);

                Log.e("id", "" + Foldername);

                // Either the ad or the pager opens now, never both; when the ad shows, the pager
                // opens from onAdClosed instead.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(intentdraw);
                }


                // The listener is set on every tap and replaces the previous one, so closing the
                // ad starts the intent for the latest tapped position.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(intentdraw);
                    }
                });

            }
        });
    }

    /**
     * Returns the names under an assets path, or null when there are none or listing throws.
     */
    private String[] listAssetFiles(String path) {
        try {
            String[] list = getAssets().list(path);
            if (list.length > 0) {
                System.out.println(list.length);
                return list;
            }

        } catch (IOException e) {

        }
        return null;
    }
}
