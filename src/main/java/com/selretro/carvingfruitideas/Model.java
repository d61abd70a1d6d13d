/*
 * Keeps a static, in-memory list of five categories and finds one by id. LoadModel must run before
 * GetbyId, which scans the list and returns the first item with a matching id, or null when none
 * matches.
 */
package com.selretro.carvingfruitideas;

import com.selretro.carvingfruitideas.model.CatItem;

import java.util.ArrayList;

public class Model {
    public static ArrayList<CatItem> Items;

    public static void LoadModel() {
        // A new list replaces any earlier one, so repeated calls do not pile up duplicates.
        Items = new ArrayList<CatItem>();
        Items.add(new CatItem(1, "1.jpg", "Carving Fruit Ideas 1", "CAT1"));
        Items.add(new CatItem(2, "2.jpg", "Carving Fruit Ideas 2", "CAT2"));
        Items.add(new CatItem(3, "3.jpg", "Carving Fruit Ideas 3", "CAT3"));
        Items.add(new CatItem(4, "4.jpg", "Carving Fruit Ideas 4", "CAT4"));
        Items.add(new CatItem(5, "5.jpg", "Carving Fruit Ideas 5", "CAT5"));

    }

    public static CatItem GetbyId(int id) {
        CatItem result = null;
        for (CatItem item : Items) {
            if (item.Id == id) {
                result = item;
                break;
            }
        }

        return result;

    }

}
