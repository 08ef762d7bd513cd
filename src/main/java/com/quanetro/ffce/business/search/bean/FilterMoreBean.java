package com.quanetro.ffce.business.search.bean;

import java.io.Serializable;

/**
 * What the "筛选" drop menu submits: a min/max range (area or capital, as the page reads it) and
 * the chosen period id, -1 for no limit. A field left blank stays null.
 */
public class FilterMoreBean implements Serializable {
    private Double min;
    private Double max;
    private Integer duringTime;

    public Double getMin() {
        return min;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public Double getMax() {
        return max;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public Integer getDuringTime() {
        return duringTime;
    }

    public void setDuringTime(Integer duringTime) {
        this.duringTime = duringTime;
    }
}
