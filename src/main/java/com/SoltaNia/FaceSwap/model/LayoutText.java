package com.SoltaNia.FaceSwap.model;

import java.io.Serializable;

/**
 * A text that a layout carries, by the font it is set in: a bundled font under "fonts/" or a
 * downloaded font file.
 */
public class LayoutText implements Serializable {
    public String fontname;

    public LayoutText(String fontname) {
        this.fontname = fontname;
    }
}
