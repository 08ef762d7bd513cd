/*
 * A response bean that carries the fields of BaseBean plus a list of project entries. Each entry
 * is a plain serializable record holding an id, a full name, a picture string, and province and
 * city regions typed by the home reply's region bean.
 */
package com.quanetro.ffce.business.authenticate.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of AuthApi.fetchUserSubjects: the projects the user may authenticate for.
 */
public class MyAuthProjectListResponseBean extends BaseBean {
    /**
     * Null until set. The setter stores the list it is given without copying, so changes made
     * through the getter's list show in this bean.
     */
    private ArrayList<EntityBean> entity;

    public ArrayList<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(ArrayList<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * One project bound to the user.
     */
    public static class EntityBean implements Serializable {
        /**
         * A primitive long, so an entry whose id was never set reads 0.
         */
        private long id;
        private String fullName;
        private String subjectPicture;
        /**
         * Province and city reuse MyAuthHomeResponseBean.RegionBean, so Java serialization can
         * write an entry only if that type is serializable too.
         */
        private MyAuthHomeResponseBean.RegionBean province;
        private MyAuthHomeResponseBean.RegionBean city;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getSubjectPicture() {
            return subjectPicture;
        }

        public void setSubjectPicture(String subjectPicture) {
            this.subjectPicture = subjectPicture;
        }

        public MyAuthHomeResponseBean.RegionBean getProvince() {
            return province;
        }

        public void setProvince(MyAuthHomeResponseBean.RegionBean province) {
            this.province = province;
        }

        public MyAuthHomeResponseBean.RegionBean getCity() {
            return city;
        }

        public void setCity(MyAuthHomeResponseBean.RegionBean city) {
            this.city = city;
        }
    }
}
