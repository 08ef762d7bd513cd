package com.quanetro.ffce.bean;

import java.util.List;

/**
 * Reply of the media server's image upload: a success flag and the stored images, each with a
 * protocol-relative url ("//host/path").
 */
public class UploadImageBean2 {
    private boolean success;
    private List<ImgsBean> imgs;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
    }

    public static class ImgsBean {
        private String imageurl;

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }
    }
}
