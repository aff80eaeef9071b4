/*
 * Keeps the app's collage layout catalogue in one shared object and stores it as a single
 * Java-serialized file in private app storage. getFrameList is the centre: it reads the file and
 * falls back to a catalogue built in code when reading fails. On its first successful read per
 * instance, it rebuilds the defaults and carries over the saved definitions of the first category
 * whose preview path is not all digits, then writes the result back. Other methods narrow that
 * catalogue by frame count or shape, test whether a layout id is present, add new definitions, or
 * resolve a font file name to a path. The fonts cache and the first-read flag live on the
 * singleton, and the load and save methods are synchronized on it.
 */
package com.SoltaNia.FaceSwap.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class SaveSerializableFile {

    public static final int maxSelectionPhotos = 7;
    public static final int maxSelectionPhotosForGrid = 9;
    /**
     * The single shared instance, created by the first getInstance call; firstTimeFetched and
     * fonts belong to it, so they last as long as it does.
     */
    private static SaveSerializableFile saveSerializableFile;
    /**
     * Name used by both openFileOutput and openFileInput; if the two differed, getFrameList would
     * find no file and start over from the built-in catalogue each time.
     */
    private final String FILE_NAME = "FramesList";
    /**
     * Filled by getFonts on its first call and null until then.
     */
    private ArrayList<String> fonts;
    /**
     * Set by getFrameList after its first successful read, so updateFrame runs at most once while
     * this instance lives; later reads return the saved catalogue unchanged.
     */
    private boolean firstTimeFetched;
    /**
     * Private so that getInstance is the way to obtain the object, which keeps the flag, the cache
     * and the synchronized methods shared by all callers.
     */
    private SaveSerializableFile() {

    }

    /**
     * Creates the instance lazily on the first call and returns that same object on each later
     * call; there is no locking around the null check.
     */
    public static SaveSerializableFile getInstance() {
        if (saveSerializableFile == null) {
            saveSerializableFile = new SaveSerializableFile();
        }
        return saveSerializableFile;
    }

    /**
     * Builds the default catalogue: a "pip" category holding a copy of
     * DataHelper.layoutDefinitions, then the "Grid" category that gridAndFreeCollageSimpleFrame
     * appends, so "pip" comes first.
     */
    private LayoutDefMain setupFrameList(Context context) {
        ArrayList<LayoutDefinitionCategory> categories = new ArrayList<>();
        ArrayList<LayoutDefinition> layoutDefinitions = new ArrayList<>();
        // Copying into a new list means inserts or removals on this category do not change
        // DataHelper's own list, though the definition objects themselves are shared.
        layoutDefinitions.addAll(DataHelper.layoutDefinitions);
        categories.add(new LayoutDefinitionCategory("pip",layoutDefinitions));

        // Starts empty; the helper fills it and wraps it as the second category.
        ArrayList<LayoutDefinition> gridLayoutDefinitions = new ArrayList<>();
          gridAndFreeCollageSimpleFrame(gridLayoutDefinitions, categories);

        // Category order matters: addLayoutDefinition inserts into index 0 and updateFrame reads
        // only index 0 of the saved catalogue.
        return new LayoutDefMain(categories);
    }

    /*
    **  Start Grid and Free Collage simple frame
     */
    private void gridAndFreeCollageSimpleFrame(ArrayList<LayoutDefinition> gridLayoutDefinitions, ArrayList<LayoutDefinitionCategory> categories) {
        /*
        **  Single grid frame
         */
        //1x1 (1)
        ArrayList<Frame> frame1 = new ArrayList<>();
        // Every definition below uses a 450 by 450 canvas except one that uses 450 by 700. The
        // four Frame numbers tile that canvas when read as left, top, width and height, and here
        // one frame covers all of it. In every entry, the last LayoutDefinition argument equals
        // the number of frames in its list.
        frame1.add(new Frame(0, 0, 450, 450, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame1, "2130903140", 450, 450, 1));

        //2Photo grid

        //2x1 (1)
        ArrayList<Frame> frame2 = new ArrayList<>();
        // Two side-by-side halves: 225 + 225 = 450 wide, each the full 450 tall.
        frame2.add(new Frame(0, 0, 225, 450, false, null));
        frame2.add(new Frame(225, 0, 225, 450, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame2, "2130903151", 450, 450, 2));

        //1x2 (2)
        ArrayList<Frame> frame3 = new ArrayList<>();
        frame3.add(new Frame(0, 0, 450, 225, false, null));
        frame3.add(new Frame(0, 225, 450, 225, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame3, "2130903162", 450, 450, 2));

        //2x1 (3)
        ArrayList<Frame> frame4 = new ArrayList<>();
        // Unequal pair: a 300 square at the bottom left (top 150, so it ends at 450) and a 150
        // square in the top right corner, leaving the rest of the canvas uncovered.
        frame4.add(new Frame(0, 150, 300, 300, false, null));
        frame4.add(new Frame(300, 0, 150, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame4, "2130903173", 450, 450, 2));

        //2x1 (4)
        ArrayList<Frame> frame5 = new ArrayList<>();
        frame5.add(new Frame(0, 0, 300, 300, false, null));
        frame5.add(new Frame(300, 300, 150, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame5, "2130903183", 450, 450, 2));

        //11 (slanting) (5)
        ArrayList<Frame> frame6 = new ArrayList<>();
        // Staggered pair: the left frame starts 90 lower and the right frame stops 90 short of the
        // bottom, so both are 360 tall and 90 + 360 = 450.
        frame6.add(new Frame(0, 90, 225, 360, false, null));
        frame6.add(new Frame(225, 0, 225, 360, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame6, "2130903185", 450, 450, 2));

        //12 (slanting) (6)
        ArrayList<Frame> frame7 = new ArrayList<>();
        // The same stagger turned sideways: the top frame is pushed 90 to the right, and the
        // bottom frame ends 90 short of the right edge.
        frame7.add(new Frame(90, 0, 360, 225, false, null));
        frame7.add(new Frame(0, 225, 360, 225, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame7, "2130903188", 450, 450, 2));

        //3Photo grid

        //1_2(1) (7)
        ArrayList<Frame> frame8 = new ArrayList<>();
        frame8.add(new Frame(0, 0, 225, 450, false, null));
        frame8.add(new Frame(225, 0, 225, 225, false, null));
        frame8.add(new Frame(225, 225, 225, 225, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame8, "2130903191", 450, 450, 3));

        //1_2(2)(8)
        ArrayList<Frame> frame9 = new ArrayList<>();
        // This call passes one more trailing null than the others, which selects a different Frame
        // constructor overload.
        frame9.add(new Frame(0, 0, 225, 225, false, null, null));
        frame9.add(new Frame(0, 225, 225, 225, false, null));
        frame9.add(new Frame(225, 0, 225, 450, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame9, "2130903196", 450, 450, 3));

        //1x3(9)
        ArrayList<Frame> frame10 = new ArrayList<>();
        // Three columns of 450 / 3 = 150, at lefts 0, 150 and 300.
        frame10.add(new Frame(0, 0, 150, 450, false, null));
        frame10.add(new Frame(150, 0, 150, 450, false, null));
        frame10.add(new Frame(300, 0, 150, 450, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame10, "2130903141", 450, 450, 3));

        //3x1(a) (10)
        ArrayList<Frame> frame11 = new ArrayList<>();
        frame11.add(new Frame(0, 0, 450, 150, false, null));
        frame11.add(new Frame(0, 150, 450, 150, false, null));
        frame11.add(new Frame(0, 300, 450, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame11, "2130903142", 450, 450, 3));

        //1_1(b)(11)
        ArrayList<Frame> frame12 = new ArrayList<>();
        frame12.add(new Frame(0, 0, 225, 225, false, null));
        frame12.add(new Frame(225, 0, 225, 225, false, null));
        frame12.add(new Frame(0, 225, 450, 225, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame12, "2130903143", 450, 450, 3));

        //1_1(c)(12)
        ArrayList<Frame> frame13 = new ArrayList<>();
        frame13.add(new Frame(0, 0, 450, 225, false, null));
        frame13.add(new Frame(0, 225, 225, 225, false, null));
        frame13.add(new Frame(225, 225, 225, 225, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame13, "2130903144", 450, 450, 3));

        //slanting(13)
        ArrayList<Frame> frame14 = new ArrayList<>();
        // Three 360-tall columns stepped up by 45 each (tops 90, 45, 0), so their bottoms land at
        // 450, 405 and 360.
        frame14.add(new Frame(0, 90, 150, 360, false, null));
        frame14.add(new Frame(150, 45, 150, 360, false, null));
        frame14.add(new Frame(300, 0, 150, 360, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame14, "2130903145", 450, 450, 3));

        //slaning down(14)
        ArrayList<Frame> frame15 = new ArrayList<>();
        // Rows stepped left by 45 (lefts 90, 45, 0), each 360 wide.
        frame15.add(new Frame(90, 0, 360, 150, false, null));
        frame15.add(new Frame(45, 150, 360, 150, false, null));
        frame15.add(new Frame(0, 300, 360, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame15, "2130903146", 450, 450, 3));

        //Grid 4 photo frames

        //4x1 (1) (15)
        ArrayList<Frame> frame16 = new ArrayList<>();
        // 112.5 is 450 / 4. Four rows of that height at tops 0, 112.5, 225 and 337.5 fill the
        // height exactly, which needs float arguments.
        frame16.add(new Frame(0, 0, 450, 112.5f, false, null));
        frame16.add(new Frame(0, 112.5f, 450, 112.5f, false, null));
        frame16.add(new Frame(0, 225, 450, 112.5f, false, null));
        frame16.add(new Frame(0, 337.5f, 450, 112.5f, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame16, "2130903147", 450, 450, 4));

        //1x4 (2) (16)
        ArrayList<Frame> frame17 = new ArrayList<>();
        frame17.add(new Frame(0, 0, 112.5f, 450, false, null));
        frame17.add(new Frame(112.5f, 0, 112.5f, 450, false, null));
        frame17.add(new Frame(225, 0, 112.5f, 450, false, null));
        frame17.add(new Frame(337.5f, 0, 112.5f, 450, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame17, "2130903148", 450, 450, 4));

        //2x1 (a) (17)
        ArrayList<Frame> frame18 = new ArrayList<>();
        // Two columns with alternating splits: the left column is 300 then 150, the right column
        // 150 then 300.
        frame18.add(new Frame(0, 0, 225, 300, false, null));
        frame18.add(new Frame(0, 300, 225, 150, false, null));
        frame18.add(new Frame(225, 0, 225, 150, false, null));
        frame18.add(new Frame(225, 150, 225, 300, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame18, "2130903149", 450, 450, 4));

        //2x1 (b) (18)
        ArrayList<Frame> frame19 = new ArrayList<>();
        frame19.add(new Frame(0, 0, 450, 225, false, null));
        frame19.add(new Frame(0, 225, 150, 225, false, null));
        frame19.add(new Frame(150, 225, 150, 225, false, null));
        frame19.add(new Frame(300, 225, 150, 225, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame19, "2130903150", 450, 450, 4));

        //1x2 (c) (19)
        ArrayList<Frame> frame20 = new ArrayList<>();
        frame20.add(new Frame(0, 0, 225, 450, false, null));
        frame20.add(new Frame(225, 0, 225, 150, false, null));
        frame20.add(new Frame(225, 150, 225, 150, false, null));
        frame20.add(new Frame(225, 300, 225, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame20, "2130903152", 450, 450, 4));

        //3x1 (a) (20)
        ArrayList<Frame> frame21 = new ArrayList<>();
        frame21.add(new Frame(0, 0, 150, 225, false, null));
        frame21.add(new Frame(150, 0, 150, 225, false, null));
        frame21.add(new Frame(300, 0, 150, 225, false, null));
        frame21.add(new Frame(0, 225, 450, 225, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame21, "2130903153", 450, 450, 4));

        //3x1 (b) (21)
        ArrayList<Frame> frame22 = new ArrayList<>();
        frame22.add(new Frame(0, 0, 225, 150, false, null));
        frame22.add(new Frame(0, 150, 225, 150, false, null));
        frame22.add(new Frame(0, 300, 225, 150, false, null));
        frame22.add(new Frame(225, 0, 225, 450, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame22, "2130903154", 450, 450, 4));

        //3x1 (c) (22)
        ArrayList<Frame> frame23 = new ArrayList<>();
        frame23.add(new Frame(0, 0, 150, 450, false, null));
        frame23.add(new Frame(150, 0, 150, 225, false, null));
        frame23.add(new Frame(150, 225, 150, 225, false, null));
        frame23.add(new Frame(300, 0, 150, 450, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame23, "2130903155", 450, 450, 4));

        //3x1 (d) (23)
        ArrayList<Frame> frame24 = new ArrayList<>();
        frame24.add(new Frame(0, 0, 450, 150, false, null));
        frame24.add(new Frame(0, 150, 225, 150, false, null));
        frame24.add(new Frame(225, 150, 225, 150, false, null));
        frame24.add(new Frame(0, 300, 450, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame24, "2130903156", 450, 450, 4));

        //3x1 (e) (24)
        ArrayList<Frame> frame25 = new ArrayList<>();
        frame25.add(new Frame(0, 0, 225, 150, false, null));
        frame25.add(new Frame(225, 0, 225, 150, false, null));
        frame25.add(new Frame(0, 150, 450, 150, false, null));
        frame25.add(new Frame(0, 300, 450, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame25, "2130903157", 450, 450, 4));

        //3x1 (f)(25)
        ArrayList<Frame> frame26 = new ArrayList<>();
        frame26.add(new Frame(0, 0, 150, 225, false, null));
        frame26.add(new Frame(0, 225, 150, 225, false, null));
        frame26.add(new Frame(150, 0, 150, 450, false, null));
        frame26.add(new Frame(300, 0, 150, 450, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame26, "2130903158", 450, 450, 4));

        //3x1(g) (26)
        ArrayList<Frame> frame27 = new ArrayList<>();
        frame27.add(new Frame(0, 0, 450, 150, false, null));
        frame27.add(new Frame(0, 150, 450, 150, false, null));
        frame27.add(new Frame(0, 300, 225, 150, false, null));
        frame27.add(new Frame(225, 300, 225, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame27, "2130903159", 450, 450, 4));

        //3x1(h) (27)
        ArrayList<Frame> frame28 = new ArrayList<>();
        frame28.add(new Frame(0, 0, 150, 450, false, null));
        frame28.add(new Frame(150, 0, 150, 450, false, null));
        frame28.add(new Frame(300, 0, 150, 225, false, null));
        frame28.add(new Frame(300, 225, 150, 225, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame28, "2130903160", 450, 450, 4));

        //2x1 (d) (28)
        ArrayList<Frame> frame29 = new ArrayList<>();
        // Pinwheel of five: four 150 by 300 or 300 by 150 strips surround a 150 square at 150,
        // 150. Along every edge, the sizes add up to 450.
        frame29.add(new Frame(0, 0, 150, 300, false, null));
        frame29.add(new Frame(150, 0, 300, 150, false, null));
        frame29.add(new Frame(0, 300, 300, 150, false, null));
        frame29.add(new Frame(300, 150, 150, 300, false, null));
        frame29.add(new Frame(150, 150, 150, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame29, "2130903161", 450, 450, 5));

        //2x2 (a) (29)
        ArrayList<Frame> frame30 = new ArrayList<>();
        frame30.add(new Frame(0, 0, 225, 150, false, null));
        frame30.add(new Frame(225, 0, 225, 150, false, null));
        frame30.add(new Frame(0, 150, 300, 300, false, null));
        frame30.add(new Frame(300, 150, 150, 150, false, null));
        frame30.add(new Frame(300, 300, 150, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame30, "2130903163", 450, 450, 5));

        //2x2 (b) (30)
        ArrayList<Frame> frame31 = new ArrayList<>();
        frame31.add(new Frame(0, 0, 150, 150, false, null));
        frame31.add(new Frame(0, 150, 150, 150, false, null));
        frame31.add(new Frame(150, 0, 300, 300, false, null));
        frame31.add(new Frame(0, 300, 225, 150, false, null));
        frame31.add(new Frame(225, 300, 225, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame31, "2130903164", 450, 450, 5));

        //1x5 (a) (31)
        ArrayList<Frame> frame32 = new ArrayList<>();
        // Five 90-tall rows, each 360 wide, alternating between left 0 and left 90 so that each
        // row is flush with one side.
        frame32.add(new Frame(0, 0, 360, 90, false, null));
        frame32.add(new Frame(90, 90, 360, 90, false, null));
        frame32.add(new Frame(0, 180, 360, 90, false, null));
        frame32.add(new Frame(90, 270, 360, 90, false, null));
        frame32.add(new Frame(0, 360, 360, 90, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame32, "2130903165", 450, 450, 5));

        //1x5 (b) (32)
        ArrayList<Frame> frame33 = new ArrayList<>();
        // The column form of the previous layout: 90 wide, with tops alternating between 90 and 0.
        frame33.add(new Frame(0, 90, 90, 360, false, null));
        frame33.add(new Frame(90, 0, 90, 360, false, null));
        frame33.add(new Frame(180, 90, 90, 360, false, null));
        frame33.add(new Frame(270, 0, 90, 360, false, null));
        frame33.add(new Frame(360, 90, 90, 360, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame33, "2130903166", 450, 450, 5));

        //1x5_2 (a) (33)
        ArrayList<Frame> frame34 = new ArrayList<>();
        frame34.add(new Frame(0, 0, 450, 90, false, null));
        frame34.add(new Frame(0, 90, 450, 90, false, null));
        frame34.add(new Frame(0, 180, 450, 90, false, null));
        frame34.add(new Frame(0, 270, 450, 90, false, null));
        frame34.add(new Frame(0, 360, 450, 90, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame34, "2130903167", 450, 450, 5));

        //1x5_2 (b) (34)
        ArrayList<Frame> frame35 = new ArrayList<>();
        frame35.add(new Frame(0, 0, 90, 450, false, null));
        frame35.add(new Frame(90, 0, 90, 450, false, null));
        frame35.add(new Frame(180, 0, 90, 450, false, null));
        frame35.add(new Frame(270, 0, 90, 450, false, null));
        frame35.add(new Frame(360, 0, 90, 450, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame35, "2130903168", 450, 450, 5));

        //1x5_3 (a) (35)
        ArrayList<Frame> frame36 = new ArrayList<>();
        // Rows 300 wide shifted by 0, 75, 150, 75 and 0 to form a chevron; the middle row ends at
        // 150 + 300 = 450.
        frame36.add(new Frame(0, 0, 300, 90, false, null));
        frame36.add(new Frame(75, 90, 300, 90, false, null));
        frame36.add(new Frame(150, 180, 300, 90, false, null));
        frame36.add(new Frame(75, 270, 300, 90, false, null));
        frame36.add(new Frame(0, 360, 300, 90, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame36, "2130903169", 450, 450, 5));

        //1x5_3 (b) (36)
        ArrayList<Frame> frame37 = new ArrayList<>();
        // Columns with tops 150, 75, 0, 75 and 150; the outer ones end at 150 + 300 = 450.
        frame37.add(new Frame(0, 150, 90, 300, false, null));
        frame37.add(new Frame(90, 75, 90, 300, false, null));
        frame37.add(new Frame(180, 0, 90, 300, false, null));
        frame37.add(new Frame(270, 75, 90, 300, false, null));
        frame37.add(new Frame(360, 150, 90, 300, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame37, "2130903170", 450, 450, 5));

        //3x2 (a) (37)
        ArrayList<Frame> frame38 = new ArrayList<>();
        frame38.add(new Frame(0, 0, 150, 450, false, null));
        frame38.add(new Frame(150, 0, 150, 150, false, null));
        frame38.add(new Frame(150, 150, 150, 150, false, null));
        frame38.add(new Frame(150, 300, 150, 150, false, null));
        frame38.add(new Frame(300, 0, 150, 450, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame38, "2130903171", 450, 450, 5));

        //2x3 (a) (38)
        ArrayList<Frame> frame39 = new ArrayList<>();
        frame39.add(new Frame(0, 0, 450, 150, false, null));
        frame39.add(new Frame(0, 150, 150, 150, false, null));
        frame39.add(new Frame(150, 150, 150, 150, false, null));
        frame39.add(new Frame(300, 150, 150, 150, false, null));
        frame39.add(new Frame(0, 300, 450, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame39, "2130903172", 450, 450, 5));

        //2x3 (b) (39)
        ArrayList<Frame> frame40 = new ArrayList<>();
        frame40.add(new Frame(0, 0, 150, 225, false, null));
        frame40.add(new Frame(0, 225, 150, 225, false, null));
        frame40.add(new Frame(150, 0, 150, 450, false, null));
        frame40.add(new Frame(300, 0, 150, 225, false, null));
        frame40.add(new Frame(300, 225, 150, 225, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame40, "2130903174", 450, 450, 5));

        //2x3 (c) (40)
        ArrayList<Frame> frame41 = new ArrayList<>();
        frame41.add(new Frame(0, 0, 225, 150, false, null));
        frame41.add(new Frame(225, 0, 225, 150, false, null));
        frame41.add(new Frame(0, 150, 450, 150, false, null));
        frame41.add(new Frame(0, 300, 225, 150, false, null));
        frame41.add(new Frame(225, 300, 225, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame41, "2130903175", 450, 450, 5));

        //2x3 (d) (41)
        ArrayList<Frame> frame42 = new ArrayList<>();
        frame42.add(new Frame(0, 0, 150, 225, false, null));
        frame42.add(new Frame(150, 0, 150, 225, false, null));
        frame42.add(new Frame(300, 0, 150, 225, false, null));
        frame42.add(new Frame(0, 225, 225, 225, false, null));
        frame42.add(new Frame(225, 225, 225, 225, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame42, "2130903176", 450, 450, 5));

        //2x3 (e) (42)
        ArrayList<Frame> frame43 = new ArrayList<>();
        frame43.add(new Frame(0, 0, 225, 225, false, null));
        frame43.add(new Frame(225, 0, 225, 225, false, null));
        frame43.add(new Frame(0, 225, 150, 225, false, null));
        frame43.add(new Frame(150, 225, 150, 225, false, null));
        frame43.add(new Frame(300, 225, 150, 225, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame43, "2130903177", 450, 450, 5));

        //2x3 (f) (43)
        ArrayList<Frame> frame44 = new ArrayList<>();
        frame44.add(new Frame(0, 0, 225, 150, false, null));
        frame44.add(new Frame(0, 150, 225, 150, false, null));
        frame44.add(new Frame(0, 300, 225, 150, false, null));
        frame44.add(new Frame(225, 0, 225, 225, false, null));
        frame44.add(new Frame(225, 225, 225, 225, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame44, "2130903178", 450, 450, 5));

        //2x3 (g) (44)
        ArrayList<Frame> frame45 = new ArrayList<>();
        frame45.add(new Frame(0, 0, 225, 225, false, null));
        frame45.add(new Frame(0, 225, 225, 225, false, null));
        frame45.add(new Frame(225, 0, 225, 150, false, null));
        frame45.add(new Frame(225, 150, 225, 150, false, null));
        frame45.add(new Frame(225, 300, 225, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame45, "2130903179", 450, 450, 5));

        //2x3 (h) (45)
        ArrayList<Frame> frame46 = new ArrayList<>();
        frame46.add(new Frame(0, 0, 150, 450, false, null));
        frame46.add(new Frame(150, 0, 150, 225, false, null));
        frame46.add(new Frame(300, 0, 150, 225, false, null));
        frame46.add(new Frame(150, 225, 150, 225, false, null));
        frame46.add(new Frame(300, 225, 150, 225, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame46, "2130903180", 450, 450, 5));

        //2x3 (i) (46)
        ArrayList<Frame> frame47 = new ArrayList<>();
        frame47.add(new Frame(0, 0, 150, 225, false, null));
        frame47.add(new Frame(150, 0, 150, 225, false, null));
        frame47.add(new Frame(0, 225, 150, 225, false, null));
        frame47.add(new Frame(150, 225, 150, 225, false, null));
        frame47.add(new Frame(300, 0, 150, 450, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame47, "2130903181", 450, 450, 5));

        //2x3 (j) (47)
        ArrayList<Frame> frame48 = new ArrayList<>();
        frame48.add(new Frame(0, 0, 450, 150, false, null));
        frame48.add(new Frame(0, 150, 225, 150, false, null));
        frame48.add(new Frame(0, 300, 225, 150, false, null));
        frame48.add(new Frame(225, 150, 225, 150, false, null));
        frame48.add(new Frame(225, 300, 225, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame48, "2130903182", 450, 450, 5));

        //3x2 (b) (48)
        ArrayList<Frame> frame49 = new ArrayList<>();
        frame49.add(new Frame(0, 0, 150, 225, false, null));
        frame49.add(new Frame(150, 0, 150, 225, false, null));
        frame49.add(new Frame(300, 0, 150, 225, false, null));
        frame49.add(new Frame(0, 225, 150, 225, false, null));
        frame49.add(new Frame(150, 225, 150, 225, false, null));
        frame49.add(new Frame(300, 225, 150, 225, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame49, "2130903184", 450, 450, 6));

        //3x2 (c) (49)
        ArrayList<Frame> frame50 = new ArrayList<>();
        // A 300 square at the top left with five 150 squares along the right and bottom edges.
        frame50.add(new Frame(0, 0, 300, 300, false, null));
        frame50.add(new Frame(300, 0, 150, 150, false, null));
        frame50.add(new Frame(300, 150, 150, 150, false, null));
        frame50.add(new Frame(0, 300, 150, 150, false, null));
        frame50.add(new Frame(150, 300, 150, 150, false, null));
        frame50.add(new Frame(300, 300, 150, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame50, "2130903186", 450, 450, 6));

        //3x2 (d) (50)
        float x = 450;
        float y = 450;
        ArrayList<Frame> frame51 = new ArrayList<>();
        frame51.add(new Frame(0, 0, x / 2, y / 4, false, null));
        frame51.add(new Frame(0, y / 4, x / 2, y / 4, false, null));
        frame51.add(new Frame(0, y / 2, x / 2, y / 4, false, null));
        frame51.add(new Frame(0, y - (y / 4), x / 2, y / 4, false, null));
        frame51.add(new Frame(x / 2, 0, x / 2, y / 2, false, null));
        frame51.add(new Frame(x / 2, y / 2, x / 2, y / 2, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame51, "2130903187", x, y, 6));

        // same layout with a taller canvas
        x = 450;
        y = 700;
        ArrayList<Frame> frame52 = new ArrayList<>();
        frame52.add(new Frame(0, 0, x / 2, y / 4, false, null));
        frame52.add(new Frame(0, y / 4, x / 2, y / 4, false, null));
        frame52.add(new Frame(0, y / 2, x / 2, y / 4, false, null));
        frame52.add(new Frame(0, y - (y / 4), x / 2, y / 4, false, null));
        frame52.add(new Frame(x / 2, 0, x / 2, y / 2, false, null));
        frame52.add(new Frame(x / 2, y / 2, x / 2, y / 2, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame52, "2130903187", x, y, 6));

        //3x2 (e) (51)
        ArrayList<Frame> frame53 = new ArrayList<>();
        frame53.add(new Frame(0, 0, 150, 225, false, null));
        frame53.add(new Frame(150, 0, 150, 225, false, null));
        frame53.add(new Frame(300, 0, 150, 225, false, null));
        // A bottom row of four 112.5-wide frames under a top row of three 150-wide frames, seven
        // frames in all.
        frame53.add(new Frame(0, 225, 112.5f, 225, false, null));
        frame53.add(new Frame(112.5f, 225, 112.5f, 225, false, null));
        frame53.add(new Frame(225, 225, 112.5f, 225, false, null));
        frame53.add(new Frame(337.5f, 225, 112.5f, 225, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame53, "2130903189", 450, 450, 7));

        //3x2 (f) (52)
        ArrayList<Frame> frame54 = new ArrayList<>();
        // The left column is split into four 112.5 rows, the right column into three 150 rows.
        frame54.add(new Frame(0, 0, 225, 112.5f, false, null));
        frame54.add(new Frame(0, 112.5f, 225, 112.5f, false, null));
        frame54.add(new Frame(0, 225, 225, 112.5f, false, null));
        frame54.add(new Frame(0, 337.5f, 225, 112.5f, false, null));
        frame54.add(new Frame(225, 0, 225, 150, false, null));
        frame54.add(new Frame(225, 150, 225, 150, false, null));
        frame54.add(new Frame(225, 300, 225, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame54, "2130903190", 450, 450, 7));

        //3x3 (0)(53)
        ArrayList<Frame> frame55 = new ArrayList<>();
        // Four rows of two frames, each 225 by 112.5.
        frame55.add(new Frame(0, 0, 225, 112.5f, false, null));
        frame55.add(new Frame(225, 0, 225, 112.5f, false, null));
        frame55.add(new Frame(0, 112.5f, 225, 112.5f, false, null));
        frame55.add(new Frame(225, 112.5f, 225, 112.5f, false, null));
        frame55.add(new Frame(0, 225, 225, 112.5f, false, null));
        frame55.add(new Frame(225, 225, 225, 112.5f, false, null));
        frame55.add(new Frame(0, 337.5f, 225, 112.5f, false, null));
        frame55.add(new Frame(225, 337.5f, 225, 112.5f, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame55, "2130903192", 450, 450, 8));

        //3x3 (1)(54)
        ArrayList<Frame> frame56 = new ArrayList<>();
        // Outer columns of three 150 squares, and a middle column of two 225-tall frames.
        frame56.add(new Frame(0, 0, 150, 150, false, null));
        frame56.add(new Frame(0, 150, 150, 150, false, null));
        frame56.add(new Frame(0, 300, 150, 150, false, null));
        frame56.add(new Frame(150, 0, 150, 225, false, null));
        frame56.add(new Frame(150, 225, 150, 225, false, null));
        frame56.add(new Frame(300, 0, 150, 150, false, null));
        frame56.add(new Frame(300, 150, 150, 150, false, null));
        frame56.add(new Frame(300, 300, 150, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame56, "2130903193", 450, 450, 8));

        //3x3 (2)(55)
        ArrayList<Frame> frame57 = new ArrayList<>();
        // An even three by three grid of 150 squares.
        frame57.add(new Frame(0, 0, 150, 150, false, null));
        frame57.add(new Frame(0, 150, 150, 150, false, null));
        frame57.add(new Frame(0, 300, 150, 150, false, null));
        frame57.add(new Frame(150, 0, 150, 150, false, null));
        frame57.add(new Frame(150, 150, 150, 150, false, null));
        frame57.add(new Frame(150, 300, 150, 150, false, null));
        frame57.add(new Frame(300, 0, 150, 150, false, null));
        frame57.add(new Frame(300, 150, 150, 150, false, null));
        frame57.add(new Frame(300, 300, 150, 150, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame57, "2130903194", 450, 450, 9));

        //3x3 (3)(56)
        ArrayList<Frame> frame58 = new ArrayList<>();
        // Four 112.5 squares across the top and four across the bottom, with a 450 by 225 band
        // between them from 112.5 to 337.5.
        frame58.add(new Frame(0, 0, 112.5f, 112.5f, false, null));
        frame58.add(new Frame(112.5f, 0, 112.5f, 112.5f, false, null));
        frame58.add(new Frame(225, 0, 112.5f, 112.5f, false, null));
        frame58.add(new Frame(337.5f, 0, 112.5f, 112.5f, false, null));
        frame58.add(new Frame(0, 112.5f, 450, 225, false, null));
        frame58.add(new Frame(0, 337.5f, 112.5f, 112.5f, false, null));
        frame58.add(new Frame(112.5f, 337.5f, 112.5f, 112.5f, false, null));
        frame58.add(new Frame(225, 337.5f, 112.5f, 112.5f, false, null));
        frame58.add(new Frame(337.5f, 337.5f, 112.5f, 112.5f, false, null));
        gridLayoutDefinitions.add(new LayoutDefinition(0, frame58, "2130903195", 450, 450, 9));

        // Added last, so in the default catalogue "Grid" follows "pip".
        categories.add(new LayoutDefinitionCategory("Grid", gridLayoutDefinitions));
    }

    /**
     * This writes the whole list and replaces the previous file. Everything reachable from
     * layoutDefMain must be Serializable. A failure is printed and not reported to the caller.
     */
    public synchronized void saveFrameList(Context context, LayoutDefMain layoutDefMain) {
        // try-with-resources closes the object stream and then the file stream, in reverse order
        // of opening, even when writeObject throws.
        try (FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(layoutDefMain);
        } catch (IOException e) {
            // Only the stack trace is printed; callers such as getFrameList carry on with the
            // catalogue they hold in memory.
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the same instance as saveFrameList, so one thread's load and write-back
     * cannot interleave with another synchronized call on the singleton.
     */
    public synchronized LayoutDefMain getFrameList(Context context) {
        // Stays null when the file is missing, unreadable or holds a class that cannot be
        // resolved; the null then selects the defaults below.
        LayoutDefMain layoutDefMain = null;
        // On the first run no file exists; openFileInput then throws FileNotFoundException, an
        // IOException, which the catch below absorbs.
        try (FileInputStream fis = context.openFileInput(FILE_NAME);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            layoutDefMain = (LayoutDefMain) is.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Example: on first launch this is null, so the code-built catalogue is returned and
        // saved. On the next launch the read succeeds and, since firstTimeFetched is still false,
        // updateFrame rebuilds the defaults around the saved entries.
        if (layoutDefMain == null) {
            layoutDefMain = setupFrameList(context);
        } else {
            if (!firstTimeFetched) {
                firstTimeFetched = true;
                layoutDefMain = updateFrame(context, layoutDefMain);
            }
        }
        // Writes back on every call, even when nothing changed, so each call here, and in every
        // method that calls this one, costs one file read and one file write.
        saveFrameList(context, layoutDefMain);
        return layoutDefMain;
    }

    /**
     * Rebuilds the default frame list and puts the saved definitions of the first
     * category whose preview path is not a number in front of the matching category.
     */
    private LayoutDefMain updateFrame(Context context, LayoutDefMain defExisting) {
        // A fresh default catalogue replaces the saved one as a whole; only the entries kept below
        // come from the file.
        LayoutDefMain defNew = setupFrameList(context);

        // A working copy lets entries be removed while the loop below walks the original list;
        // removing from the list being indexed would shift later entries and skip some.
        ArrayList<LayoutDefinition> layoutDefinitionsExisting = new ArrayList<>();
        ArrayList<LayoutDefinitionCategory> categoriesExisting = defExisting.categories;
        // Only the first saved category is examined; definitions in any other saved category are
        // not carried over.
        ArrayList<LayoutDefinition> existingDefinitions = categoriesExisting.get(0).layoutDefinitions;

        layoutDefinitionsExisting.addAll(existingDefinitions);

        for (int j=0;j<existingDefinitions.size();j++) {
            LayoutDefinition layoutDefinition = existingDefinitions.get(j);
            // Drops an entry only when its previewPath is made entirely of digits; a path
            // containing a slash, dot or letter is kept.
            if (TextUtils.isDigitsOnly(layoutDefinition.previewPath)) {
                layoutDefinitionsExisting.remove(layoutDefinition);
            }
        }

        for (int i=0;i<defNew.categories.size();i++) {
            if (defNew.categories.get(i).catName.equals(categoriesExisting.get(0).catName)) {
                ArrayList<LayoutDefinition> layoutDefinitionsNew = defNew.categories.get(i).layoutDefinitions;
                // The break stops at the first name match, so the kept entries are inserted once.
                // If no new category has that name, the kept entries are placed nowhere and are
                // absent from the result.
                layoutDefinitionsNew.addAll(0,layoutDefinitionsExisting);
                break;
            }
        }

        return defNew;
    }

    /**
     * Values from 1 to 9 narrow the catalogue to layouts with exactly that many frames; zero,
     * negative values and 10 or more return everything.
     */
    public LayoutDefMain getFrameList(Context context, int numberOfImages) {
        LayoutDefMain layoutDefMain = getFrameList(context);

        if (numberOfImages > 0 && numberOfImages < 10) {
            // Filtering runs after getFrameList has already saved, so the file keeps the full
            // catalogue. Only the returned object is narrowed, and saving that object later would
            // store the filtered version.
            filterWithImageCount(layoutDefMain, numberOfImages);
        }

        return layoutDefMain;
    }

    private void filterWithImageCount(LayoutDefMain layoutDefMain, int numberOfPhotos) {
        // Collects the categories that still have a match. Categories left empty are dropped, so
        // the result can have no categories at all.
        ArrayList<LayoutDefinitionCategory> catFilterList = new ArrayList<>();

        for (int c = 0;c < layoutDefMain.categories.size();c++) {
            LayoutDefinitionCategory category = layoutDefMain.categories.get(c);
            ArrayList<LayoutDefinition> layoutDefinitions = category.layoutDefinitions;
            ArrayList<LayoutDefinition> newLayoutDef = new ArrayList<>();

            for (int i = 0; i< layoutDefinitions.size(); i++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(i);
                if (layoutDefinition.framesCount == numberOfPhotos) {
                    newLayoutDef.add(layoutDefinition);
                }
            }
            // Each category's list is replaced, not edited. Example: with 2 photos, "Grid" keeps
            // its six two-frame entries in their original order.
            category.layoutDefinitions = newLayoutDef;
            if (newLayoutDef.size() > 0) {
                catFilterList.add(category);
            }
        }
        layoutDefMain.categories = catFilterList;
    }

    /**
     * Returns a new list of the definitions whose shape is PORTRAIT, in input order, and leaves
     * the input list unchanged.
     */
    public ArrayList<LayoutDefinition> getPortraitList(ArrayList<LayoutDefinition> layoutDefinitions) {
        ArrayList<LayoutDefinition> portraitList = new ArrayList<>();
        for (int i = 0; i< layoutDefinitions.size(); i++) {
            LayoutDefinition layoutDefinition = layoutDefinitions.get(i);
            if (layoutDefinition.shape == LayoutDefinition.LayoutShape.PORTRAIT) {
                portraitList.add(layoutDefinition);
            }
        }
        return portraitList;
    }

    /**
     * Same filter for SQUARE. A definition lands in at most one of the three shape lists, because
     * shape holds a single value.
     */
    public ArrayList<LayoutDefinition> getSquareList(ArrayList<LayoutDefinition> layoutDefinitions) {
        ArrayList<LayoutDefinition> squareList = new ArrayList<>();
        for (int i = 0; i< layoutDefinitions.size(); i++) {
            LayoutDefinition layoutDefinition = layoutDefinitions.get(i);
            if (layoutDefinition.shape == LayoutDefinition.LayoutShape.SQUARE) {
                squareList.add(layoutDefinition);
            }
        }
        return squareList;
    }

    /**
     * Same filter for LANDSCAPE.
     */
    public ArrayList<LayoutDefinition> getLandscapeList(ArrayList<LayoutDefinition> layoutDefinitions) {
        ArrayList<LayoutDefinition> landscapeList = new ArrayList<>();
        for (int i = 0; i< layoutDefinitions.size(); i++) {
            LayoutDefinition layoutDefinition = layoutDefinitions.get(i);
            if (layoutDefinition.shape == LayoutDefinition.LayoutShape.LANDSCAPE) {
                landscapeList.add(layoutDefinition);
            }
        }
        return landscapeList;
    }

    /**
     * Built on the first call and cached. Later calls return the same list object, so a caller
     * that adds to or removes from it changes what later calls and downloadedFontPath see.
     */
    public ArrayList<String> getFonts() {
        if (fonts == null) {
            fonts = new ArrayList<>();
            // Every entry has the "fonts/" prefix, which downloadedFontPath strips for the bundled
            // match; callers receive the fonts in this order.
            fonts.add("fonts/Abel-Regular.ttf");
            fonts.add("fonts/ComicSansMS3.ttf");
            fonts.add("fonts/Constantia Bold Italic.ttf");
            fonts.add("fonts/CooperHewitt-Book.otf");
            fonts.add("fonts/DancingScript-Regular.ttf");
            fonts.add("fonts/Monotype Corsiva.ttf");
            fonts.add("fonts/GreatVibes-Regular.ttf");
            fonts.add("fonts/BebasNeue Regular.otf");
            fonts.add("fonts/Lobster_1.3.otf");
            fonts.add("fonts/Lucian Schoenschrift CAT.ttf");
            fonts.add("fonts/PoetsenOne-Regular.otf");
            fonts.add("fonts/Courgette-Regular.ttf");
        }
        return fonts;
    }

    /**
     * Returns the path of a bundled font or of a font used by a text of the given categories,
     * or null when none matches the file name.
     */
    public String downloadedFontPath(String fontName, ArrayList<LayoutDefinitionCategory> categories) {
        // First pass, over bundled fonts: for example, fontName "Name.ttf" matches
        // "fonts/Name.ttf" once the prefix is removed, and the full prefixed path is what gets
        // returned.
        ArrayList<String> fonts = getFonts();
        String fontPath = null;

        for (int i = 0; i< fonts.size(); i++) {
            String bundledPath = fonts.get(i);
            String fileName = bundledPath.replace("fonts/","");
            if (fileName.equals(fontName)) {
                fontPath = bundledPath;
                break;
            }
        }

        if (fontPath != null) {
            return fontPath;
        }

        // Second pass, reached only when no bundled font matched: walks every text of every
        // definition in category order and returns the first fontname whose part after the last
        // slash equals fontName.
        for (int k = 0; k< categories.size(); k++) {
            LayoutDefinitionCategory layoutDefinitionCategory = categories.get(k);
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategory.layoutDefinitions;
            for (int j = 0; j< layoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
                if (layoutDefinition.texts != null) {
                    for (int i = 0; i< layoutDefinition.texts.size(); i++) {
                        String textFontPath = layoutDefinition.texts.get(i).fontname;
                        // Names starting with "fonts/" are skipped here. For example,
                        // "dir/sub/Name.ttf" gives "Name.ttf"; a name with no slash gives
                        // lastIndexOf -1, so substring(0) keeps the whole string.
                        if (!textFontPath.startsWith("fonts/")) {
                            int index = textFontPath.lastIndexOf("/");
                            String fileName = textFontPath.substring(index+1);
                            if (fileName.equals(fontName)) {
                                return textFontPath;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when neither pass matched, so fontPath is still null here.
        return fontPath;
    }


    /**
     * Loads the catalogue through getFrameList, which also rewrites the file, then scans every
     * definition of every category for the id.
     */
    public boolean isDownloaded(Context context, int layoutID) {
        LayoutDefMain layoutDefMain = getFrameList(context);

        for (int k = 0; k< layoutDefMain.categories.size(); k++) {
            LayoutDefinitionCategory layoutDefinitionCategory = layoutDefMain.categories.get(k);
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategory.layoutDefinitions;
            for (int j = 0; j< layoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
                // The null check comes first because comparing with an int unboxes layoutID, and
                // unboxing null would throw NullPointerException; definitions without an id are
                // skipped.
                if (layoutDefinition.layoutID != null) {
                    if (layoutDefinition.layoutID == layoutID) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Same search over a list the caller passes in, with no file access, so it also sees in-memory
     * additions that were never saved.
     */
    public boolean isDownloaded(int layoutID, ArrayList<LayoutDefinitionCategory> categories) {
        for (int k = 0; k< categories.size(); k++) {
            LayoutDefinitionCategory layoutDefinitionCategory = categories.get(k);
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategory.layoutDefinitions;
            for (int j = 0; j< layoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
                if (layoutDefinition.layoutID != null) {
                    if (layoutDefinition.layoutID == layoutID) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void addLayoutDefinition(Context context, LayoutDefinition layoutDefinition) {
        // The shape is set before storing, so the shape filters can place the new definition.
        layoutDefinition.setShape();
        LayoutDefMain layoutDefMain = getFrameList(context);
        // The new definition goes into the first category at index 0, so it is listed first.
        // updateFrame carries over entries only from the first saved category, so this is where it
        // survives a rebuild, provided its previewPath is not all digits.
        LayoutDefinitionCategory category = layoutDefMain.categories.get(0);
        category.layoutDefinitions.add(0,layoutDefinition);
        // Saved again after getFrameList's own write, so the file now contains the new entry.
        saveFrameList(context, layoutDefMain);
    }

    /**
     * Adds each given definition that is not saved yet to its categories,
     * creating the categories that do not exist.
     */
    public ArrayList<LayoutDefinitionCategory> getLayoutDefinitionsCategory(Context context, ArrayList<LayoutDefinition> layoutDefinitionsAll) {
        // The categories come from a freshly loaded catalogue and are changed only in memory;
        // nothing in this method saves them.
        ArrayList<LayoutDefinitionCategory> categories = getFrameList(context).categories;
        if (layoutDefinitionsAll != null) {
            for (LayoutDefinition layoutDefinition : layoutDefinitionsAll) {
                // The id check runs against the list as it grows, so a later item in
                // layoutDefinitionsAll with the same id is skipped once the first one has been
                // placed in at least one category.
                if (!isDownloaded(layoutDefinition.layoutID, categories)) {
                    layoutDefinition.setShape();
                    // newCategoryNames starts with all category names of the definition. Names that
                    // match an existing category are struck out, and each name left over becomes a
                    // new category that holds only this definition.
                    ArrayList<String> newCategoryNames = new ArrayList<>();
                    newCategoryNames.addAll(layoutDefinition.categoryName);
                    for (int catIndex = 0;catIndex<categories.size();catIndex++) {
                        LayoutDefinitionCategory category = categories.get(catIndex);
                        for (int i = 0; i< layoutDefinition.categoryName.size(); i++) {
                            String categoryName = layoutDefinition.categoryName.get(i);
                            // The definition is appended to every existing category whose name it
                            // lists, at the end rather than the front, unlike addLayoutDefinition.
                            if (categoryName.equals(category.catName)) {
                                newCategoryNames.remove(categoryName);
                                category.layoutDefinitions.add(layoutDefinition);
                            }
                        }
                    }

                    // Example: names ["A", "B"] with only "A" existing add the definition to "A"
                    // and append a new category "B" that holds just this definition.
                    for (int k = 0; k< newCategoryNames.size(); k++) {
                        ArrayList<LayoutDefinition> definitions = new ArrayList<>();
                        definitions.add(layoutDefinition);
                        categories.add(new LayoutDefinitionCategory(newCategoryNames.get(k), definitions));
                    }
                }
            }
        }

        return categories;
    }
}
