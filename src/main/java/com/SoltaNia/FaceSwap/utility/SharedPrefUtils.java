package com.SoltaNia.FaceSwap.utility;

import android.content.Context;
import android.os.Environment;

import com.SoltaNia.FaceSwap.R;

import java.io.File;

/**
 * The app's stored settings: the folder the edits are saved in, by default the app's folder in
 * the shared Pictures directory.
 */
public class SharedPrefUtils {

    private static final String PREFS = "FaceSwapPrefs";
    private static final String SAVE_DIRECTORY = "SAVE_DIRECTORY";
    private static SharedPrefUtils sharedPrefUtils;

    private SharedPrefUtils() {
    }

    public static SharedPrefUtils getInstance() {
        if (sharedPrefUtils == null) {
            sharedPrefUtils = new SharedPrefUtils();
        }
        return sharedPrefUtils;
    }

    public String getSaveDirectoryPath(Context context) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String defaultPath = new File(pictures, context.getString(R.string.app_name)).getPath();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(SAVE_DIRECTORY, defaultPath);
    }
}
