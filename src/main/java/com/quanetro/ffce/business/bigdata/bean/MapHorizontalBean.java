/*
 * Pairs an int count with a name for one kind of place; both are set through the constructor and
 * can be changed by setters.
 */
package com.quanetro.ffce.business.bigdata.bean;

/**
 * 周边地图的一类地点及其数量
 */
public class MapHorizontalBean {
    private int value;
    private String name;
    public MapHorizontalBean(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
