/*
 * Small stateless helpers for screen size, unit conversion, the soft keyboard and snackbars. They
 * are reached through a lazily created instance, and every method takes the Activity, Context or
 * View it works on as a parameter.
 */
package com.SoltaNia.FaceSwap.utility;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes, unit conversion, the soft keyboard and snackbars.
 */
public class AppUtilityMethods {

    private static AppUtilityMethods appUtilityMethods;

    private AppUtilityMethods() {
    }

    /**
     * Created on the first call. It holds no state, so every caller gets the same behaviour.
     */
    public static AppUtilityMethods getInstance() {
        if (appUtilityMethods == null) {
            appUtilityMethods = new AppUtilityMethods();
        }
        return appUtilityMethods;
    }

    public DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The result is filled from the default display of the activity's window manager.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * The theme's action bar height in pixels, or 0 when the theme gives none.
     */
    public int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        // resolveAttribute returns false when the theme lacks actionBarSize, which leads to the 0
        // below.
        if (context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, value, true)) {
            // This converts the dimension to whole pixels for the current density: 56dp at density
            // 2 gives 112.
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public int dipToPixels(Context context, float dip) {
        // The cast truncates: 10.5dp at density 1.5 is 15.75, which gives 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token selects the window whose keyboard is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard(Activity activity, View view) {
        // showSoftInput acts on the focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void showSnackBar(View view, String message) {
        // The snackbar attaches to a suitable parent found from view and shows briefly.
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
