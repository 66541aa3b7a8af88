/*
 * Pairs a bitmap with a title, both set once in the constructor and read by GridViewAdapter for
 * each cell.
 */
package com.ali.policephotosuit;

import android.graphics.Bitmap;

/**
 * One cell of the chooser's grid: an image and its title.
 */
public class ImageItem {

    private Bitmap image;
    private String title;

    public ImageItem(Bitmap image, String title) {
        this.image = image;
        this.title = title;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
