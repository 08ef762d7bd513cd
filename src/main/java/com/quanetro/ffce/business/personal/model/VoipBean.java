/*
 * Wraps one EntityBean of call data (a safety number, a remaining call time and a call identifier)
 * behind a plain getter and setter; entity is null until it is set.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;

public class VoipBean extends BaseBean {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private String safetyNumber;
        /**
         * int, so it reads 0 both when unset and when no time is left; its unit is not fixed here.
         */
        private int restCallTime;
        private String callIdentifier;

        public String getSafetyNumber() {
            return safetyNumber;
        }

        public void setSafetyNumber(String safetyNumber) {
            this.safetyNumber = safetyNumber;
        }

        public int getRestCallTime() {
            return restCallTime;
        }

        public void setRestCallTime(int restCallTime) {
            this.restCallTime = restCallTime;
        }

        public String getCallIdentifier() {
            return callIdentifier;
        }

        public void setCallIdentifier(String callIdentifier) {
            this.callIdentifier = callIdentifier;
        }
    }
}
