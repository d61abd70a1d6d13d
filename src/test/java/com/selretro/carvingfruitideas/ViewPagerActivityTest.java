/*
 * Exercises the full-screen viewer over the six CAT1 pictures: start position, title, and the prev
 * and next buttons. It also covers the loading state around the interstitial on the sixth page,
 * and saving and sharing a picture to external storage. Save and share are tested with the write
 * permission granted, where one PNG lands in a single folder. They are also tested without it,
 * where a permission request is the only effect.
 */
package com.selretro.carvingfruitideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.selretro.carvingfruitideas.util.ExtendedViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {
    /**
     * This is the folder the viewer is expected to save into. The single-file and not-exists
     * checks below depend on it starting empty in each test.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "Carving Fruit Ideas");

    /**
     * position is the zero-based page the viewer opens at, and the folder extra picks the asset
     * folder.
     */
    private ViewPagerActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("Folder", "CAT1");
        return Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
    }

    private int visibility(ViewPagerActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * The permission is granted before the activity is built, so the activity has it from the
     * start. The activity opens at page 1, which has both neighbours.
     */
    private ViewPagerActivity openGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open(1);
    }

    @Test
    public void opensAtTappedPictureWithEdgeButtonsHidden() {
        ViewPagerActivity first = open(0);
        ExtendedViewPager pager = (ExtendedViewPager) first.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        // The title is the one-based picture number, so page 0 shows Image 1 and page 5 shows
        // Image 6.
        assertEquals("Image 1", first.getTitle().toString());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        // On the first page prev is hidden and next is shown; on the last, page 5 of six, it is
        // the reverse.
        assertEquals(View.INVISIBLE, visibility(first, R.id.prev_image));
        assertEquals(View.VISIBLE, visibility(first, R.id.next_image));

        ViewPagerActivity last = open(5);
        assertEquals("Image 6", last.getTitle().toString());
        assertEquals(View.VISIBLE, visibility(last, R.id.prev_image));
        assertEquals(View.INVISIBLE, visibility(last, R.id.next_image));
    }

    @Test
    public void prevAndNextStepOnePageAndUpdateTitleAndButtons() {
        ViewPagerActivity activity = open(1);
        ExtendedViewPager pager = (ExtendedViewPager) activity.findViewById(R.id.view_pager);

        // From page 1, next goes to page 2 and the title changes to Image 3. Two prev taps then
        // return to page 0, where prev hides again.
        activity.findViewById(R.id.next_image).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Image 3", activity.getTitle().toString());

        activity.findViewById(R.id.prev_image).performClick();
        activity.findViewById(R.id.prev_image).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Image 1", activity.getTitle().toString());
        assertEquals(View.INVISIBLE, visibility(activity, R.id.prev_image));
    }

    @Test
    public void sixthPageShowsInterstitialThenRestoresViews() {
        // Starting at page 4, one next reaches page 5, the sixth picture. That page is expected to
        // bring up the loading state: the progress bar shown, and the pager and bottom bar hidden.
        ViewPagerActivity activity = open(4);
        activity.findViewById(R.id.next_image).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.progressBar2));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.view_pager));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.bottomsection));

        // Running the main looper for one second lets the posted ad-closed callback run, along
        // with any work delayed up to that time. After that the progress bar must be gone and both
        // views visible again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, visibility(activity, R.id.progressBar2));
        assertEquals(View.VISIBLE, visibility(activity, R.id.view_pager));
        assertEquals(View.VISIBLE, visibility(activity, R.id.bottomsection));
    }

    @Test
    public void saveWritesScannedPngOnceGranted() {
        ViewPagerActivity activity = openGranted();
        activity.findViewById(R.id.download_image).performClick();
        File[] saved = dir.listFiles();
        // Exactly one file is expected. It must decode as a bitmap, be handed to the media
        // scanner, and be confirmed by a toast.
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertEquals("Image Save Sucessfull", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheSavedPngOnceGranted() {
        ViewPagerActivity activity = openGranted();
        activity.findViewById(R.id.share_image).performClick();
        // Sharing is expected to wrap an image/png send intent in a chooser titled Share Image.
        // Its stream must be the file URI of the picture just written to the folder.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(dir.listFiles()[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutPermissionButtonsAskForItAndWriteNothing() {
        // Without a grant, tapping either button is expected to request WRITE_EXTERNAL_STORAGE
        // with request code 1. It must create no folder and show no toast.
        ViewPagerActivity activity = open(1);
        activity.findViewById(R.id.download_image).performClick();
        activity.findViewById(R.id.share_image).performClick();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(dir.exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
