/*
 * Pairs a building name with an ordered list of floor rows. The list is stored by reference, so
 * the constructor and setFloors keep the caller's own list, and later changes to it show through
 * getFloors.
 */
package com.quanetro.ffce.business.certify.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A building with its floors, each floor an AddBuildingBean carrying its floor plan.
 */
public class BuildingBean implements Serializable {
    private String name;
    private ArrayList<AddBuildingBean> floors;

    public BuildingBean() {
    }

    public BuildingBean(String name, ArrayList<AddBuildingBean> floors) {
        this.name = name;
        this.floors = floors;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<AddBuildingBean> getFloors() {
        return floors;
    }

    public void setFloors(ArrayList<AddBuildingBean> floors) {
        this.floors = floors;
    }
}
