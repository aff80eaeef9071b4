/*
 * Declares the built-in content as static tables built once when the class loads: three groups of
 * sticker categories, the border drawables and the picture-in-picture layouts. The layout list is
 * filled by the static block below and is a mutable ArrayList shared by every reader.
 */
package com.SoltaNia.FaceSwap.model;

import com.SoltaNia.FaceSwap.R;

import java.util.ArrayList;

/**
 * The built-in content: sticker categories, borders and the picture-in-picture layouts.
 */
public class DataHelper {

    /**
     * Each category uses its first sticker as its tab icon.
     */
    public static final Category[] categoriesEditBody = {
            new Category("Hair", R.drawable.sticker_hair_1, new int[]{R.drawable.sticker_hair_1, R.drawable.sticker_hair_2}),
            new Category("Beard", R.drawable.sticker_beard_1, new int[]{R.drawable.sticker_beard_1, R.drawable.sticker_beard_2}),
            new Category("Tattoo", R.drawable.sticker_tattoo_1, new int[]{R.drawable.sticker_tattoo_1, R.drawable.sticker_tattoo_2})};

    public static final Category[] categoriesAccessories = {
            new Category("Glasses", R.drawable.sticker_glasses_1, new int[]{R.drawable.sticker_glasses_1, R.drawable.sticker_glasses_2}),
            new Category("Hats", R.drawable.sticker_hat_1, new int[]{R.drawable.sticker_hat_1, R.drawable.sticker_hat_2})};

    public static final Category[] categoriesStickers = {
            new Category("Emoji", R.drawable.sticker_emoji_1, new int[]{R.drawable.sticker_emoji_1, R.drawable.sticker_emoji_2}),
            new Category("Love", R.drawable.sticker_love_1, new int[]{R.drawable.sticker_love_1, R.drawable.sticker_love_2})};

    /**
     * Index 0 is no border.
     */
    public static final int[] borders = {0, R.drawable.border_1, R.drawable.border_2, R.drawable.border_3, R.drawable.border_4};

    /**
     * Picture in picture: the first photo fills the layout blurred, the second sits inside it.
     */
    public static final ArrayList<LayoutDefinition> layoutDefinitions = new ArrayList<>();

    static {
        // The layout is 450 by 450, so setShape makes it SQUARE. The inner cell runs from 75 to
        // 375 on both axes, leaving an even 75 margin, and framesCount 2 matches the two cells.
        ArrayList<Frame> frames1 = new ArrayList<>();
        frames1.add(new Frame(0, 0, 450, 450, true, null));
        frames1.add(new Frame(75, 75, 300, 300, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames1, String.valueOf(R.mipmap.pip_1), 450, 450, 2));

        // At 450 by 700, setShape gives PORTRAIT. The inner cell spans 75 to 375 across and 150 to
        // 550 down, so it stays centred with margins of 75 and 150.
        ArrayList<Frame> frames2 = new ArrayList<>();
        frames2.add(new Frame(0, 0, 450, 700, true, null));
        frames2.add(new Frame(75, 150, 300, 400, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames2, String.valueOf(R.mipmap.pip_2), 450, 700, 2));
    }
}
