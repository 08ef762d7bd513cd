/*
 * Holds a gift-deal detail response: a set of counters plus two lists, one of gift entries and one
 * of transaction-intention entries. The gift entries carry an id and a numeric status. The
 * intention entries carry ids, a PersonalBean, contract counters, a long date value and an auth
 * int. The outer bean extends BaseBean and wraps everything in one EntityBean, so callers go
 * through getEntity() before reading any count or list. Every member is a plain field with a
 * getter and setter, and nothing is computed, checked or copied.
 */
package com.quanetro.ffce.business.dealgift.bean;

import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.PersonalBean;

import java.io.Serializable;
import java.util.List;

public class DealGiftDetailBean extends BaseBean {


    /**
     * Null until setEntity is called, and getEntity then returns null, so callers must check it
     * before reading counts or lists.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * The five counters are stored apart from the lists. Nothing here keeps total equal to a list
     * size or to the sum of the other counts, so each value is whatever its setter last received,
     * or 0 by default.
     */
    public static class EntityBean implements Serializable {

        private int total;
        private int waitConfirmCount;
        private int alreadyConfirmCount;
        private int negotiateWaitConfirmCount;
        private int successCount;
        /**
         * Both lists stay null, not empty, when never set. The setters keep the caller's list
         * reference, so later changes to that list show through the getters.
         */
        private List<GiftListBean> giftList;
        private List<TransactionIntentionEntriesBean> transactionIntentionEntries;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getWaitConfirmCount() {
            return waitConfirmCount;
        }

        public void setWaitConfirmCount(int waitConfirmCount) {
            this.waitConfirmCount = waitConfirmCount;
        }

        public int getAlreadyConfirmCount() {
            return alreadyConfirmCount;
        }

        public void setAlreadyConfirmCount(int alreadyConfirmCount) {
            this.alreadyConfirmCount = alreadyConfirmCount;
        }

        public int getNegotiateWaitConfirmCount() {
            return negotiateWaitConfirmCount;
        }

        public void setNegotiateWaitConfirmCount(int negotiateWaitConfirmCount) {
            this.negotiateWaitConfirmCount = negotiateWaitConfirmCount;
        }

        public int getSuccessCount() {
            return successCount;
        }

        public void setSuccessCount(int successCount) {
            this.successCount = successCount;
        }

        public List<GiftListBean> getGiftList() {
            return giftList;
        }

        public void setGiftList(List<GiftListBean> giftList) {
            this.giftList = giftList;
        }

        public List<TransactionIntentionEntriesBean> getTransactionIntentionEntries() {
            return transactionIntentionEntries;
        }

        public void setTransactionIntentionEntries(List<TransactionIntentionEntriesBean> transactionIntentionEntries) {
            this.transactionIntentionEntries = transactionIntentionEntries;
        }

        /**
         * One gift entry. status is a bare int whose meanings are not defined in this class, so
         * comparisons must use the values the producer sends.
         */
        public static class GiftListBean implements Serializable {

            private String id;
            private int status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * One intention with its transaction. intentionId here is an int, while
         * DealGiftTranRequestBean keeps its intentionId as a String, so moving the value from one
         * to the other needs a conversion such as String.valueOf.
         */
        public static class TransactionIntentionEntriesBean implements Serializable {

            private int intentionId;

            private int transactionId;
            /**
             * May be null when absent; the getter returns the stored reference as is.
             */
            private PersonalBean userDetail;

            public int getIntentionId() {
                return intentionId;
            }

            public void setIntentionId(int intentionId) {
                this.intentionId = intentionId;
            }

            public int getTransactionId() {
                return transactionId;
            }

            public void setTransactionId(int transactionId) {
                this.transactionId = transactionId;
            }

            public PersonalBean getUserDetail() {
                return userDetail;
            }

            public void setUserDetail(PersonalBean userDetail) {
                this.userDetail = userDetail;
            }

            /**
             * These fields are declared after the accessors above but belong to the same entry,
             * and each defaults to 0 until set.
             */
            private int contractStatus;
            private int alreadyUpContractCount;
            private int passContractCount;
            /**
             * Held as a long, unlike the int fields around it, so it can take values beyond the
             * int range. No unit or conversion is applied here.
             */
            private long intentionDate;
            private int intentionAuth;

            public int getContractStatus() {
                return contractStatus;
            }

            public void setContractStatus(int contractStatus) {
                this.contractStatus = contractStatus;
            }

            public int getAlreadyUpContractCount() {
                return alreadyUpContractCount;
            }

            public void setAlreadyUpContractCount(int alreadyUpContractCount) {
                this.alreadyUpContractCount = alreadyUpContractCount;
            }

            public int getPassContractCount() {
                return passContractCount;
            }

            public void setPassContractCount(int passContractCount) {
                this.passContractCount = passContractCount;
            }

            public long getIntentionDate() {
                return intentionDate;
            }

            public void setIntentionDate(long intentionDate) {
                this.intentionDate = intentionDate;
            }

            public int getIntentionAuth() {
                return intentionAuth;
            }

            public void setIntentionAuth(int intentionAuth) {
                this.intentionAuth = intentionAuth;
            }

        }
    }

}
