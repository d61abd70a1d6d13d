/*
 * Shows the images of one asset folder in a swipeable, zoomable pager, starting at the position
 * passed in by the grid screen. The user can step back and forth, save the current view as a PNG
 * on external storage, or share that saved file. The image name array and LAST_INDEX are static
 * and are filled in onCreate before the adapter and the prev/next logic read them. Saving and
 * sharing both go through the storage permission check and SaveBackground. A banner and one
 * interstitial, shown on reaching the sixth page, run alongside.
 */
package com.selretro.carvingfruitideas;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selretro.carvingfruitideas.util.ExtendedViewPager;
import com.selretro.carvingfruitideas.util.TouchImage_Activity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ViewPagerActivity extends AppCompatActivity {
    ExtendedViewPager mViewPager;
    static Dialog d;
    ProgressBar progressBarAds;
    /**
     * Static and overwritten by each page the adapter builds, so it holds the most recently
     * created page rather than necessarily the visible one.
     */
    static TouchImage_Activity img;
    String Foldername;
    int pos;
    ImageView imgdown, imageshare, imageprev, imagenext;
    /**
     * Save directory: the external storage root plus the app name, built once in onCreate.
     */
    StringBuilder sb;
    TextView tv;
    private static String[] arrImagesStrings;
    /**
     * Index of the last image, set from the array length; it hides the next button and drives the
     * wrap-around of the prev/next clicks.
     */
    private static int LAST_INDEX;
    private static final String TAG = "ViewPagerActivity";
    private int currentPosition = 0;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        //********************Ads*****************
        mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device))
                .build();

        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        mInterstitialAd.loadAd(adRequest);

        sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().toString())
                .append(File.separator).append(getString(R.string.app_name));
        mViewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
        final RelativeLayout bottomNav = (RelativeLayout) findViewById(R.id.bottomsection);
        progressBarAds = (ProgressBar) findViewById(R.id.progressBar2);
        imageprev = (ImageView) findViewById(R.id.prev_image);
        imageshare = (ImageView) findViewById(R.id.share_image);
        imagenext = (ImageView) findViewById(R.id.next_image);
        imgdown = (ImageView) findViewById(R.id.download_image);

        Intent i = getIntent();
        pos = i.getIntExtra("position", 0);
        Foldername = i.getStringExtra("Folder");

        arrImagesStrings = listAssetFiles(Foldername);

        mViewPager.setAdapter(new TouchImageAdapter());
        mViewPager.setCurrentItem(pos);
        // For ten images this is 9; the button visibility checks below compare positions against
        // it.
        LAST_INDEX = arrImagesStrings.length - 1;

        setTitle("Image " + (pos + 1));

        // The first page needs the arrow visibility set by hand, because the setCurrentItem call
        // above runs before the page change listener is attached.
        if (pos < 1) {
            imageprev.setVisibility(View.INVISIBLE);
        } else {
            imageprev.setVisibility(View.VISIBLE);
        }

        if (pos == LAST_INDEX) {
            imagenext.setVisibility(View.INVISIBLE);
        } else {
            imagenext.setVisibility(View.VISIBLE);
        }

        Picasso.with(getApplicationContext())
                .load(Uri.parse("file:///android_asset/" + Foldername + "/" + mViewPager));

        // Created on the main thread in onCreate, so posted runnables run on the UI thread; it
        // delays the interstitial by one second.
        final Handler handler = new Handler();
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int i) {
                setTitle("Image " + (i + 1));

                // Only landing on index 5, the sixth image, triggers the ad, and only once it has
                // finished loading. During the one-second delay the pager and bottom bar are
                // hidden and a spinner is shown.
                if (i == 5 && mInterstitialAd.isLoaded()) {
                    progressBarAds.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.INVISIBLE);
                    bottomNav.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mInterstitialAd.show();


                        }
                    }, 1000);
                    // Restores the pager and bottom bar once the ad is dismissed, undoing the
                    // hiding above.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            progressBarAds.setVisibility(View.GONE);
                            mViewPager.setVisibility(View.VISIBLE);
                            bottomNav.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // Any other page hides the spinner.
                    progressBarAds.setVisibility(View.GONE);
                }

                // Prev is hidden on the first page and next on the last; with a single image both
                // are hidden, since 0 is also LAST_INDEX.
                if (i < 1) {
                    imageprev.setVisibility(View.INVISIBLE);
                } else {
                    imageprev.setVisibility(View.VISIBLE);
                }

                if (i == LAST_INDEX) {
                    imagenext.setVisibility(View.INVISIBLE);
                } else {
                    imagenext.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        imageprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the live pager position rather than pos, since swipes change the page
                // without touching pos.
                currentPosition = mViewPager.getCurrentItem();
                int positionToMoveTo = currentPosition;
                --positionToMoveTo;
                // Wraps from the first page to the last, e.g. from 0 to LAST_INDEX.
                if (positionToMoveTo < 0) {
                    positionToMoveTo = LAST_INDEX;
                }
                mViewPager.setCurrentItem(positionToMoveTo);

            }
        });

        imagenext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentPosition = mViewPager.getCurrentItem();
                int positionToMoveTo = currentPosition;
                ++positionToMoveTo;
                // Wraps from the last page back to 0; with LAST_INDEX 9, a click at 9 moves to 0
                // instead of 10.
                if (currentPosition == LAST_INDEX) {
                    positionToMoveTo = 0;

                }
                mViewPager.setCurrentItem(positionToMoveTo);
            }
        });

        imageshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission still has to be requested, this click does nothing and the
                // user must tap again after granting it.
                if (isStoragePermissionGranted()) {
                    // Each share saves a fresh PNG and sends it as a file URI with an image/png
                    // type.
                    String filepath = SaveBackground();
                    File fileWithinMyDir = new File(filepath);

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/png");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileWithinMyDir));
                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                }

            }
        });

        imgdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStoragePermissionGranted()) {
                    // The toast follows SaveBackground's return; that method catches and logs its
                    // own I/O errors.
                    SaveBackground();
                    Toast.makeText(ViewPagerActivity.this, "Image Save Sucessfull", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Same listing helper as the grid screen: returns null when the folder is empty or cannot be
     * read.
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

    /**
     * Each page is built from the same folder and file array that set LAST_INDEX, so the count
     * and indices agree.
     */
    public class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count equals the number of files listed in onCreate.
            return arrImagesStrings.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            img = new TouchImage_Activity(container.getContext());
            InputStream ims = null;
            try {
                ims = getAssets().open(Foldername + "/" + arrImagesStrings[position]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Drawable d = Drawable.createFromStream(ims, null);
            try {
                if (ims != null) {
                    ims.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            img.setImageDrawable(d);
            container.addView(img, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as its key, so an identity comparison
            // suffices.
            return view == object;
        }

    }

    /**
     * From API 23 the write permission is a runtime grant. If it is missing, it is requested with
     * code 1 and false is returned at once, without waiting for the answer. Earlier versions grant
     * it at install time, so they return true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {
                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only logs a grant; no save or share is retried here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty result arrays
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }


    /**
     * Captures the pager's current drawing and stretches it to the display's full pixel size. It
     * writes the result as a PNG into the app folder on external storage, asks the media scanner
     * to index it and returns its full path.
     */
    public String SaveBackground() {
        mViewPager.invalidate();
        // The drawing cache must be enabled and built before getDrawingCache can return the bitmap
        // captured here.
        mViewPager.setDrawingCacheEnabled(true);
        mViewPager.buildDrawingCache();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        Bitmap bmp = Bitmap.createBitmap(mViewPager.getDrawingCache());
        // The image is scaled to the display's width and height, so on a 1080 by 1920 screen the
        // PNG is 1080 by 1920 whatever the pager's own size.
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
        mViewPager.setDrawingCacheEnabled(false);

        // File Save Location..
        File dir = new File(sb.toString());
        if (dir.isDirectory()) {

        }
        // mkdir creates only the last directory level and does nothing if the directory already
        // exists.
        dir.mkdir();

        // The millisecond timestamp keeps successive saves from overwriting each other.
        String imageFileName = "Story_Images_" + System.currentTimeMillis() + ".png";
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(new File(dir, imageFileName));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // PNG is lossless, so the quality value 100 has no effect on the output.
        scaleBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        StringBuilder stringBuilderFilePath = new StringBuilder();
        stringBuilderFilePath.append(sb.toString()).append(File.separator)
                .append(imageFileName);

        try {
            out.flush();
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Scanning the new path lets gallery apps see the image; the completion callback is left
        // empty.
        String[] paths = new String[]{stringBuilderFilePath.toString()};

        MediaScannerConnection.scanFile(ViewPagerActivity.this, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {

            }
        });

        // The returned path is the directory plus the file name, matching where the stream wrote.
        return "" + stringBuilderFilePath;
    }
}
