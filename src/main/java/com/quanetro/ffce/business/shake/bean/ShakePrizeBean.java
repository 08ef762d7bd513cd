/*
 * Wraps the result of a single shake in BaseBean as one ShakePrizeEntity holding the prize id,
 * name, picture id and property type. The entity is Serializable, so it can be put into an Intent
 * or Bundle extra on its own.
 */
package com.quanetro.ffce.business.shake.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.io.Serializable;

public class ShakePrizeBean extends BaseBean {
    private ShakePrizeEntity entity;

    public ShakePrizeEntity getEntity() {
        return entity;
    }

    public void setEntity(ShakePrizeEntity entity) {
        this.entity = entity;
    }


    /**
     * Plain data holder; the setters store values without checks, and an unset id or propertyType
     * reads as 0.
     */
    public static class ShakePrizeEntity implements Serializable {
        private long id;
        private String name;
        private String picId0;
        private int propertyType;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicId0() {
            return picId0;
        }

        public void setPicId0(String picId0) {
            this.picId0 = picId0;
        }

        public int getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(int propertyType) {
            this.propertyType = propertyType;
        }
    }
}
