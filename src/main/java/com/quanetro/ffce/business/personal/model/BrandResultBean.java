package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.util.ArrayList;

public class BrandResultBean extends BaseBean {
    private ArrayList<EntityBean> entity;

    public ArrayList<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(ArrayList<EntityBean> entity) {
        this.entity = entity;
    }

    /** A row of My brands: the publish forms read it as the brand it is. */
    public static class EntityBean extends MyBrandDataBean.EntityBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
