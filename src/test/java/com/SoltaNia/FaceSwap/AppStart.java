/*
 * Starts the app in Robolectric the way the launcher would and saves what it draws. launch builds
 * MainActivity from a launcher intent, takes it through its start-up lifecycle and runs the main
 * looper's queued work. screenshot draws the window's decor view into a bitmap and writes it as a
 * PNG. Other tests reuse launch.
 */
package com.SoltaNia.FaceSwap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.SoltaNia.FaceSwap.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches MainActivity from the launcher intent, as Android does,
 * and writes what the screen shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    static MainActivity launch() {
        // The component is named explicitly, so the intent reaches MainActivity even though it
        // only carries the launcher action and category.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.SoltaNia.FaceSwap", MainActivity.class.getName());
        // setup() takes the activity through create, start, resume and making it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // This runs work the activity posted to the main looper while starting, before the caller
        // looks at its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void screenshot(Activity activity, String file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The decor view has its size only after layout, which setup gives it. With NATIVE
        // graphics mode, draw writes real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void writeScreen() throws IOException {
        // FileOutputStream throws when the target directory does not exist.
        screenshot(launch(), "target/screen.png");
    }
}
