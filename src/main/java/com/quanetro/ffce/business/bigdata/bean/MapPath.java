/*
 * Holds a list of ItemPath values that starts as an empty ArrayList and that setPaths can replace.
 */
package com.quanetro.ffce.business.bigdata.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapPath implements Serializable {

    private List<ItemPath> paths = new ArrayList<>();

    public List<ItemPath> getPaths() {
        return paths;
    }

    public void setPaths(List<ItemPath> paths) {
        this.paths = paths;
    }
}
