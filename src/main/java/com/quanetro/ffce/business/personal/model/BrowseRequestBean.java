/*
 * Carries an int type and a list of string ids; ids stays null until setIds is called, and type
 * defaults to 0.
 */
package com.quanetro.ffce.business.personal.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BrowseRequestBean implements Serializable {
    private int type;
    private ArrayList<String> ids;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<String> getIds() {
        return ids;
    }

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }
}
