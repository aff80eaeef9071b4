/*
 * Holds two static tables of Effect objects that the editor reads and changes in place. In
 * effectConfigs the first entry is a filter slot with an empty rule, and each later entry is an
 * adjustment whose getConfig returns its rule followed by its current value; effects holds the
 * filters that can fill that slot.
 */
package com.SoltaNia.FaceSwap.gpuImagePlusHelper;

import com.SoltaNia.FaceSwap.R;

/**
 * The renderer's rules. effectConfigs is the chain the editor applies: [0] holds the chosen
 * filter, the adjustments follow. effects lists the filters to choose from.
 */
public class EffectsHelper {

    public static final Effect[] effectConfigs = {
            new Effect("Filter", R.drawable.effect_filter, ""),
            new Effect("Brightness", R.drawable.effect_brightness, "@adjust brightness", -1, 1, 0, false),
            new Effect("Contrast", R.drawable.effect_contrast, "@adjust contrast", 0.2f, 2, 1, false),
            new Effect("Saturation", R.drawable.effect_saturation, "@adjust saturation", 0, 2, 1, false),
            new Effect("Exposure", R.drawable.effect_exposure, "@adjust exposure", -2, 2, 0, false),
            new Effect("Sharpen", R.drawable.effect_sharpen, "@adjust sharpen", 0, 10, 0, false)};

    public static final Effect[] effects = {
            new Effect("Original", R.drawable.filter_original, ""),
            new Effect("Mono", R.drawable.filter_mono, "@adjust saturation 0"),
            new Effect("Warm", R.drawable.filter_warm, "@adjust whitebalance 0.4 1"),
            new Effect("Cool", R.drawable.filter_cool, "@adjust whitebalance -0.4 1"),
            new Effect("Vivid", R.drawable.filter_vivid, "@adjust saturation 1.6 @adjust contrast 1.2"),
            new Effect("Fade", R.drawable.filter_fade, "@adjust contrast 0.7 @adjust brightness 0.1")};
}
