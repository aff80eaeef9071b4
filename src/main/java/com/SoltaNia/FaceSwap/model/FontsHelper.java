package com.SoltaNia.FaceSwap.model;

import java.util.ArrayList;

/**
 * The asset paths of the text fonts, the same list the frame-list store keeps.
 */
public class FontsHelper {
    public static final ArrayList<String> fonts = SaveSerializableFile.getInstance().getFonts();
}
