package com.SoltaNia.FaceSwap.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The whole frame list, as the store saves it: its categories in order.
 */
public class LayoutDefMain implements Serializable {
    public ArrayList<LayoutDefinitionCategory> categories;

    public LayoutDefMain(ArrayList<LayoutDefinitionCategory> categories) {
        this.categories = categories;
    }
}
