package com.selretro.carvingfruitideas.model;

/**
 * Wraps one picture file name, which ListView_Adapter joins to its folder to open an asset.
 */
public class List_Item {
    private String img;

    public String getimg() {
        return img;
    }

    public void setimg(String img) {
        this.img = img;
    }
}
