/*
 * Holds the result of the subject authorization check; SeckillRepository.seckillApplyAuthenticate
 * hands AuthorizedBean.class to its OkHttpCallback. The data sits one level down in an EntityBean
 * that carries two lists, and every field stays null until its setter runs.
 */
package com.quanetro.ffce.business.seckill.model;

import com.quanetro.ffce.bean.BaseBean;

import java.util.List;

/**
 * @desc 授权完成后 ～ bean
 */

public class AuthorizedBean extends BaseBean {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Static nested, so it can be created without an outer AuthorizedBean instance.
     */
    public static class EntityBean {

        private List<AuthInfoEntity> authSubjects;
        private List<SubjectRequirementEntry> requirementEntries;

        public List<AuthInfoEntity> getAuthSubjects() {
            return authSubjects;
        }

        public void setAuthSubjects(List<AuthInfoEntity> authSubjects) {
            this.authSubjects = authSubjects;
        }

        public List<SubjectRequirementEntry> getRequirementEntries() {
            return requirementEntries;
        }

        public void setRequirementEntries(List<SubjectRequirementEntry> requirementEntries) {
            this.requirementEntries = requirementEntries;
        }

    }
}
