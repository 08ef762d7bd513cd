/*
 * Wraps a single PersonalBean user inside an entity, so callers read it as getEntity().getUser().
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import com.quanetro.ffce.bean.PersonalBean;

public class PersonalCenterHomeDataBean extends BaseBean {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Both the entity and its user start null, so each step of that chain needs a null check.
     */
    public static class EntityBean implements Serializable {
        private PersonalBean user;

        public PersonalBean getUser() {
            return user;
        }

        public void setUser(PersonalBean user) {
            this.user = user;
        }
    }
}
