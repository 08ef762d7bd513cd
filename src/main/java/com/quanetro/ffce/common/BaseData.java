/*
 * Id and name node for tree-shaped data, with an optional parent link and a child list. Equality
 * is decided by the toString text, so only id and name count.
 */
package com.quanetro.ffce.common;

import java.io.Serializable;
import java.util.ArrayList;

public final class BaseData implements Serializable {
    private BaseData parent;
    private final int id;
    private final String name;
    /**
     * Stays null until setChildItems is called.
     */
    private ArrayList<BaseData> childItems;

    public BaseData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public BaseData(BaseData parent, int id, String name) {
        this.parent = parent;
        this.id = id;
        this.name = name;
    }

    public BaseData getParent() {
        return parent;
    }

    public void setParent(BaseData parent) {
        this.parent = parent;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<BaseData> getChildItems() {
        return childItems;
    }

    public void setChildItems(ArrayList<BaseData> childItems) {
        this.childItems = childItems;
    }

    @Override
    public String toString() {
        return "BaseData{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Compares the toString output, so parent and children are ignored. BaseData(1, "A") equals
     * new BaseData(p, 1, "A"), while (1, "A") and (2, "A") differ.
     */
    @Override
    public boolean equals(Object ob) {
        if (!(ob instanceof BaseData)) {
            return false;
        } else {
            BaseData item = (BaseData) ob;
            return toString().equals(item.toString()) ;
        }
    }
}
