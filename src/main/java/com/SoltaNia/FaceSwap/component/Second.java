/*
 * Keeps an offscreen ARGB layer the size of the view, filled with the photo stretched to that
 * size, and draws it over the view's background. Touches build mPath and stroke it onto the layer
 * with a clearing paint, so finger strokes erase the photo. The layer is rebuilt from the photo on
 * every size change, and on setPhoto once the view is sized, which discards all erasing done so
 * far.
 */
package com.SoltaNia.FaceSwap.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The photo as a layer over the view's background. Strokes of mPaint clear the layer along
 * mPath, so the background shows through there. pcanvas draws into the layer.
 */
public class Second extends View {
    public Paint mPaint;
    public Path mPath;
    /**
     * Null until the view has a nonzero size. Touches before then change the path but erase
     * nothing.
     */
    public Canvas pcanvas;
    private Bitmap layer;
    private Bitmap photo;

    public Second(Context context) {
        this(context, null);
    }

    public Second(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The width is in pixels, so the erased band is 50 pixels wide whatever the screen
        // density.
        mPaint.setStrokeWidth(50);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
        // Before the first layout the size is 0, so the layer is built later in onSizeChanged
        // instead.
        if (getWidth() > 0 && getHeight() > 0) {
            createLayer(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            createLayer(w, h);
        }
    }

    /**
     * A new layer of the view's size holding the photo scaled to it.
     */
    private void createLayer(int width, int height) {
        layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pcanvas = new Canvas(layer);
        if (photo != null) {
            // Stretched to fill the view exactly, without keeping the photo's aspect ratio.
            pcanvas.drawBitmap(Bitmap.createScaledBitmap(photo, width, height, true), 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                if (pcanvas != null) {
                    // The whole path since ACTION_DOWN is stroked again on each move. Clearing
                    // pixels that are already clear changes nothing, so only the new segment has
                    // any effect.
                    pcanvas.drawPath(mPath, mPaint);
                }
                break;
            default:
                // Other actions, such as cancel, are not consumed. Returning true for ACTION_DOWN
                // is what lets the later moves arrive.
                return false;
        }
        invalidate();
        return true;
    }
}
