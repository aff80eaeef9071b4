/*
 * Drives each editor tool end to end on a generated two-colour photo. openEditor goes through
 * Home's Edit button, the storage grant and the picker. tool clicks an editor button, checks the
 * request code and builds the SubActivity from that very intent. handBack replays the finished
 * sub's result into MainActivity. The fields main, edit and started are shared between these
 * helpers, and started must hold the latest request, because every delivered result is matched
 * against its intent. Tests then check the editor's shown bitmap, GL filter chain, overlay or
 * saved file.
 */
package com.SoltaNia.FaceSwap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.SoltaNia.FaceSwap.ui.MainActivity;
import com.SoltaNia.FaceSwap.ui.SubActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.File;
import java.io.FileOutputStream;

import static com.SoltaNia.FaceSwap.TestUtil.click;
import static com.SoltaNia.FaceSwap.TestUtil.idleUntil;
import static com.SoltaNia.FaceSwap.TestUtil.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each editor tool from EditFrag's button, through its screen, back to EditFrag.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {

    /**
     * Set by openEditor; edit is the root view of the fragment in the container once the photo has
     * arrived.
     */
    private MainActivity main;
    private View edit;
    /**
     * Replaced by every tool call or crop click; handBack and the direct receiveResult calls
     * deliver against it.
     */
    private ShadowActivity.IntentForResult started;

    /** Home's Edit, the permission, the picker: EditFrag shows the photo. */
    private void openEditor(String photo) {
        // The order follows the app: Edit asks for storage, and grantStorage answers that request,
        // after which the picker must be the next started activity, as pick asserts.
        main = AppStart.launch();
        click(main.findViewById(R.id.btnEdit));
        TestUtil.grantStorage(main);
        TestUtil.pick(main, photo);
        TestUtil.idle();
        // Read only after the pick result has been processed and idled, so this is the fragment
        // that received the photo.
        edit = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        settle();
    }

    private SubActivity tool(int button, int requestCode) {
        click(edit.findViewById(button));
        // getNextStartedActivityForResult consumes the queued request, so this reads the one this
        // click made; setup then runs the SubActivity through create, start and resume with the
        // same intent.
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, started.intent).setup().get();
        settle();
        return sub;
    }

    /** The tool has finished; its result goes back to the editor. Returns the result's data. */
    private Intent handBack(Activity sub, int resultCode) {
        // The sub must have finished itself with the expected code before its result is forwarded,
        // as the system would only do after finish.
        assertTrue(sub.isFinishing());
        assertEquals(resultCode, shadowOf(sub).getResultCode());
        Intent data = shadowOf(sub).getResultIntent();
        shadowOf(main).receiveResult(started.intent, resultCode, data);
        settle();
        return data;
    }

    private static void settle() {
        // Advances the main looper by one second of virtual time so delayed posts and animations
        // run, where idle alone runs only what is already due.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.ivMain)).getDrawable()).getBitmap();
    }

    private static void touch(View view, float... xy) {
        // Coordinates come in x,y pairs: the first pair is DOWN, the last UP, any between MOVE.
        // Two equal pairs make a tap, and three pairs across a view make a stroke. A single pair
        // would send only DOWN.
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xy[i], xy[i + 1], 0));
        }
        TestUtil.idle();
    }

    /** How far apart two colours are, summed over red, green and blue. */
    private static int distance(int a, int b) {
        // Ranges from 0 to 765; red against blue gives 255 + 0 + 255 = 510. The tests read under
        // 40 as that colour and over 60 as visibly mixed.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    @Test
    public void adjustSendsItsChainBackToTheEditor() throws Exception {
        String photo = photo(400, 200);
        openEditor(photo);
        SubActivity adjust = tool(R.id.adjust, 104);
        ImageGLSurfaceView preview = adjust.findViewById(R.id.ivMain);
        View bar = adjust.findViewById(R.id.sbValue);
        TabLayout tabs = adjust.findViewById(R.id.tlBottomLayout);
        // Five adjustment tabs, with the first, which the brightness check below relies on,
        // selected on entry.
        assertEquals(5, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        // Three quarters along the bar's track, inside its padding: brightness 0.5 at any bar width.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 3 / 4f;
        // A DOWN and an UP at the same spot, 10 px down, inside the bar's height.
        touch(bar, x, 10, x, 10);
        assertTrue(preview.getFilterConfig(), preview.getFilterConfig().startsWith("@adjust brightness 0.5"));
        // The custom view's parent is the tab view itself, so clicking it selects the second tab,
        // which the next touch moves to contrast 2.0.
        click((View) tabs.getTabAt(1).getCustomView().getParent());
        // The last pixel lies past the right padding, so the thumb clamps to its maximum.
        touch(bar, bar.getWidth() - 1, 10, bar.getWidth() - 1, 10);
        assertTrue(preview.getFilterConfig().contains("@adjust contrast 2.0"));
        click(adjust.findViewById(R.id.ivReset));
        assertTrue(preview.getFilterConfig().contains("@adjust contrast 1.0"));
        // Captured after the reset, so the editor must receive the whole current chain, not just
        // the last changed value.
        String chain = preview.getFilterConfig();

        click(adjust.findViewById(R.id.fabDone));
        // The result's PATH is the input photo itself, and the editor's own GL view takes the
        // chain, keeping the 400 px wide bitmap.
        assertEquals(photo, handBack(adjust, Activity.RESULT_OK).getStringExtra("PATH"));
        assertEquals(chain, ((ImageGLSurfaceView) edit.findViewById(R.id.ivMain)).getFilterConfig());
        assertEquals(400, shown().getWidth());
    }

    @Test
    public void adjustCancelledAtOnceClosesWithoutACrash() throws Exception {
        openEditor(photo(400, 200));
        click(edit.findViewById(R.id.adjust));
        started = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<SubActivity> adjust =
                Robolectric.buildActivity(SubActivity.class, started.intent).setup();
        // performClick returns true only when a click listener is attached, so this also proves
        // the back button is wired.
        assertTrue(adjust.get().findViewById(R.id.fabBack).performClick());
        // Tearing the screen down right after Back is the case under test; reaching the assertion
        // without an exception is the pass.
        adjust.pause().stop().destroy();
        settle();
        assertTrue(adjust.get().isDestroyed());
    }

    @Test
    public void cropShowsTheCroppedFile() throws Exception {
        String photo = photo(400, 200);
        openEditor(photo);
        click(edit.findViewById(R.id.crop));
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);
        // The crop screen is UCrop's activity, which is not run here. The test writes the cropped
        // file itself to the output URI the editor asked for.
        assertEquals("com.yalantis.ucrop.UCropActivity", started.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(photo)), started.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri output = started.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // A 120x90 all-green JPEG is written, decoded and re-encoded into the output path, so any
        // size or colour on screen can only come from that file.
        Bitmap cropped = BitmapFactory.decodeFile(photo(120, 90, Color.GREEN, Color.GREEN));
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        settle();
        assertEquals(120, shown().getWidth());
        assertEquals(90, shown().getHeight());
        // The centre pixel, within 30 of green, allows for JPEG error.
        assertTrue(distance(Color.GREEN, shown().getPixel(60, 45)) < 30);
    }

    @Test
    public void squareFitCentresThePhotoOverItsBlurredCopy() throws Exception {
        openEditor(photo(400, 200));
        // Request code 103; Done is pressed without changes, so only the square layout is checked.
        SubActivity square = tool(R.id.squareFit, 103);
        click(square.findViewById(R.id.fabDone));
        String path = handBack(square, Activity.RESULT_OK).getStringExtra("PATH");
        // The saved file is the destination path the editor put in the request.
        assertEquals(started.intent.getStringExtra("destination"), path);

        Bitmap saved = BitmapFactory.decodeFile(path);
        // A 400x200 photo becomes a 400x400 square. Centred, the sharp photo covers rows 100 to
        // 299, so row 200 is inside it and rows 40 and 360 are outside. Columns 196 and 204
        // straddle the red-blue edge at x = 200.
        assertEquals(400, saved.getWidth());
        assertEquals(400, saved.getHeight());
        // The photo itself, sharp, in the middle band: red then blue.
        assertTrue(distance(Color.RED, saved.getPixel(196, 200)) < 40);
        assertTrue(distance(Color.BLUE, saved.getPixel(204, 200)) < 40);
        // Above and below it, the copy that covers the square, blurred across its red-blue edge.
        for (int y : new int[]{40, 360}) {
            assertTrue(distance(Color.RED, saved.getPixel(196, y)) > 60);
            assertTrue(distance(Color.BLUE, saved.getPixel(204, y)) > 60);
            assertTrue(distance(Color.RED, saved.getPixel(20, y)) < 40);
        }
        assertEquals(400, shown().getHeight());
        // The editor now shows exactly the saved square, pixel for pixel.
        assertTrue(shown().sameAs(BitmapFactory.decodeFile(path)));
    }

    @Test
    public void borderIndexGoesToTheEditorAndBackIntoTheSavedPhoto() throws Exception {
        openEditor(photo(400, 200, Color.WHITE, Color.WHITE));
        SubActivity border = tool(R.id.border, 105);
        // The request carries the current border index, 0 on the first opening.
        assertEquals(0, started.intent.getIntExtra("selectedOverlayPosition", -1));
        RecyclerView rows = border.findViewById(R.id.rvOverlay);
        assertEquals(5, rows.getAdapter().getItemCount());
        click(rows.findViewHolderForAdapterPosition(2).itemView);
        click(border.findViewById(R.id.fabDone));
        // For this tool the PATH extra holds an int index, not a file path.
        assertEquals(2, handBack(border, Activity.RESULT_OK).getIntExtra("PATH", -1));
        ImageView overlay = edit.findViewById(R.id.ivOverlay);
        Bitmap border2 = BitmapFactory.decodeResource(main.getResources(), R.drawable.border_2);
        assertTrue(((BitmapDrawable) overlay.getDrawable()).getBitmap().sameAs(border2));

        // Opened again, the border screen starts on border 2 and Done keeps it.
        border = tool(R.id.border, 105);
        rows = border.findViewById(R.id.rvOverlay);
        // The border screen marks the chosen row by its activated state: 2 is marked, 0 is not.
        assertTrue(rows.findViewHolderForAdapterPosition(2).itemView.isActivated());
        assertFalse(rows.findViewHolderForAdapterPosition(0).itemView.isActivated());
        click(border.findViewById(R.id.fabDone));
        assertEquals(2, handBack(border, Activity.RESULT_OK).getIntExtra("PATH", -1));

        // The editor's Done saves the photo with the border drawn over it.
        click(edit.findViewById(R.id.fabDone));
        // The editor's Done starts a plain activity whose PATH extra names the saved file.
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(main).getNextStartedActivity().getStringExtra("PATH"));
        // The photo is all white, so a matching non-white pixel near the left edge can only come
        // from border_2, compared at the same coordinates, while the centre stays white.
        assertTrue(distance(border2.getPixel(2, 100), saved.getPixel(2, 100)) < 40);
        assertTrue(distance(Color.WHITE, saved.getPixel(200, 100)) < 40);
    }

    /** On the tilt-shift screen: a stroke across the middle for each 0, the seek bar to its least, or that item; Done. */
    private Bitmap tilt(int... steps) {
        // Request code 102. A seekbar step taps at x = 0 to set the least width, 0 draws a
        // left-to-right stroke along the middle row, and any other id selects that navigation
        // item. Reset leaves Blur selected, as the assertion expects.
        SubActivity tilt = tool(R.id.tilt, 102);
        View second = tilt.findViewById(R.id.second);
        BottomNavigationView navigation = tilt.findViewById(R.id.bottom_navigation);
        float y = second.getHeight() / 2f;
        for (int step : steps) {
            if (step == R.id.seekbar) {
                touch(tilt.findViewById(step), 0, 10, 0, 10);
            } else if (step != 0) {
                click(navigation.findViewById(step));
                assertEquals(step == R.id.actionReset ? R.id.actionBlur : step, navigation.getSelectedItemId());
            } else {
                touch(second, 0, y, second.getWidth() / 2f, y, second.getWidth() - 1, y);
            }
        }
        click(tilt.findViewById(R.id.fabDone));
        // Done may not finish the screen within one settle, so this polls until it has finished
        // before reading the result.
        idleUntil(tilt::isFinishing);
        String path = handBack(tilt, Activity.RESULT_OK).getStringExtra("PATH");
        assertEquals(started.intent.getStringExtra("destination"), path);
        assertTrue(shown().sameAs(BitmapFactory.decodeFile(path)));
        return shown();
    }

    @Test
    public void tiltShiftBlursAlongTheStrokeOfTheChosenWidthOnly() throws Exception {
        openEditor(photo(400, 200));
        Bitmap saved = tilt(R.id.seekbar, 0);
        // The centre column x = 200 is the red-blue edge. x − 3 = 197 is red and x + 2 = 202 is
        // blue, so a blur along the stroke mixes both. Passing 10 px above shows the least width
        // stays under 10 px, and x = 2 is too far from the edge to change.
        int x = saved.getWidth() / 2, y = saved.getHeight() / 2;
        // Along the thin stroke the red-blue edge is blurred; 10 px above it, it stays sharp.
        assertTrue(distance(Color.RED, saved.getPixel(x - 3, y)) > 60);
        assertTrue(distance(Color.BLUE, saved.getPixel(x + 2, y)) > 60);
        assertTrue(distance(Color.RED, saved.getPixel(x - 3, y - 10)) < 40);
        assertTrue(distance(Color.BLUE, saved.getPixel(x + 2, y - 10)) < 40);
        assertTrue(distance(Color.RED, saved.getPixel(2, y)) < 40);
    }

    @Test
    public void eraserAndResetBringTheSharpPhotoBack() throws Exception {
        openEditor(photo(400, 200));
        // Both passes run on the same editor, so the second starts from the first's saved output.
        // One erases a blurred stroke with a second stroke, the other resets it; each must leave
        // the edge sharp.
        for (int[] steps : new int[][]{{0, R.id.actionEraser, 0}, {0, R.id.actionReset}}) {
            Bitmap saved = tilt(steps);
            int x = saved.getWidth() / 2, y = saved.getHeight() / 2;
            assertTrue(distance(Color.RED, saved.getPixel(x - 3, y)) < 40);
            assertTrue(distance(Color.BLUE, saved.getPixel(x + 2, y)) < 40);
        }
    }

    @Test
    public void backFromAnyToolOrAFailedResultLeavesThePhoto() throws Exception {
        openEditor(photo(400, 200));
        Bitmap before = shown();
        String config = ((ImageGLSurfaceView) edit.findViewById(R.id.ivMain)).getFilterConfig();
        int[][] tools = {{R.id.adjust, 104}, {R.id.squareFit, 103}, {R.id.border, 105}, {R.id.tilt, 102}};
        for (int[] t : tools) {
            SubActivity sub = tool(t[0], t[1]);
            // Adjust first gets its bar moved to its maximum, so Back has a real change to throw
            // away.
            if (t[0] == R.id.adjust) {
                View bar = sub.findViewById(R.id.sbValue);
                touch(bar, bar.getWidth() - 1, 10, bar.getWidth() - 1, 10);
            }
            sub.onBackPressed();
            handBack(sub, Activity.RESULT_CANCELED);
        }
        // A result that is not RESULT_OK, even with data, changes nothing.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent().putExtra("PATH", photo(50, 50)));
        click(edit.findViewById(R.id.crop));
        started = shadowOf(main).getNextStartedActivityForResult();
        // UCrop.RESULT_ERROR with empty data must leave the photo as well.
        shadowOf(main).receiveResult(started.intent, UCrop.RESULT_ERROR, new Intent());
        settle();
        // assertSame checks for the very same Bitmap object, not just equal pixels; together with
        // the unchanged chain and empty overlay, no path above touched the editor.
        assertSame(before, shown());
        assertFalse(before.isRecycled());
        assertEquals(config, ((ImageGLSurfaceView) edit.findViewById(R.id.ivMain)).getFilterConfig());
        assertEquals(null, ((ImageView) edit.findViewById(R.id.ivOverlay)).getDrawable());
    }
}
