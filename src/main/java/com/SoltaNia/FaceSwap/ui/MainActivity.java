/*
 * Hosts the home fragment and the ad banner, and runs the photo pick that starts both the editor
 * and the grid collage. A pick is a three-step exchange: checkPermission records the action and
 * the optional layout, and then either opens the picker at once or asks for the storage
 * permissions first. onRequestPermissionsResult and onActivityResult then finish the exchange. The
 * picker's result is turned into file paths by addPath. "EDIT" hands the first path to HomeFrag.
 * Any other action trims the list to the allowed count and replaces the screen with
 * PhotoMagezineFrag.
 */
package com.SoltaNia.FaceSwap.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.baseclass.BaseActivity;
import com.SoltaNia.FaceSwap.model.LayoutDefinition;
import com.SoltaNia.FaceSwap.model.SaveSerializableFile;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * The launcher screen. It starts with HomeFrag, and picks the photos for the editor and the
 * collages once the storage permission is granted.
 */
public class MainActivity extends BaseActivity {
    /**
     * Request codes that tell this activity's permission answer and picker result apart from other
     * callbacks.
     */
    private static final int REQUEST_PERMISSION = 201;
    private static final int REQUEST_PICK = 202;
    /**
     * Both permissions are requested together, even when only one is missing.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.adView) AdView adView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    /**
     * pickAction and pickLayout carry the request across the permission dialog and the picker,
     * whose answers come back in separate callbacks.
     */
    private String pickAction;
    private LayoutDefinition pickLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The toolbar is set as the action bar but kept hidden; the fragments show their own
        // titles.
        getSupportActionBar().hide();
        adView.loadAd(new AdRequest.Builder().build());
        // On recreation the fragment manager restores the existing fragments, so HomeFrag is only
        // added on a fresh start.
        if (savedInstanceState == null) {
            replaceFragmentWithoutAnimation(HomeFrag.class.getName(), null, null);
        }
    }

    public void showAdView(boolean show) {
        // GONE rather than INVISIBLE, so the banner also gives up its space.
        adView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * "EDIT" picks one photo for the editor, "GRID" up to maxSelectionPhotosForGrid photos for a
     * grid collage. Both first ask for the storage permission.
     */
    public void checkPermission(String action) {
        checkPermission(action, null);
    }

    /**
     * With a layout, the grid pick takes as many photos as the layout has frames and the collage
     * opens with that layout.
     */
    public void checkPermission(String action, LayoutDefinition layoutDefinition) {
        // These must be stored before any early return, because pickPhotos and onActivityResult
        // read them later.
        pickAction = action;
        pickLayout = layoutDefinition;
        for (String permission : PERMISSIONS) {
            // One missing permission is enough to request the whole set and defer the pick to
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION);
                return;
            }
        }
        pickPhotos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so no pick follows.
        if (requestCode != REQUEST_PERMISSION || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // If any permission is refused, the pick is silently dropped and nothing is shown to
            // the user.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        pickPhotos();
    }

    private void pickPhotos() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Multiple selection is allowed for every action except "EDIT"; the grid count is not
        // enforced by the picker but by the trimming in onActivityResult.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !"EDIT".equals(pickAction));
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result for another request leaves the screen unchanged.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // Multi-select results arrive as ClipData, and a single pick comes in getData, so both are
        // read.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addPath(paths, clipData.getItemAt(i).getUri());
            }
        } else {
            addPath(paths, data.getData());
        }
        // When no Uri yields a path, for example every query returns no row, nothing opens.
        if (paths.isEmpty()) {
            return;
        }
        if ("EDIT".equals(pickAction)) {
            HomeFrag homeFrag = (HomeFrag) getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName());
            // Only the first path is used for the editor, even if more came back.
            homeFrag.goToEditFrag(paths.get(0));
        } else {
            // Example: with a layout of 3 frames and 5 photos picked, the loop removes the last
            // two and keeps the first three in pick order; without a layout the cap is
            // maxSelectionPhotosForGrid.
            int max = pickLayout != null ? pickLayout.framesCount : SaveSerializableFile.maxSelectionPhotosForGrid;
            while (paths.size() > max) {
                paths.remove(paths.size() - 1);
            }
            // The same layout goes on to the collage; when it is null, the collage picks its first
            // matching layout itself.
            replaceFragment(PhotoMagezineFrag.class.getName(), HomeFrag.class.getName(),
                    PhotoMagezineFrag.getBundle(paths, pickLayout));
        }
    }

    /**
     * A file Uri gives its path, a content Uri the MediaStore DATA column of its row.
     */
    private void addPath(ArrayList<String> paths, Uri uri) {
        // Items without a Uri are skipped instead of failing.
        if (uri == null) {
            return;
        }
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            // Only the DATA column is asked for, so getString(0) is that column.
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        // A Uri with no row or no DATA value adds nothing, so the list can end up shorter than the
        // selection.
        if (path != null) {
            paths.add(path);
        }
    }
}
