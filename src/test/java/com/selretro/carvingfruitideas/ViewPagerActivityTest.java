package com.selretro.carvingfruitideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.selretro.carvingfruitideas.util.ExtendedViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {
    private ViewPagerActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("Folder", "CAT1");
        return Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
    }

    private int visibility(ViewPagerActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void opensAtTappedPictureWithEdgeButtonsHidden() {
        ViewPagerActivity first = open(0);
        ExtendedViewPager pager = (ExtendedViewPager) first.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Image 1", first.getTitle().toString());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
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
        ViewPagerActivity activity = open(4);
        activity.findViewById(R.id.next_image).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.progressBar2));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.view_pager));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.bottomsection));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, visibility(activity, R.id.progressBar2));
        assertEquals(View.VISIBLE, visibility(activity, R.id.view_pager));
        assertEquals(View.VISIBLE, visibility(activity, R.id.bottomsection));
    }
}
