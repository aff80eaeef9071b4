package com.SoltaNia.FaceSwap.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named group of collage layouts, such as "pip" or "Grid".
 */
public class LayoutDefinitionCategory implements Serializable {
    public String catName;
    public ArrayList<LayoutDefinition> layoutDefinitions;

    public LayoutDefinitionCategory(String catName, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.catName = catName;
        this.layoutDefinitions = layoutDefinitions;
    }
}
