package com.SoltaNia.FaceSwap.model;

/**
 * A sticker category: its tab label and icon, and the drawable ids of its stickers.
 */
public class Category {
    public final String catName;
    public final int catRes;
    public final int[] items;

    public Category(String catName, int catRes, int[] items) {
        this.catName = catName;
        this.catRes = catRes;
        this.items = items;
    }
}
