/*
 * Tests the launcher screen of MainActivity: the double-back exit, the privacy link, and the Edit
 * and accessories buttons. Each of those buttons asks for storage access, opens an image picker
 * and moves to the editor with the picked photo. wait() advances the main looper by simulated
 * time, so timed behaviour such as the back window and photo loading is checked without real
 * delays.
 */
package com.SoltaNia.FaceSwap;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.SoltaNia.FaceSwap.model.DataHelper;
import com.SoltaNia.FaceSwap.ui.EditFrag;
import com.SoltaNia.FaceSwap.ui.HomeFrag;
import com.SoltaNia.FaceSwap.ui.MainActivity;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The editor shows the 300x200 red | blue photo. */
    private static void assertEditorShows(MainActivity activity) {
        // A second of looper time lets the picked photo load; pixels near the left and right edges
        // are then checked for the red and blue halves.
        wait(1000);
        assertTrue(shown(activity) instanceof EditFrag);
        ImageView ivMain = activity.findViewById(R.id.ivMain);
        Bitmap bitmap = ((BitmapDrawable) ivMain.getDrawable()).getBitmap();
        assertEquals(300, bitmap.getWidth());
        assertTrue(Color.red(bitmap.getPixel(20, 100)) > 200 && Color.blue(bitmap.getPixel(280, 100)) > 200);
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() {
        MainActivity activity = AppStart.launch();
        // The first back only shows the toast. At exactly 2 s the window is over, so the second
        // back counts as a first press again. The third, 1.5 s later, falls inside the new window
        // and finishes.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.pressBackAgainToExit), ShadowToast.getTextOfLatestToast());
        wait(2000);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        wait(1500);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyOpensThePageWhereABrowserIs() {
        MainActivity activity = AppStart.launch();
        TestUtil.click(activity.findViewById(R.id.btnPrivacy));
        // With no app able to view the page, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for the view intent so that the second click resolves and starts it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://")), browser);
        TestUtil.click(activity.findViewById(R.id.btnPrivacy));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://", page.getDataString());
    }

    @Test
    public void editOpensThePickedPhoto() throws Exception {
        String photo = TestUtil.photo(300, 200);
        MainActivity activity = AppStart.launch();
        TestUtil.click(activity.findViewById(R.id.btnEdit));
        TestUtil.grantStorage(activity);
        Intent picker = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        // The getter's default is true, so this passes only if the picker turns multiple choice
        // off explicitly.
        assertFalse(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        TestUtil.pick(activity, photo);
        assertEditorShows(activity);
    }

    @Test
    public void contentUriPickGivesTheMediaStorePath() throws Exception {
        // The photo is registered as a media row and delivered as its content URI, so the editor
        // must map the URI back to a file path.
        Uri uri = TestUtil.Media.install().add(TestUtil.photo(300, 200));
        MainActivity activity = AppStart.launch();
        TestUtil.click(activity.findViewById(R.id.btnEdit));
        TestUtil.grantStorage(activity);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        assertEditorShows(activity);
    }

    @Test
    public void deniedPermissionOrCancelledPickLeavesHome() {
        MainActivity activity = AppStart.launch();
        TestUtil.click(activity.findViewById(R.id.btnEdit));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // After both permissions are denied, the started intent is the permission request itself
        // rather than a picker.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        TestUtil.click(activity.findViewById(R.id.btnEdit));
        TestUtil.grantStorage(activity);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled pick returns no data and must leave Home in place.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        TestUtil.idle();
        assertTrue(shown(activity) instanceof HomeFrag);
    }

    @Test
    public void accessoriesStickerOpensTheEditorOnItsPanel() throws Exception {
        String photo = TestUtil.photo(300, 200);
        MainActivity activity = AppStart.launch();
        TestUtil.click(activity.findViewById(R.id.btnAccessories));
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The grid lists the items of the first accessories category.
        assertEquals(DataHelper.categoriesAccessories[0].items.length, grid.getAdapter().getItemCount());
        TestUtil.click(grid.getChildAt(0));
        TestUtil.grantStorage(activity);
        TestUtil.pick(activity, photo);
        assertEditorShows(activity);
        TabLayout tabs = activity.findViewById(R.id.tlStickerCat);
        assertTrue(activity.findViewById(R.id.contSticker).isShown());
        // The editor opens with the sticker panel shown on the Glasses tab.
        assertEquals("Glasses", tabs.getTabAt(0).getText());

        ViewPager pager = activity.findViewById(R.id.vpSticker);
        // Tapping the first sticker on the pager's first child page closes the panel and makes a
        // sticker current.
        TestUtil.click(((RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0));
        assertFalse(activity.findViewById(R.id.contSticker).isShown());
        assertTrue(((StickerView) activity.findViewById(R.id.stickerView)).getCurrentSticker() != null);
    }
}
