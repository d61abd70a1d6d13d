/*
 * Holds one category: its id, a picture name, the display name and the folder name passed to the
 * grid.
 */
package com.selretro.carvingfruitideas.model;

public class CatItem {
    public int Id;
    public String Img, Name, Folder;

    public CatItem(int id, String img, String name, String folder) {
        Id = id;
        Img = img;
        Name = name;
        Folder = folder;
    }
}
