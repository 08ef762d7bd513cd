package com.quanetro.ffce.view;

import java.io.Serializable;

/**
 * One photo slot of the add-photo grids: the local file path of a picked photo and, once uploaded,
 * its server url ("ERROR" when the upload failed); uploading is set while the upload runs.
 */
public class AddPhotoBean implements Serializable {

    private String path;
    private String url;
    private boolean uploading;

    public AddPhotoBean() {
    }

    public AddPhotoBean(String path, String url) {
        this.path = path;
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
