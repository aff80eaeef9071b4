package com.SoltaNia.FaceSwap;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the app-level tests: photos on disk, clicks, waiting, and the photo picker.
 */
public final class TestUtil {

    private TestUtil() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs posted work until the condition holds; work from background threads gets time too.
     */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Clicks the view and lets the click's posted work and animations run.
     */
    public static void click(View view) {
        assertTrue("not clickable", view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /**
     * A JPEG of the given size: left half one colour, right half the other.
     */
    public static String photo(int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(left);
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(right);
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    public static String photo(int width, int height) throws IOException {
        return photo(width, height, Color.RED, Color.BLUE);
    }

    /**
     * Grants the storage permission the last request asked for and answers it, as the system does.
     */
    public static void grantStorage(Activity activity) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            int[] granted = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        idle();
    }

    /**
     * Answers the picker the activity started with the given files, as the system picker does.
     */
    public static void pick(Activity activity, String... paths) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(Intent.ACTION_GET_CONTENT.equals(picker.getAction()));
        Intent data = new Intent();
        if (paths.length == 1) {
            data.setData(Uri.fromFile(new File(paths[0])));
        } else {
            ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(new File(paths[0])));
            for (int i = 1; i < paths.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(new File(paths[i]))));
            }
            data.setClipData(clip);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
        idle();
    }

    /**
     * Test stand-in for the device's MediaStore provider, which Robolectric lacks. The image
     * index: a row per path (its id is the index in rows); a query gives the
     * DATA column of the Uri's row, a delete by "DATA=?" drops the rows of that path.
     */
    public static class Media extends ContentProvider {
        public final ArrayList<String> rows = new ArrayList<>();

        public static Media install() {
            return Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        }

        public Uri add(String path) {
            rows.add(path);
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.size() - 1);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? rows.get((int) ContentUris.parseId(uri)) : null;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int count = 0;
            while ((MediaStore.Images.Media.DATA + "=?").equals(selection) && rows.remove(args[0])) {
                count++;
            }
            return count;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
