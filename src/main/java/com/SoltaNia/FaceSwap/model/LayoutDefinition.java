package com.SoltaNia.FaceSwap.model;

import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A collage layout: its cells in a width by height space, its preview (a resource id in digits,
 * or a file path) and how many photos it takes.
 */
public class LayoutDefinition implements Serializable {

    public enum LayoutShape {PORTRAIT, SQUARE, LANDSCAPE}

    public Integer layoutID;
    public ArrayList<Frame> frames;
    public String previewPath;
    public float width;
    public float height;
    public int framesCount;
    public LayoutShape shape;
    public ArrayList<String> categoryName = new ArrayList<>();
    public ArrayList<LayoutText> texts;
    public boolean isSelected;
    public boolean isDownloading;

    public LayoutDefinition(Integer layoutID, ArrayList<Frame> frames, String previewPath, float width, float height, int framesCount) {
        this.layoutID = layoutID;
        this.frames = frames;
        this.previewPath = previewPath;
        this.width = width;
        this.height = height;
        this.framesCount = framesCount;
        setShape();
    }

    public void setShape() {
        if (width == height) {
            shape = LayoutShape.SQUARE;
        } else if (width < height) {
            shape = LayoutShape.PORTRAIT;
        } else {
            shape = LayoutShape.LANDSCAPE;
        }
    }

    /**
     * Copies the other definition's values into this one.
     */
    public void updateValues(LayoutDefinition item) {
        layoutID = item.layoutID;
        frames = item.frames;
        previewPath = item.previewPath;
        width = item.width;
        height = item.height;
        framesCount = item.framesCount;
        shape = item.shape;
        categoryName = item.categoryName;
        texts = item.texts;
        isSelected = item.isSelected;
        isDownloading = item.isDownloading;
    }

    /**
     * Sizes the frame to this layout's aspect ratio, as large as fits inside the given size.
     */
    public void setWidthHeight(FrameLayout frameLayout, Point size) {
        float ratio = width / height;
        int frameWidth = size.x;
        int frameHeight = (int) (frameWidth / ratio);
        if (frameHeight > size.y) {
            frameHeight = size.y;
            frameWidth = (int) (frameHeight * ratio);
        }
        ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
        params.width = frameWidth;
        params.height = frameHeight;
        frameLayout.setLayoutParams(params);
    }

    /**
     * Recycles the photos the applied layout holds in its cells.
     */
    public void destroyItems() {
        for (Frame frame : frames) {
            if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
                frame.bitmap.recycle();
            }
            frame.bitmap = null;
        }
    }
}
