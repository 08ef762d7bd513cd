/*
 * Serializable holder for a sync timestamp plus two project lists. It serves both as the parsed
 * asset content and as the server patch merged into it.
 */
package com.quanetro.ffce.common;

import com.quanetro.ffce.business.certify.bean.BaseProjectBean;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseAggregateBean implements Serializable{
    /**
     * The loaders copy this from an applied patch.
     */
    private long since;
    /**
     * Merged by SubjectAggregateLoader.
     */
    private ArrayList<BaseProjectBean> subjects;
    /**
     * Merged by BaseAggregateLoader.
     */
    private ArrayList<BaseProjectBean> brands;

    public long getSince() {
        return since;
    }

    public void setSince(long since) {
        this.since = since;
    }

    public ArrayList<BaseProjectBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(ArrayList<BaseProjectBean> subjects) {
        this.subjects = subjects;
    }

    public ArrayList<BaseProjectBean> getBrands() {
        return brands;
    }

    public void setBrands(ArrayList<BaseProjectBean> brands) {
        this.brands = brands;
    }
}
