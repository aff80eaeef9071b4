/*
 * End-to-end collage tests, each starting from AppStart.launch. Each test drives the screens with
 * taps, the storage grant and photo picks through the helpers imported from TestUtil. It then
 * checks what the screens show or what was saved. Pixel checks go through near, so small colour
 * shifts pass. Intents started for other activities are read from Robolectric's shadow and, for
 * the editor, built and answered by hand.
 */
package com.SoltaNia.FaceSwap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.SoltaNia.FaceSwap.adapter.LayoutDefAdapter;
import com.SoltaNia.FaceSwap.model.LayoutDefinition;
import com.SoltaNia.FaceSwap.model.SaveSerializableFile;
import com.SoltaNia.FaceSwap.ui.DoneFragment;
import com.SoltaNia.FaceSwap.ui.EditFrag;
import com.SoltaNia.FaceSwap.ui.MainActivity;
import com.SoltaNia.FaceSwap.ui.PhotoMagezineFrag;
import com.SoltaNia.FaceSwap.ui.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static com.SoltaNia.FaceSwap.TestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The collages from the launcher start: grid, layout library, editing one cell.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /**
     * Each RGB channel must differ by less than 24, and alpha is ignored. For example, (240, 10,
     * 10) passes as red with differences of 15, 10 and 10. This lets saved or rescaled images
     * still match.
     */
    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 24 && Math.abs(Color.green(color) - Color.green(expected)) < 24
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 24;
    }

    /** Home's Grid, the permission, and the picker answered with red, green and blue photos. */
    private static MainActivity gridOfThree() throws Exception {
        // Shared start for two tests: Grid from home, grant storage, then three picked photos.
        MainActivity main = AppStart.launch();
        click(main.findViewById(R.id.btnGrid));
        grantStorage(main);
        pick(main, photo(300, 200, Color.RED, Color.RED), photo(300, 200, Color.GREEN, Color.GREEN),
                photo(300, 200, Color.BLUE, Color.BLUE));
        return main;
    }

    private static RecyclerView loadedList(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // The list fills after the view appears, so this waits until it has at least one row.
        idleUntil(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void gridListsTheLayoutsForThreePhotosAndSavesTheTappedOneWithThePhotosInItsCells() throws Exception {
        MainActivity main = gridOfThree();
        RecyclerView strip = main.findViewById(R.id.rvFrames);
        LayoutDefAdapter adapter = (LayoutDefAdapter) strip.getAdapter();
        // Three photos offer eight layouts, and each has exactly three frames.
        assertEquals(8, adapter.getItemCount());
        for (LayoutDefinition layout : adapter.layoutDefinitions) {
            assertEquals(3, layout.framesCount);
        }
        // Child 1 is the second layout in the strip.
        click(strip.getChildAt(1));
        // The second layout: a red and a green square on the left, a blue column on the right,
        // shown whole inside the padded area.
        View frame = main.findViewById(R.id.frame), area = main.findViewById(R.id.flMain);
        // The frame must lie within flMain's padding on the left and right.
        assertTrue(frame.getLeft() >= area.getPaddingLeft() && frame.getRight() <= area.getWidth() - area.getPaddingRight());
        click(main.findViewById(R.id.fabDone));

        // The done screen is started with the DoneFragment class name as its intent action, which
        // the test checks.
        Intent done = shadowOf(main).getNextStartedActivity();
        assertEquals(DoneFragment.class.getName(), done.getAction());
        Bitmap saved = BitmapFactory.decodeFile(done.getStringExtra("PATH"));
        int w = saved.getWidth(), h = saved.getHeight();
        // The chosen layout saves a square image.
        assertEquals(w, h);
        // The sample points sit in the centre of each cell: for w = h = 1000 they are (250, 250)
        // for red, (250, 750) for green and (750, 500) for the blue column.
        assertTrue(near(saved.getPixel(w / 4, h / 4), Color.RED));
        assertTrue(near(saved.getPixel(w / 4, h * 3 / 4), Color.GREEN));
        assertTrue(near(saved.getPixel(w * 3 / 4, h / 2), Color.BLUE));
    }

    @Test
    public void libraryLayoutOpensTheCollageWithItAndTheCollagesOwnListSwapsIt() throws Exception {
        MainActivity main = AppStart.launch();
        click(main.findViewById(R.id.btnLib));
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // There is one tab per photo count, up to the grid's selection limit.
        assertEquals(SaveSerializableFile.maxSelectionPhotosForGrid, tabs.getTabCount());
        // Child 0 of the TabLayout holds the tab views, and its child 1 is the second tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        Fragment pager = main.getSupportFragmentManager().findFragmentById(R.id.container);
        View page = null;
        // The pager can hold several pages at once, so the page is picked by its count argument
        // instead of its index.
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("count") == 2) page = f.getView();
        }
        // The "2" tab lists the two picture-in-picture layouts; the second is 450 by 700.
        click(loadedList(page).getChildAt(1));
        grantStorage(main);
        pick(main, photo(300, 200, Color.RED, Color.RED), photo(300, 200, Color.GREEN, Color.GREEN));

        ViewGroup frame = main.findViewById(R.id.frame);
        assertEquals(2, frame.getChildCount());
        // The frame keeps the layout's ratio: 700 / 450 is about 1.556, within 0.01.
        assertEquals(700f / 450, (float) frame.getHeight() / frame.getWidth(), 0.01f);

        // The collage's own layout list swaps the frame in place for a square layout.
        click(main.findViewById(R.id.btnLibrary));
        click(loadedList(main.findViewById(R.id.container)).getChildAt(0));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PhotoMagezineFrag);
        frame = main.findViewById(R.id.frame);
        assertEquals(frame.getWidth(), frame.getHeight());
    }

    @Test
    public void photoEditedFromACellReplacesThatCell() throws Exception {
        MainActivity main = gridOfThree();
        ViewGroup frame = main.findViewById(R.id.frame);
        // Child 1 is the green cell; tapping it starts the editor for a result.
        click(frame.getChildAt(1));
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EditFrag.class.getName(), edit.intent.getAction());

        // In the editor: a sticker on the green photo, then Done closes the panel and saves.
        SubActivity editor = Robolectric.buildActivity(SubActivity.class, edit.intent).setup().get();
        idle();
        click(editor.findViewById(R.id.sticker));
        View item = editor.findViewById(R.id.vpSticker);
        while (!(item instanceof RecyclerView)) item = ((ViewGroup) item).getChildAt(0);
        click(((RecyclerView) item).getChildAt(1));
        click(editor.findViewById(R.id.fabDone));
        click(editor.findViewById(R.id.fabDone));
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // This delivers the editor's result to the main activity as the answer to that request.
        shadowOf(main).receiveResult(edit.intent, Activity.RESULT_OK, result);
        idle();

        frame = main.findViewById(R.id.frame);
        Bitmap cell = ((BitmapDrawable) ((ImageView) frame.getChildAt(1)).getDrawable()).getBitmap();
        Bitmap edited = BitmapFactory.decodeFile(result.getStringExtra("PATH"));
        int centre = cell.getPixel(cell.getWidth() / 2, cell.getHeight() / 2);
        // The centre no longer matches green but does match the edited file, so the cell now shows
        // the edited photo.
        assertFalse(near(centre, Color.GREEN));
        assertTrue(near(centre, edited.getPixel(edited.getWidth() / 2, edited.getHeight() / 2)));
        Bitmap first = ((BitmapDrawable) ((ImageView) frame.getChildAt(0)).getDrawable()).getBitmap();
        // The first cell still shows the red photo.
        assertTrue(near(first.getPixel(first.getWidth() / 2, first.getHeight() / 2), Color.RED));
    }
}
