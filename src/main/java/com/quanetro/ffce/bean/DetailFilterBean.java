/*
 * Serializable holder for one filter entry: an icon resource id as an int, a title and a checked
 * flag. All three are set by the only constructor and can be changed later through setters.
 */
package com.quanetro.ffce.bean;

import java.io.Serializable;

public class DetailFilterBean implements Serializable{

    private int iconDrawableId;
    private String titleName;
    /**
     * Read through isChecked() and written through setChecked, so the bean-style accessor names
     * drop the "is" prefix on the setter side.
     */
    private boolean isChecked;


    public DetailFilterBean(int iconDrawableId, String titleName, boolean isChecked) {
        this.iconDrawableId = iconDrawableId;
        this.titleName = titleName;
        this.isChecked = isChecked;
    }

    public int getIconDrawableId() {
        return iconDrawableId;
    }

    public void setIconDrawableId(int iconDrawableId) {
        this.iconDrawableId = iconDrawableId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
