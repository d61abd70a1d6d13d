/*
 * Checks that the manifest's launcher is MainActivity and that it lists five categories. A tap
 * should open the grid with that category's folder and name, and an unknown id should give null.
 */
package com.selretro.carvingfruitideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherListsCategoriesAndTapOpensItsGrid() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so this also checks the manifest's
        // launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // MainActivity sets the list itself as the content view, so it is the content frame's
        // first child.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(5, list.getCount());
        // Row 1 shows the second category's name, matching the id-plus-one lookup used on a tap.
        assertEquals("Carving Fruit Ideas 2", ((TextView) list.getChildAt(1)).getText().toString());

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridViewActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("CAT2", grid.getStringExtra("Folder"));
        assertEquals("Carving Fruit Ideas 2", grid.getStringExtra("Name"));
    }

    @Test
    public void getbyIdGivesNullForUnknownId() {
        Model.LoadModel();
        // With the model loaded, id 6 is expected to find no item.
        assertNull(Model.GetbyId(6));
    }
}
