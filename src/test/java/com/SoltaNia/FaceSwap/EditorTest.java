/*
 * Drives the photo editor end to end under Robolectric with native graphics. Each test first calls
 * open() to put the editor on a grey 400x300 picked photo. It then taps tools and list rows and
 * sends synthetic touches to the sticker view, and checks what ends up in the GL renderer, the
 * sticker layer or the saved file. The activity field a is the shared state: open() must set it
 * before v() or any other helper can look up views. row() and page() reach list items, and count()
 * measures the sticker layer by colour.
 */
package com.SoltaNia.FaceSwap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.SoltaNia.FaceSwap.model.DataHelper;
import com.SoltaNia.FaceSwap.ui.DoneFragment;
import com.SoltaNia.FaceSwap.ui.EditFrag;
import com.SoltaNia.FaceSwap.ui.HomeFrag;
import com.SoltaNia.FaceSwap.ui.MainActivity;
import com.SoltaNia.FaceSwap.ui.SubActivity;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.File;
import java.time.Duration;

import static com.SoltaNia.FaceSwap.TestUtil.click;
import static com.SoltaNia.FaceSwap.TestUtil.grantStorage;
import static com.SoltaNia.FaceSwap.TestUtil.idle;
import static com.SoltaNia.FaceSwap.TestUtil.photo;
import static com.SoltaNia.FaceSwap.TestUtil.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * The five-adjustment tail that each checked filter chain must end with; a filter's own rule
     * is expected in front of it, joined by one space.
     */
    private static final String ADJUSTS = "@adjust brightness 0.0 @adjust contrast 1.0 @adjust saturation 1.0"
            + " @adjust exposure 0.0 @adjust sharpen 0.0";
    /**
     * Set by open(); it stays null until then, so every test calls open() before touching views.
     */
    private MainActivity a;

    /** From the launcher: Edit, the permission, the picker answers with a grey 400x300 photo. */
    private void open() throws Exception {
        a = AppStart.launch();
        click(v(R.id.btnEdit));
        grantStorage(a);
        pick(a, photo(400, 300, Color.GRAY, Color.GRAY));
        // The picked photo loads asynchronously, so a second of looper time passes before the
        // container is checked for the editor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EditFrag);
    }

    private <T extends View> T v(int id) {
        return a.findViewById(id);
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a position that is
     * not laid out; idle() lets the scroll lay it out, otherwise the click would get a null
     * holder.
     */
    private void row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The grid of the sticker page shown in the pager. */
    private RecyclerView page() {
        // ViewPager keeps neighbour pages attached beside the visible one, so the page on screen
        // is the child whose left edge equals the pager's scroll offset; for example, on the
        // second page of a 480-wide pager, scrollX is 480 and that child's left is 480.
        ViewPager pager = v(R.id.vpSticker);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return (RecyclerView) pager.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    private StickerView stickers() {
        return v(R.id.stickerView);
    }

    /**
     * Builds one event with no modifier keys and dispatches it straight to the view; callers pass
     * rising times so that down, move and up read as one gesture.
     */
    private void touch(View view, int action, float x, float y, long time) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    /**
     * Runs the whole text step: open the text tool, type, press Done.
     */
    private void addText(String text) {
        click(v(R.id.text));
        ((EditText) v(R.id.textSelected)).setText(text);
        click(v(R.id.fabDone));
    }

    /** Pixels of the sticker layer with about these colour channels and some alpha. */
    private int count(int r, int g, int b) {
        Bitmap layer = stickers().createBitmap();
        int n = 0;
        for (int x = 0; x < layer.getWidth(); x++) {
            for (int y = 0; y < layer.getHeight(); y++) {
                int p = layer.getPixel(x, y);
                // A pixel counts when it is more than faintly opaque and its summed channel
                // distance from the target is under 40; against red (255, 0, 0), the pixel (250,
                // 10, 5) gives 5 + 10 + 5 = 20 and counts, while (200, 0, 0) gives 55 and does
                // not.
                if (Color.alpha(p) > 60 && Math.abs(Color.red(p) - r) + Math.abs(Color.green(p) - g)
                        + Math.abs(Color.blue(p) - b) < 40) n++;
            }
        }
        return n;
    }

    /**
     * Row 1 must put its saturation rule ahead of ADJUSTS at intensity 1. Dragging the slider from
     * the middle to a third of its width should bring intensity to about 0.3, within 0.1. Holding
     * compare must show the bare photo, with an empty chain and hidden stickers, and releasing it
     * restores the chain.
     */
    @Test
    public void filterTapSendsItsRuleToTheRendererItsSliderTheIntensityAndCompareShowsThePhotoBare() throws Exception {
        open();
        ImageGLSurfaceView renderer = v(R.id.ivMain);
        click(v(R.id.effects));
        row(v(R.id.rvFilters), 1);
        assertEquals("@adjust saturation 0 " + ADJUSTS, renderer.getFilterConfig());
        assertEquals(1f, renderer.getFilterIntensity(), 0f);

        View bar = v(R.id.sbValue);
        // Three events 50 ms apart form one drag that ends where the move went.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 10, 0);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 3f, 10, 50);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 3f, 10, 100);
        assertEquals(0.3f, renderer.getFilterIntensity(), 0.1f);

        touch(v(R.id.ivCompare), MotionEvent.ACTION_DOWN, 5, 5, 0);
        assertEquals("", renderer.getFilterConfig());
        assertEquals(View.GONE, stickers().getVisibility());
        touch(v(R.id.ivCompare), MotionEvent.ACTION_UP, 5, 5, 50);
        assertEquals("@adjust saturation 0 " + ADJUSTS, renderer.getFilterConfig());
    }

    @Test
    public void aRecreatedSurfaceShowsTheChosenFilter() throws Exception {
        open();
        click(v(R.id.effects));
        row(v(R.id.rvFilters), 1);
        ImageGLSurfaceView renderer = v(R.id.ivMain);
        ViewGroup parent = (ViewGroup) renderer.getParent();
        int index = parent.indexOfChild(renderer);
        parent.removeView(renderer);
        parent.addView(renderer, index);
        assertEquals("@adjust saturation 0 " + ADJUSTS, renderer.getFilterConfig());
    }

    @Test
    public void filterChainJoinsOnlyTheNonEmptyConfigsWithSingleSpaces() throws Exception {
        open();
        click(v(R.id.effects));
        // Row 4 sets some filter first so that row 0 is seen to replace it. Row 0's own config is
        // empty, so the chain must be exactly ADJUSTS with no leading space, and the intensity
        // slider is hidden.
        row(v(R.id.rvFilters), 4);
        row(v(R.id.rvFilters), 0);
        assertEquals(ADJUSTS, ((ImageGLSurfaceView) v(R.id.ivMain)).getFilterConfig());
        assertEquals(View.GONE, v(R.id.sbValue).getVisibility());
    }

    @Test
    public void typedTextBecomesATextStickerAndAColourPickRecoloursIt() throws Exception {
        open();
        click(v(R.id.text));
        assertTrue(v(R.id.contText).isShown());
        // The text panel must show a bitmap background behind the typed text.
        assertTrue(((ImageView) v(R.id.ivTextBG)).getDrawable() instanceof BitmapDrawable);
        ((EditText) v(R.id.textSelected)).setText("Hello");
        click(v(R.id.fabDone));
        assertEquals(View.GONE, v(R.id.contText).getVisibility());
        assertEquals("Hello", ((TextSticker) stickers().getCurrentSticker()).getText());
        // More than 20 near-white pixels show the new text sticker was drawn in white.
        assertTrue(count(255, 255, 255) > 20);

        click(v(R.id.ivColors));
        // Row 2 of the colour list must yield red, and no white pixel may remain, so the pick
        // recolours the text rather than adding to it.
        row(v(R.id.rvColors), 2);
        assertTrue(count(255, 0, 0) > 20);
        assertEquals(0, count(255, 255, 255));
    }

    @Test
    public void colourPickedOnTheShadowTabGoesToTheShadow() throws Exception {
        open();
        addText("Hello");
        assertEquals(0, count(0, 0, 255));
        click(v(R.id.ivShadow));
        // With the shadow tab chosen, row 7 must add blue pixels while the white text stays, so
        // the colour goes to the shadow only.
        row(v(R.id.rvColors), 7);
        assertTrue(count(0, 0, 255) > 20);
        assertTrue(count(255, 255, 255) > 20);
    }

    @Test
    public void emptyTextWithDoneActsAsBackAndAddsNothing() throws Exception {
        open();
        // Whitespace-only text counts as empty: Done then behaves like back, restoring the main
        // bar and the Edit title without adding a sticker.
        addText("  ");
        assertEquals(View.GONE, v(R.id.contText).getVisibility());
        assertTrue(v(R.id.bottomTools).isShown());
        assertEquals("Edit", ((TextView) v(R.id.tvTitle)).getText().toString());
        assertTrue(stickers().isNoneSticker());
    }

    @Test
    public void doubleTapOnATextOpensItsTextAndDoneChangesThatSticker() throws Exception {
        open();
        addText("Hello");
        Sticker text = stickers().getCurrentSticker();
        // Both taps land at the centre, where the just-added text must be found; each tap lasts 50
        // ms and the taps are 100 ms apart.
        float x = stickers().getWidth() / 2f, y = stickers().getHeight() / 2f;
        touch(stickers(), MotionEvent.ACTION_DOWN, x, y, 1000);
        touch(stickers(), MotionEvent.ACTION_UP, x, y, 1050);
        touch(stickers(), MotionEvent.ACTION_DOWN, x, y, 1150);
        touch(stickers(), MotionEvent.ACTION_UP, x, y, 1200);
        assertTrue(v(R.id.contText).isShown());
        EditText typed = v(R.id.textSelected);
        assertEquals("Hello", typed.getText().toString());

        typed.setText("Bye");
        click(v(R.id.fabDone));
        // Done must change the same sticker instance, not add a new one.
        assertSame(text, stickers().getCurrentSticker());
        assertEquals("Bye", ((TextSticker) text).getText());
    }

    @Test
    public void stickerTapAddsADrawableSticker() throws Exception {
        open();
        click(v(R.id.editBody));
        assertTrue(v(R.id.contSticker).isShown());
        // Tapping a sticker closes the panel and shows the opacity bar for the new sticker.
        row(page(), 0);
        assertTrue(stickers().getCurrentSticker() instanceof DrawableSticker);
        assertEquals(View.GONE, v(R.id.contSticker).getVisibility());
        assertTrue(v(R.id.sbStickerOpacity).isShown());
    }

    @Test
    public void eachStickerButtonShowsItsOwnCategories() throws Exception {
        open();
        click(v(R.id.editBody));
        row(page(), 0);
        click(v(R.id.fabDone));
        click(v(R.id.accessories));
        // After a sticker is added and Done pressed, the accessories button must open its own
        // panel: the first shown item must equal, pixel for pixel, the first image of the first
        // accessories category.
        Bitmap shown = ((BitmapDrawable) ((ImageView) page().getChildAt(0).findViewById(R.id.ivImage)).getDrawable()).getBitmap();
        int glasses = DataHelper.categoriesAccessories[0].items[0];
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(a.getResources(), glasses)));
    }

    @Test
    public void opacityBarChangesTheSelectedStickerOnly() throws Exception {
        open();
        click(v(R.id.editBody));
        row(page(), 0);
        Sticker first = stickers().getCurrentSticker();
        // ivAddSticker reopens the panel so a second sticker can be added; the new one becomes
        // current.
        click(v(R.id.ivAddSticker));
        row(page(), 1);
        Sticker second = stickers().getCurrentSticker();
        float x = stickers().getWidth() / 2f, y = stickers().getHeight() / 2f;
        // The drag moves the selected second sticker 100 px right, so the tap 40 px left of centre
        // lands on the first sticker, which must then be current.
        touch(stickers(), MotionEvent.ACTION_DOWN, x, y, 0);
        touch(stickers(), MotionEvent.ACTION_MOVE, x + 100, y, 50);
        touch(stickers(), MotionEvent.ACTION_UP, x + 100, y, 100);
        touch(stickers(), MotionEvent.ACTION_DOWN, x - 40, y, 1000);
        touch(stickers(), MotionEvent.ACTION_UP, x - 40, y, 1050);
        assertSame(first, stickers().getCurrentSticker());

        ((StartPointSeekBar) v(R.id.sbStickerOpacity)).setProgress(100f);
        assertEquals(100, first.getAlpha());
        assertEquals(255, second.getAlpha());
    }

    @Test
    public void doneSavesAJpegOfThePhotoWithTheStickersAndOpensDoneFragment() throws Exception {
        open();
        click(v(R.id.sticker));
        row(page(), 0);
        // Done is pressed twice, as in the category test, before the started intent is read.
        click(v(R.id.fabDone));
        click(v(R.id.fabDone));

        Intent done = shadowOf(a).getNextStartedActivity();
        // The done screen opens as SubActivity, with the DoneFragment class name as the action and
        // the saved file in PATH.
        assertEquals(DoneFragment.class.getName(), done.getAction());
        String path = done.getStringExtra("PATH");
        // The file must sit in a Face Swap folder under the public Pictures folder and be handed
        // to the media scanner.
        assertEquals(new File(path).getParent(), new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Face Swap").getPath());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The file is saved at the photo's own 400x300. A corner pixel keeps the grey photo's blue
        // channel within 3, while the centre pixel under the sticker must differ from it by more
        // than 30.
        assertEquals(400, saved.getWidth());
        assertEquals(300, saved.getHeight());
        assertEquals(0x88, Color.blue(saved.getPixel(5, 5)), 3);
        assertNotEquals(0x88, Color.blue(saved.getPixel(200, 150)), 30);

        // Launching the recorded intent must show DoneFragment with the saved bitmap at full
        // width.
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, done).setup().get();
        idle();
        assertTrue(sub.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DoneFragment);
        Bitmap shown = ((BitmapDrawable) ((ImageView) sub.findViewById(R.id.ivMain)).getDrawable()).getBitmap();
        assertEquals(400, shown.getWidth());
    }

    @Test
    public void backOnTheMainBarLeavesOnlyOnASecondPressWithinTwoSeconds() throws Exception {
        // Back first closes the effects panel, and the next back on the main bar only arms the
        // exit. After 2.1 s the window has lapsed, so the third back arms it again and the editor
        // stays. The fourth, right after, returns to HomeFrag.
        open();
        click(v(R.id.effects));
        a.onBackPressed();
        assertTrue(v(R.id.bottomTools).isShown());
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        a.onBackPressed();
        idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EditFrag);
        a.onBackPressed();
        idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFrag);
    }
}
