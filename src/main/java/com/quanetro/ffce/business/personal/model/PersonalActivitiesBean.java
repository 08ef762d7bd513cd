/*
 * Holds a response whose one entity carries two lists of BannerBean, activities and banners,
 * reached as getEntity() then getActivities() or getBanners(). Each level is null until its setter
 * runs.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;
import com.quanetro.ffce.ui.base.BannerBean;

public class PersonalActivitiesBean extends BaseBean {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Neither list is initialized, so callers must check for null before iterating. Each setter
     * keeps the caller's own list object, not a copy, so later edits to that list show through
     * this bean.
     */
    public static class EntityBean implements Serializable {
        private ArrayList<BannerBean> activities;
        private ArrayList<BannerBean> banners;

        public ArrayList<BannerBean> getActivities() {
            return activities;
        }

        public void setActivities(ArrayList<BannerBean> activities) {
            this.activities = activities;
        }

        public ArrayList<BannerBean> getBanners() {
            return banners;
        }

        public void setBanners(ArrayList<BannerBean> banners) {
            this.banners = banners;
        }
    }
}
