/*
 * Checks the picture grid for category folder CAT1. The grid should take its title from the passed
 * name and fill its cells. Tapping a cell should start the full-screen viewer at that position,
 * waiting for an interstitial ad to close the first time and starting at once the second time.
 */
package com.selretro.carvingfruitideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridViewActivityTest {

    /**
     * Builds the activity through setup with the same two extras MainActivity sends.
     */
    private GridViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridViewActivity.class);
        intent.putExtra("Folder", "CAT1");
        intent.putExtra("Name", "Carving Fruit Ideas 1");
        return Robolectric.buildActivity(GridViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsOneCellPerPictureOfTheFolder() {
        GridViewActivity activity = open();
        GridView grid = (GridView) activity.findViewById(R.id.home_gridview);
        assertEquals("Carving Fruit Ideas 1", activity.getTitle().toString());
        // CAT1 is expected to hold six pictures, and the first cell must already have a decoded
        // image.
        assertEquals(6, grid.getCount());
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void tapOpensViewerAfterInterstitialClosesThenAtOnce() {
        GridViewActivity activity = open();
        GridView grid = (GridView) activity.findViewById(R.id.home_gridview);

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // InterstitialAd.show posts onAdClosed to the main looper instead of calling it, so
        // nothing has started until the looper idles.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("position", -1));
        assertEquals("CAT1", viewer.getStringExtra("Folder"));

        // There is no looper idle here: the second tap is expected to start the viewer at once,
        // with position 4.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));
    }
}
