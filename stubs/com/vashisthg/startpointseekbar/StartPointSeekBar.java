// Stand-in for the library seek bar of this name, written for this project. It is a plain
// android.widget.SeekBar that speaks in values instead of progress steps: until
// setAbsoluteMinMaxValue is called a value is the SeekBar's own progress (so android:max in a
// layout sets the range 0..max); after it, the integer progress maps linearly onto [min, max] in
// steps of 1/1000. It does not draw the range from a start point.
package com.vashisthg.startpointseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class StartPointSeekBar extends SeekBar {

    /** Progress steps per unit of value once a range is set. */
    private static final int STEPS_PER_UNIT = 1000;

    public interface OnSeekBarChangeListener {
        void onOnSeekBarValueChange(StartPointSeekBar bar, float value);

        void onStopTrackingTouch(StartPointSeekBar bar, float value);
    }

    private boolean hasRange;
    private float minValue;
    private boolean restoringState;
    private boolean changingRange;

    public StartPointSeekBar(Context context) {
        super(context);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the value range and puts the thumb on start. */
    public void setAbsoluteMinMaxValue(float min, float max, float start) {
        hasRange = true;
        minValue = min;
        // setMax reports the old progress, which means nothing in the new range.
        changingRange = true;
        setMax(Math.round((max - min) * STEPS_PER_UNIT));
        changingRange = false;
        setProgress(start);
    }

    /** Moves the thumb to the given value of the current range. */
    public void setProgress(float value) {
        if (hasRange) {
            super.setProgress(Math.round((value - minValue) * STEPS_PER_UNIT));
        } else {
            super.setProgress(Math.round(value));
        }
    }

    /** Like setProgress(float): the argument is a value of the current range. */
    @Override
    public synchronized void setProgress(int value) {
        if (restoringState) {
            // The saved state holds a raw progress.
            super.setProgress(value);
        } else {
            setProgress((float) value);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        restoringState = true;
        super.onRestoreInstanceState(state);
        restoringState = false;
    }

    public void setThumbColor(int color) {
        setThumbTintList(ColorStateList.valueOf(color));
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        if (listener == null) {
            super.setOnSeekBarChangeListener(null);
            return;
        }
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!changingRange) {
                    listener.onOnSeekBarValueChange(StartPointSeekBar.this, toValue(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(StartPointSeekBar.this, toValue(getProgress()));
            }
        });
    }

    private float toValue(int progress) {
        if (hasRange) {
            return (minValue * STEPS_PER_UNIT + progress) / STEPS_PER_UNIT;
        }
        return progress;
    }
}
