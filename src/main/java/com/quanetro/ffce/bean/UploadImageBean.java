package com.quanetro.ffce.bean;

/**
 * Reply of the app's own image upload: status 20000 carries the stored image's id.
 */
public class UploadImageBean extends BaseBean {
    private String imgId;

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }
}
