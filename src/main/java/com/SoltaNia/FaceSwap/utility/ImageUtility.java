package com.SoltaNia.FaceSwap.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Decoding, saving and deleting the photos, and keeping the gallery's index in step.
 */
public class ImageUtility {

    private static ImageUtility imageUtility;

    private ImageUtility() {
    }

    public static ImageUtility getInstance() {
        if (imageUtility == null) {
            imageUtility = new ImageUtility();
        }
        return imageUtility;
    }

    public Uri getUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * Decodes the file upright, scaled down to fit inside maxWidth by maxHeight. Null when the
     * file can't be decoded.
     */
    public Bitmap getExactSizeBitmap(String path, int maxWidth, int maxHeight) {
        Bitmap bitmap = checkExifAndManageRotation(path, maxWidth, maxHeight);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        bitmap.recycle();
        return scaled;
    }

    /**
     * Decodes the file with the largest power-of-two sample size that keeps it at least
     * reqWidth by reqHeight, then turns it as its EXIF orientation says. Null when the file can't
     * be decoded.
     */
    public Bitmap checkExifAndManageRotation(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return rotated;
    }

    /**
     * Shows a layout's preview: a resource id when the path is all digits, else the file.
     */
    public void showPreview(ImageView imageView, String previewPath) {
        if (TextUtils.isDigitsOnly(previewPath)) {
            imageView.setImageResource(Integer.parseInt(previewPath));
        } else {
            imageView.setImageBitmap(checkExifAndManageRotation(previewPath, 200, 200));
        }
    }

    public Bitmap decodeBitmap(Resources resources, int resId) {
        return BitmapFactory.decodeResource(resources, resId);
    }

    /**
     * Draws the view as it shows now into a new bitmap of its size.
     */
    public Bitmap loadBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A new, not yet existing file in the save folder, named by the time, with the given
     * extension. The folder is created when missing.
     */
    public File getOutputMediaFile(Context context, String extension) {
        File folder = new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(context));
        folder.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(folder, name + extension);
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, name + "_" + i + extension);
        }
        return file;
    }

    /**
     * Writes the bitmap as a JPEG and returns the path, or null when it could not be written.
     */
    public String saveBitmapToPath(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void updateGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
    }
}
