package com.quanetro.ffce.business.map3d.bean;

/**
 * One row of the map's extra-data table Indoor_Business (DaoUtil): the business id, its type code,
 * its height and the outline as alternating x, y values.
 */
public class DaoBean {

    private String bnId;
    private String bnType;
    private String bnHigh;
    private double[] arr;

    public String getBnId() {
        return bnId;
    }

    public void setBnId(String bnId) {
        this.bnId = bnId;
    }

    public String getBnType() {
        return bnType;
    }

    public void setBnType(String bnType) {
        this.bnType = bnType;
    }

    public String getBnHigh() {
        return bnHigh;
    }

    public void setBnHigh(String bnHigh) {
        this.bnHigh = bnHigh;
    }

    public double[] getArr() {
        return arr;
    }

    public void setArr(double[] arr) {
        this.arr = arr;
    }
}
