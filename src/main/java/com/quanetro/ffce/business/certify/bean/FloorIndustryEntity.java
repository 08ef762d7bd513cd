/*
 * Describes one building of a project: its name, an optional subject id and its floors, where each
 * floor pairs a floor label with a picture id. It is either built empty and filled through
 * setters, or built from a BuildingBean whose floors are turned into Floor items.
 */
package com.quanetro.ffce.business.certify.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FloorIndustryEntity implements Serializable {
    /**
     * Set only through setSubjectId, never by the BuildingBean constructor.
     */
    private Integer                 subjectId;
    private String              buildingName;
    private ArrayList<Floor> floor;

    public static class Floor implements Serializable {
        private String buildingFloor; // 楼层
        private String              picId; // 照片id

        public Floor() {
        }

        public Floor(String buildingFloor, String picId) {
            this.buildingFloor = buildingFloor;
            this.picId = picId;
        }

        public String getBuildingFloor() {
            return buildingFloor;
        }

        public void setBuildingFloor(String buildingFloor) {
            this.buildingFloor = buildingFloor;
        }

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }
    }

    public FloorIndustryEntity() {
    }
    
    /**
     * Each AddBuildingBean's name becomes the floor label and its server name becomes the picId.
     * With null or empty floors, the floor list stays null rather than empty.
     */
    public FloorIndustryEntity(BuildingBean bean) {
        this.buildingName = bean.getName();

        ArrayList<AddBuildingBean> floors = bean.getFloors();
        if (floors != null && floors.size() > 0) {
            this.floor = new ArrayList<>();
            for (AddBuildingBean buildingBean : floors) {
                Floor f = new Floor(buildingBean.getName(), buildingBean.getServerName());
                this.floor.add(f);
            }
        }
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public ArrayList<Floor> getFloor() {
        return floor;
    }

    public void setFloor(ArrayList<Floor> floor) {
        this.floor = floor;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }


}
