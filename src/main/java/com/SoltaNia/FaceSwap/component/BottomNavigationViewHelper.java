package com.SoltaNia.FaceSwap.component;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * Keeps every item of a bottom navigation bar labelled and in place, and marks an item selected
 * without calling the bar's listener.
 */
public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }

    /**
     * Posted: called from the bar's listener, it must follow the bar checking the tapped item.
     */
    public static void updateNavigationBarState(final BottomNavigationView view, final int itemId) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.getMenu().findItem(itemId).setChecked(true);
            }
        });
    }
}
