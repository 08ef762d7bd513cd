package com.quanetro.ffce.bean;

/**
 * Activity sign-up reply. entity.status: 1 applied, 2 profile incomplete, 3/4 real-name auth
 * missing, 5 already applied.
 */
public class SignUpResponseBean extends BaseBean {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
