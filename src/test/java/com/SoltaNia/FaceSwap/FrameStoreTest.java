/*
 * Exercises the layout store in SaveSerializableFile on the real default data: adding a layout,
 * reading categories, filtering by frame count, merging new layouts and resolving font paths. The
 * store is a singleton that remembers whether it has fetched. restart() therefore clears its
 * static instance by reflection to mimic a new process, and store() is called anew each time so it
 * sees the current instance.
 */
package com.SoltaNia.FaceSwap;

import android.content.Context;

import com.SoltaNia.FaceSwap.model.DataHelper;
import com.SoltaNia.FaceSwap.model.Frame;
import com.SoltaNia.FaceSwap.model.LayoutDefMain;
import com.SoltaNia.FaceSwap.model.LayoutDefinition;
import com.SoltaNia.FaceSwap.model.LayoutDefinitionCategory;
import com.SoltaNia.FaceSwap.model.LayoutText;
import com.SoltaNia.FaceSwap.model.SaveSerializableFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/**
 * The frame-list store through SaveSerializableFile's public calls on the real model.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static SaveSerializableFile store() {
        return SaveSerializableFile.getInstance();
    }

    /** A new process: the singleton, and with it firstTimeFetched, starts again. */
    private static void restart() throws Exception {
        // With the static field cleared, the next getInstance builds a fresh store, as after a
        // process restart.
        Field instance = SaveSerializableFile.class.getDeclaredField("saveSerializableFile");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Builds one frame covering the whole 450-by-height layout, a preview path unique to the id
     * and one category name; the id may be null.
     */
    private static LayoutDefinition layout(Integer id, String category, float height) {
        ArrayList<Frame> frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, height, false, null));
        LayoutDefinition layout = new LayoutDefinition(id, frames, "/sdcard/layouts/" + id + ".png", 450, height, 1);
        layout.categoryName.add(category);
        return layout;
    }

    private static List<String> names(List<LayoutDefinitionCategory> categories) {
        ArrayList<String> names = new ArrayList<>();
        for (LayoutDefinitionCategory category : categories) names.add(category.catName);
        return names;
    }

    @Test
    public void addedLayoutStaysFirstOnceInFrontOfThePipDefaultsAcrossRestarts() throws Exception {
        LayoutDefinition added = layout(42, "pip", 700);
        added.texts = new ArrayList<>(Arrays.asList(new LayoutText("/sdcard/fonts/Hand.ttf")));
        store().addLayoutDefinition(context, added);
        // Two restarts show that the added layout is read back from storage and stays first
        // exactly once rather than being added on each fetch. pip holds it plus two default
        // layouts, the last being default index 1, and Grid keeps its 58.
        for (int run = 0; run < 2; run++) {
            restart();
            LayoutDefMain main = store().getFrameList(context);
            assertEquals(Arrays.asList("pip", "Grid"), names(main.categories));
            ArrayList<LayoutDefinition> pip = main.categories.get(0).layoutDefinitions;
            assertEquals(3, pip.size());
            assertEquals(added.previewPath, pip.get(0).previewPath);
            assertEquals("/sdcard/fonts/Hand.ttf", pip.get(0).texts.get(0).fontname);
            assertEquals(DataHelper.layoutDefinitions.get(1).previewPath, pip.get(2).previewPath);
            assertEquals(58, main.categories.get(1).layoutDefinitions.size());
            // Only two of the three pip layouts must count as portrait.
            assertEquals(2, store().getPortraitList(pip).size());
        }
    }

    @Test
    public void countFilterKeepsThatCountDropsEmptyCategoriesAndLeavesTheFileWhole() {
        // Of the defaults, only 8 Grid layouts have three frames and pip has none, so pip is
        // dropped. With two frames both categories remain, and Grid keeps 6.
        LayoutDefMain three = store().getFrameList(context, 3);
        assertEquals(Arrays.asList("Grid"), names(three.categories));
        assertEquals(8, three.categories.get(0).layoutDefinitions.size());
        for (LayoutDefinition layout : three.categories.get(0).layoutDefinitions) {
            assertEquals(3, layout.framesCount);
        }
        LayoutDefMain two = store().getFrameList(context, 2);
        assertEquals(Arrays.asList("pip", "Grid"), names(two.categories));
        assertEquals(6, two.categories.get(1).layoutDefinitions.size());
        // The filtered calls must not rewrite the store: the unfiltered list still holds all 58
        // Grid layouts.
        assertEquals(58, store().getFrameList(context).categories.get(1).layoutDefinitions.size());
    }

    @Test
    public void missingCategoryIsCreatedOnceAndKnownIdsAreSkipped() {
        LayoutDefinition first = layout(7, "Hearts", 450), second = layout(8, "Hearts", 450);
        LayoutDefinition grid = layout(9, "Grid", 450);
        // Hearts is missing, so it is appended once after pip and Grid and gets both new layouts.
        // The repeated id 7 is skipped, and the Grid layout is appended as the 59th, as the same
        // instance.
        ArrayList<LayoutDefinitionCategory> categories = store().getLayoutDefinitionsCategory(context,
                new ArrayList<>(Arrays.asList(first, second, grid, layout(7, "Hearts", 450))));
        assertEquals(Arrays.asList("pip", "Grid", "Hearts"), names(categories));
        assertEquals(Arrays.asList(first, second), categories.get(2).layoutDefinitions);
        assertEquals(59, categories.get(1).layoutDefinitions.size());
        assertSame(grid, categories.get(1).layoutDefinitions.get(58));
    }

    @Test
    public void isDownloadedFindsStoredIdsAndSkipsLayoutsWithoutOne() {
        // Id 0 is among the defaults; 42 is found only after it has been added.
        assertTrue(store().isDownloaded(context, 0));
        assertFalse(store().isDownloaded(context, 42));
        store().addLayoutDefinition(context, layout(42, "pip", 450));
        assertTrue(store().isDownloaded(context, 42));

        ArrayList<LayoutDefinitionCategory> categories = new ArrayList<>();
        categories.add(new LayoutDefinitionCategory("x",
                new ArrayList<>(Arrays.asList(layout(null, "x", 450), layout(5, "x", 450)))));
        // The list form passes over the layout with a null id instead of failing on it.
        assertTrue(store().isDownloaded(5, categories));
        assertFalse(store().isDownloaded(6, categories));
    }

    @Test
    public void downloadedFontPathPrefersBundledFontsThenMatchesTextFontsByFileName() {
        LayoutDefinition layout = layout(3, "x", 450);
        layout.texts = new ArrayList<>(Arrays.asList(new LayoutText("fonts/Other.ttf"),
                new LayoutText("/sdcard/fonts/Hand.ttf"), new LayoutText("Plain.ttf")));
        ArrayList<LayoutDefinitionCategory> categories = new ArrayList<>();
        categories.add(new LayoutDefinitionCategory("x", new ArrayList<>(Arrays.asList(layout(4, "x", 450), layout))));

        // A bundled font name resolves to its path under fonts. Otherwise a layout text whose file
        // name matches gives its stored path: Hand.ttf gives the sdcard path and Plain.ttf itself.
        // Other.ttf, stored only as fonts/Other.ttf, gives null.
        assertEquals("fonts/Lobster_1.3.otf", store().downloadedFontPath("Lobster_1.3.otf", categories));
        assertEquals("/sdcard/fonts/Hand.ttf", store().downloadedFontPath("Hand.ttf", categories));
        assertEquals("Plain.ttf", store().downloadedFontPath("Plain.ttf", categories));
        assertNull(store().downloadedFontPath("Other.ttf", categories));
    }
}
