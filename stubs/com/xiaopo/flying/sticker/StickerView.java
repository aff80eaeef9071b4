// Stand-in for the sticker library view of this name, written for this project. A FrameLayout
// that draws its stickers over its children. Touching a sticker selects it; dragging moves it;
// taps and double taps on it, and taps on no sticker, are reported to the listener.
// There are no icons, and stickers cannot be zoomed, rotated, flipped or deleted by touch.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);

        void onClickOutside();
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final int touchSlop;
    private Sticker currentSticker;
    private boolean locked;
    private OnStickerOperationListener listener;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private Sticker lastTappedSticker;
    private long lastTapUpTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Adds the sticker centred in the view and makes it the current one. */
    public void addSticker(Sticker sticker) {
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    /** Puts the sticker in place of the current one, where that one was, and redraws. */
    public void replace(Sticker sticker) {
        if (currentSticker == null) {
            return;
        }
        if (sticker != currentSticker) {
            sticker.getMatrix().set(currentSticker.getMatrix());
            stickers.set(stickers.indexOf(currentSticker), sticker);
            currentSticker = sticker;
        }
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    /** A locked view ignores touches. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** A new bitmap of the view's size with only the stickers drawn on it. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawStickers(canvas);
    }

    private void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A touch that starts on a sticker is the view's own, even over a child.
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && findSticker(event.getX(), event.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentSticker = findSticker(x, y);
                invalidate();
                if (currentSticker == null) {
                    lastTappedSticker = null;
                    if (listener != null) {
                        listener.onClickOutside();
                    }
                    return false;
                }
                if (currentSticker != lastTappedSticker
                        || event.getEventTime() - lastTapUpTime > ViewConfiguration.getDoubleTapTimeout()) {
                    lastTappedSticker = null;
                }
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker == null) {
                    return false;
                }
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    currentSticker.getMatrix().postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentSticker == null) {
                    return false;
                }
                if (dragging) {
                    lastTappedSticker = null;
                    if (listener != null) {
                        listener.onStickerDragFinished(currentSticker);
                    }
                } else {
                    boolean doubleTap = currentSticker == lastTappedSticker;
                    lastTappedSticker = doubleTap ? null : currentSticker;
                    lastTapUpTime = event.getEventTime();
                    if (listener != null) {
                        listener.onStickerClicked(currentSticker);
                        if (doubleTap) {
                            listener.onStickerDoubleTapped(currentSticker);
                        }
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** The topmost sticker under the point, or null. */
    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }
}
