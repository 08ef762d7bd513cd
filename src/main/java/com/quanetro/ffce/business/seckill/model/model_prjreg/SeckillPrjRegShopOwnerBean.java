package com.quanetro.ffce.business.seckill.model.model_prjreg;

/**
 * The current user as first contact of a shop registration: id, name, position and mobile.
 */
public class SeckillPrjRegShopOwnerBean {
    public int id;
    public String name;
    public String position;
    public String mobile;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
