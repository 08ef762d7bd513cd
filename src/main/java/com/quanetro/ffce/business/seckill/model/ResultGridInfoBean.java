/*
 * Immutable holder of a single int image id, fixed at construction.
 */
package com.quanetro.ffce.business.seckill.model;

public class ResultGridInfoBean {

    private int imageId ;

    public ResultGridInfoBean(int imageId) {
        this.imageId = imageId;
    }

    public int getImageId(){
        return  imageId;
    }
}
