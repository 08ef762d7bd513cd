/*
 * Serializable filter option whose title and id are fixed at construction, since there are no
 * setters for them; only the selected flag can change afterwards.
 */
package com.quanetro.ffce.bean;

import java.io.Serializable;

public class IntentionFilterBean implements Serializable{

    private String titleName;
    private String titleId;
    /**
     * The constructor does not set this, so every new option starts unselected (false).
     */
    private boolean selected;

    public IntentionFilterBean(String titleName, String titleId) {
        this.titleName = titleName;
        this.titleId = titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitleId() {
        return titleId;
    }
}
