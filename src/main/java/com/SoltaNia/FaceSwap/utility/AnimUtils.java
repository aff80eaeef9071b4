package com.SoltaNia.FaceSwap.utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Button and bar animations. animationRunning is true while a pulse runs, so screens can drop
 * taps that arrive meanwhile.
 */
public class AnimUtils {

    private static AnimUtils animUtils;
    public boolean animationRunning;

    private AnimUtils() {
    }

    public static AnimUtils getInstance() {
        if (animUtils == null) {
            animUtils = new AnimUtils();
        }
        return animUtils;
    }

    /**
     * Grows the view a little and back, then calls back with the view.
     */
    public void pulseAnimation(final View view, final ICallBack callBack) {
        animationRunning = true;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.15f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.15f, 1f));
        set.setDuration(250);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationRunning = false;
                if (callBack != null) {
                    callBack.onComplete(view);
                }
            }
        });
        set.start();
    }

    /**
     * Slides the view up into place from below its own height.
     */
    public void bounceInUpAnimation(View view, ICallBack callBack) {
        slideIn(view, view.getHeight(), callBack);
    }

    /**
     * Slides the view down into place from above its own height.
     */
    public void bounceInDownAnimation(View view, ICallBack callBack) {
        slideIn(view, -view.getHeight(), callBack);
    }

    private void slideIn(final View view, float from, final ICallBack callBack) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, 0f);
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callBack != null) {
                    callBack.onComplete(view);
                }
            }
        });
        animator.start();
    }
}
