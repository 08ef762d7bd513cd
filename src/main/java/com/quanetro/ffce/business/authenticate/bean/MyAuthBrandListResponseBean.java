/*
 * The user's brand list, where each brand's business types are kept as a list of names. The item
 * type is Serializable so one brand can travel in an intent extra.
 */
package com.quanetro.ffce.business.authenticate.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of AuthApi.fetchUserBrands: the brands the user may authenticate for.
 */
public class MyAuthBrandListResponseBean extends BaseBean {
    /**
     * Null when the reply has no list. AuthBrandActivity shows the empty layout for null and for
     * an empty list alike.
     */
    private ArrayList<EntityBean> entity;

    public ArrayList<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(ArrayList<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * One brand bound to the user, with its business types.
     */
    public static class EntityBean implements Serializable {
        /**
         * The brand's numeric id, held as long.
         */
        private long id;
        private String zhName;
        private String enName;
        /**
         * The form this value arrives in is not a final URL. AuthBrandFillCardActivity passes it
         * through UIHelper.buildImageUrl before loading.
         */
        private String logo;
        /**
         * AuthBrandFillCardActivity joins these names with "/" for its header; a null list gives
         * an empty line.
         */
        private ArrayList<BusinessTypeEntityListBean> businessTypeEntityList;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getZhName() {
            return zhName;
        }

        public void setZhName(String zhName) {
            this.zhName = zhName;
        }

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public ArrayList<BusinessTypeEntityListBean> getBusinessTypeEntityList() {
            return businessTypeEntityList;
        }

        public void setBusinessTypeEntityList(ArrayList<BusinessTypeEntityListBean> businessTypeEntityList) {
            this.businessTypeEntityList = businessTypeEntityList;
        }
        /**
         * Only the name is carried. This class is distinct from the identically named class inside
         * MyAuthHomeResponseBean.BrandDetailBean, so lists of one cannot be assigned to the other.
         */
        public static class BusinessTypeEntityListBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
