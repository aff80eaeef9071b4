/*
 * Tests the My work gallery opened from the done screen in SubActivity. Saved JPEGs are listed
 * newest first, open in a paging viewer when tapped, are selected by long press and are deleted
 * after a confirm dialog. saved() places one-colour files in the app's save folder with chosen
 * modification times. openMyWork() must run before item() or viewerPageTag(), because it sets the
 * activity and list fields once the gallery's scan has ended.
 */
package com.SoltaNia.FaceSwap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SoltaNia.FaceSwap.ui.DoneFragment;
import com.SoltaNia.FaceSwap.ui.GalleryFragment;
import com.SoltaNia.FaceSwap.ui.MainActivity;
import com.SoltaNia.FaceSwap.ui.PhotoViewFragment;
import com.SoltaNia.FaceSwap.ui.SubActivity;
import com.SoltaNia.FaceSwap.utility.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Both fields are set by openMyWork.
     */
    private SubActivity activity;
    private RecyclerView list;

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A one-colour JPEG saved in the save folder, changed minutesAgo. */
    private static String saved(String name, int color, int minutesAgo) throws Exception {
        // The folder comes from the app's preference helper, so the files land where the gallery
        // scans.
        File dir = new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(RuntimeEnvironment.getApplication()));
        dir.mkdirs();
        File file = new File(dir, name);
        // Renaming moves the fresh test photo into the folder under the wanted name; the assert
        // catches a failed move.
        assertTrue(new File(TestUtil.photo(40, 40, color, color)).renameTo(file));
        // The long literal keeps the product in long; 30 minutes gives 1,800,000 ms before now.
        file.setLastModified(System.currentTimeMillis() - minutesAgo * 60000L);
        return file.getPath();
    }

    /** DoneFragment in the SubActivity the editor starts, then My work, its scan done. */
    private void openMyWork(Intent done) {
        activity = Robolectric.buildActivity(SubActivity.class, done).setup().get();
        TestUtil.click(activity.findViewById(R.id.btnMyWork));
        assertTrue(shown() instanceof GalleryFragment);
        // The progress bar going away marks the end of the file scan; reading the list earlier
        // could see no rows.
        TestUtil.idleUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        list = activity.findViewById(R.id.recycler_view);
    }

    private void openMyWork() throws Exception {
        // Builds a done intent shaped like the editor's, carrying a fresh 40x40 photo.
        openMyWork(new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(DoneFragment.class.getName()).putExtras(DoneFragment.getBundle(TestUtil.photo(40, 40))));
    }

    private View item(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The viewer's page that is on screen. */
    private Object viewerPageTag() {
        // The visible page is the child whose left edge equals the pager's scroll offset. Its tag
        // must be the file path, and the method gives null if no child lines up.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).getTag();
            }
        }
        return null;
    }

    @Test
    public void savedEditIsInMyWorkAndOpensInTheViewer() throws Exception {
        String photo = TestUtil.photo(300, 200);
        MainActivity main = AppStart.launch();
        TestUtil.click(main.findViewById(R.id.btnEdit));
        TestUtil.grantStorage(main);
        TestUtil.pick(main, photo);
        // Done right after the pick saves the photo unchanged; the intent it starts is then
        // launched as the real one would be.
        TestUtil.click(main.findViewById(R.id.fabDone));
        Intent done = shadowOf(main).getNextStartedActivity();
        openMyWork(done);
        assertEquals(activity.getString(R.string.my_work), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        TestUtil.click(item(0));
        assertTrue(shown() instanceof PhotoViewFragment);
        assertEquals(done.getStringExtra("PATH"), viewerPageTag());
    }

    @Test
    public void listsNewestFirstAndOpensTheTappedOne() throws Exception {
        saved("IMG_1.jpg", Color.RED, 30);
        String middle = saved("IMG_2.jpg", Color.GREEN, 20);
        saved("IMG_3.jpg", Color.BLUE, 10);
        openMyWork();
        int[] colors = new int[3];
        // Each thumbnail's centre is sorted into red, green or blue by whichever channel is over
        // 200; files 10, 20 and 30 minutes old must come out blue, green, red.
        for (int i = 0; i < 3; i++) {
            Bitmap thumb = ((BitmapDrawable) ((ImageView) item(i).findViewById(R.id.ivImage)).getDrawable()).getBitmap();
            int pixel = thumb.getPixel(20, 20);
            colors[i] = Color.red(pixel) > 200 ? Color.RED : Color.green(pixel) > 200 ? Color.GREEN : Color.BLUE;
        }
        assertEquals(Arrays.toString(new int[]{Color.BLUE, Color.GREEN, Color.RED}), Arrays.toString(colors));
        TestUtil.click(item(1));
        assertEquals(middle, viewerPageTag());
    }

    @Test
    public void selectionOpensByLongPressTogglesByTapAndBackClearsItFirst() throws Exception {
        saved("IMG_1.jpg", Color.RED, 20);
        saved("IMG_2.jpg", Color.BLUE, 10);
        openMyWork();
        View fabDone = activity.findViewById(R.id.fabDone);
        // A long press starts selection mode and shows the delete button; in that mode a tap
        // toggles an item instead of opening the viewer.
        assertTrue(item(0).performLongClick());
        TestUtil.idle();
        assertTrue(item(0).isActivated());
        assertEquals(View.VISIBLE, fabDone.getVisibility());
        TestUtil.click(item(1));
        assertTrue(shown() instanceof GalleryFragment);
        assertTrue(item(1).isActivated());
        TestUtil.click(item(1));
        assertFalse(item(1).isActivated());

        // The first back only clears the selection and stays in the gallery; the second back
        // leaves for DoneFragment.
        activity.onBackPressed();
        TestUtil.idle();
        assertTrue(shown() instanceof GalleryFragment);
        assertFalse(item(0).isActivated());
        assertEquals(View.GONE, fabDone.getVisibility());
        activity.onBackPressed();
        TestUtil.idle();
        assertTrue(shown() instanceof DoneFragment);
    }

    @Test
    public void deleteAsksThenRemovesFilesAndMediaStoreRowsAndHidesTheButton() throws Exception {
        // Registers each file as a media row so that the deletion of rows can be checked.
        TestUtil.Media media = TestUtil.Media.install();
        String oldest = saved("IMG_1.jpg", Color.RED, 30);
        String middle = saved("IMG_2.jpg", Color.GREEN, 20);
        String newest = saved("IMG_3.jpg", Color.BLUE, 10);
        for (String path : new String[]{oldest, middle, newest}) {
            media.add(path);
        }
        openMyWork();
        // The list is newest first, so positions 0 and 2 are the newest and oldest files.
        item(0).performLongClick();
        item(2).performLongClick();
        TestUtil.click(activity.findViewById(R.id.fabDone));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestUtil.idle();
        assertTrue(new File(newest).exists() && new File(oldest).exists());

        TestUtil.click(activity.findViewById(R.id.fabDone));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.idle();
        assertFalse(new File(newest).exists() || new File(oldest).exists());
        // The positive answer deletes both files and their media rows, leaving only the middle one
        // listed, and hides the button because nothing is selected.
        assertEquals(Arrays.asList(middle), media.rows);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.fabDone).getVisibility());
    }

    @Test
    public void nothingSavedShowsTheEmptyTextWhichLeadsBack() throws Exception {
        openMyWork();
        // With no saved files, only the empty text shows, and tapping it goes back to
        // DoneFragment.
        assertTrue(activity.findViewById(R.id.txtEmpty).isShown());
        assertFalse(list.isShown());
        TestUtil.click(activity.findViewById(R.id.txtEmpty));
        assertTrue(shown() instanceof DoneFragment);
    }
}
