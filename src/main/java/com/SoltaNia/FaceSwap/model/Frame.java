package com.SoltaNia.FaceSwap.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One cell of a collage layout, in the layout's own coordinates. A blurred cell shows its photo
 * blurred, as the backdrop of a picture-in-picture layout. The last arguments name a mask and an
 * overlay image for the cell; the built-in layouts give none.
 */
public class Frame implements Serializable {
    public float left;
    public float top;
    public float width;
    public float height;
    public boolean isBlur;
    public String maskPath;
    public String overlayPath;
    /**
     * The photo the applied layout shows in this cell; not saved.
     */
    public transient Bitmap bitmap;

    public Frame(float left, float top, float width, float height, boolean isBlur, String maskPath) {
        this(left, top, width, height, isBlur, maskPath, null);
    }

    public Frame(float left, float top, float width, float height, boolean isBlur, String maskPath, String overlayPath) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.isBlur = isBlur;
        this.maskPath = maskPath;
        this.overlayPath = overlayPath;
    }
}
