/*
 * Wraps a single EntityBean that pairs a registration status string with a PersonalBean; both
 * levels are plain holders whose fields start null and are set only through the setters.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import com.quanetro.ffce.bean.PersonalBean;

public class ContactCheckResponseDataBean extends BaseBean {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean implements Serializable {
        /**
         * Kept as a raw string; this class attaches no meaning to its values and does not check
         * them.
         */
        private String registerStatus;
        private PersonalBean userDetail;

        public String getRegisterStatus() {
            return registerStatus;
        }

        public void setRegisterStatus(String registerStatus) {
            this.registerStatus = registerStatus;
        }

        public PersonalBean getUserDetail() {
            return userDetail;
        }

        public void setUserDetail(PersonalBean userDetail) {
            this.userDetail = userDetail;
        }
    }
}
