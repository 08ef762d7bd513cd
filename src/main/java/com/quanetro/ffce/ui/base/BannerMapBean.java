package com.quanetro.ffce.ui.base;

/**
 * The referenceAuth JSON of a 3-D map banner (category 78): which map and project to open.
 */
public class BannerMapBean {

    private String mapNo;
    private String subjectId;
    private String subjectName;

    public String getMapNo() {
        return mapNo;
    }

    public void setMapNo(String mapNo) {
        this.mapNo = mapNo;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
