// Stand-in for the sticker library class of this name, written for this project. A sticker is
// something of a given size drawn at (0, 0)..(width, height) and placed on the canvas by its
// Matrix, with an alpha of 0..255 applied to the whole of it.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private int alpha = 255;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker in its own coordinates, without matrix or alpha. */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (alpha < 255) {
            canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), alpha);
        }
        drawContent(canvas);
        canvas.restore();
        if (alpha < 255) {
            canvas.restore();
        }
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
    }

    /** The sticker's bounds as placed on the canvas by its matrix. */
    public RectF getMappedBounds() {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    public boolean contains(float x, float y) {
        return getMappedBounds().contains(x, y);
    }
}
