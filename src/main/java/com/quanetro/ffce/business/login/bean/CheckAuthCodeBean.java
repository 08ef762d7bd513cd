package com.quanetro.ffce.business.login.bean;

import com.quanetro.ffce.bean.BaseBean;

/**
 * Reply to an SMS code check: the token that the password reset then sends.
 */
public class CheckAuthCodeBean extends BaseBean {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
