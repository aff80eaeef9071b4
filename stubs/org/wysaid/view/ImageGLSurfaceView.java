// Stand-in for the GL image renderer view of this name, written for this project. There is no
// GL and no filter is applied: it is an ImageView that shows the bitmap it was given, reports
// its "surface" as created, with no filter, each time it is attached to a window, and records
// the last filter config and intensity so that they can be read back with plain getters.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageGLSurfaceView extends ImageView {

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL,
        DISPLAY_ASPECT_FILL,
        DISPLAY_ASPECT_FIT
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private Bitmap bitmap;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private String filterConfig = "";
    private float filterIntensity = 1f;

    public ImageGLSurfaceView(Context context) {
        super(context);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The callback runs at once if the view is already attached, else on attach. */
    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
        if (callback != null && isAttachedToWindow()) {
            callback.surfaceCreated();
        }
    }

    /** A new surface starts with no filter, as a new GL context holds none. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        filterConfig = "";
        filterIntensity = 1f;
        if (surfaceCreatedCallback != null) {
            surfaceCreatedCallback.surfaceCreated();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setDisplayMode(DisplayMode mode) {
        switch (mode) {
            case DISPLAY_SCALE_TO_FILL:
                setScaleType(ScaleType.FIT_XY);
                break;
            case DISPLAY_ASPECT_FILL:
                setScaleType(ScaleType.CENTER_CROP);
                break;
            case DISPLAY_ASPECT_FIT:
                setScaleType(ScaleType.FIT_CENTER);
                break;
        }
    }

    /** Records the config; a new config starts at full intensity. */
    public void setFilterWithConfig(String config) {
        filterConfig = config;
        filterIntensity = 1f;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    /** Recorded like setFilterIntensity; the index is not kept. */
    public void setFilterIntensityForIndex(float intensity, int index) {
        filterIntensity = intensity;
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    /** Hands a new mutable ARGB_8888 copy of the shown bitmap (null if none) to the callback. */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    /** Drops the bitmap. */
    public void release() {
        bitmap = null;
        super.setImageBitmap(null);
    }
}
