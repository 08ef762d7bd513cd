package com.quanetro.ffce.business.certify.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Audit log of one certification (CertifyApi.fetchCertifyDetail): the entries, oldest first.
 */
public class CertifyLogBean extends BaseBean {
    private ArrayList<MyCertifyBrandDetailBean> entity;

    public ArrayList<MyCertifyBrandDetailBean> getEntity() {
        return entity;
    }

    public void setEntity(ArrayList<MyCertifyBrandDetailBean> entity) {
        this.entity = entity;
    }

    /**
     * One audit step: its status code as text (1 sent, 5 in review, 10 passed, 15 refused), the
     * reviewer's message and the time.
     */
    public static class MyCertifyBrandDetailBean implements Serializable {
        private String status;
        private String content;
        private long auditTime;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(long auditTime) {
            this.auditTime = auditTime;
        }
    }
}
