/*
 * Wraps one EntityBean holding a call detail id, two time counters and two lists of StarBean
 * evaluation options, each option being an id and tag pair. StarBean's two-argument constructor
 * lets code build such options directly. callDetailId is an int, like the one in
 * VoipEvaluationRequestBean, so it can be passed to setCallDetailId without conversion.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;

import java.util.List;

public class VoipCallDetailBean extends BaseBean {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        private int callDetailId;
        private int elapsedTime;//已拨时长
        private int restTime;//剩余拨打时长
        /**
         * Null until set, not an empty list.
         */
        private List<StarBean> fiveStarsCallEvaluates;//五星通话评价
        private List<StarBean> commonCallEvaluates;//通话评价

        public int getCallDetailId() {
            return callDetailId;
        }

        public void setCallDetailId(int callDetailId) {
            this.callDetailId = callDetailId;
        }

        public int getElapsedTime() {
            return elapsedTime;
        }

        public void setElapsedTime(int elapsedTime) {
            this.elapsedTime = elapsedTime;
        }

        public int getRestTime() {
            return restTime;
        }

        public void setRestTime(int restTime) {
            this.restTime = restTime;
        }

        public List<StarBean> getFiveStarsCallEvaluates() {
            return fiveStarsCallEvaluates;
        }

        public void setFiveStarsCallEvaluates(List<StarBean> fiveStarsCallEvaluates) {
            this.fiveStarsCallEvaluates = fiveStarsCallEvaluates;
        }

        public List<StarBean> getCommonCallEvaluates() {
            return commonCallEvaluates;
        }

        public void setCommonCallEvaluates(List<StarBean> commonCallEvaluates) {
            this.commonCallEvaluates = commonCallEvaluates;
        }
    }

    public static class StarBean{
        /**
         * Declaring the two-argument constructor removes the implicit default one, so this empty
         * constructor keeps new StarBean() available.
         */
        public StarBean(){}

        /**
         * The tag argument is stored in evaluationTag.
         */
        public StarBean(int id, String tag) {
            this.id = id;
            this.evaluationTag = tag;
        }

        private int id;
        private String evaluationTag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEvaluationTag() {
            return evaluationTag;
        }

        public void setEvaluationTag(String evaluationTag) {
            this.evaluationTag = evaluationTag;
        }
    }
}
