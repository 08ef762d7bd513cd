/*
 * Carries the data of an intention being composed between a sender and a receiver, wrapped in an
 * entity object under the base bean. The entity holds both users, the subjects and brands each
 * side can offer, and their requirement lists. For subjects it also keeps a confirmed selection.
 * Confirm copies the indices of the currently checked subjects into a list, and cancel rewrites
 * every subject's checked flag from that list, so checks made after the last confirm are undone.
 * The sender and receiver sides use separate lists and methods and never touch each other.
 */
package com.quanetro.ffce.business.intention.bean;

import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class SendIntentionBean extends BaseBean {

    /**
     * senderSubjects : [{"id":0,"name":"string","outline":"string","introduceUrl":"string","isChecked":true}]
     * senderBrands : [{"id":"string","name":"string","logo":"string","introduce":"string","type":"string","introduceUrl":"string","isChecked":true}]
     * receiverSubjects : [{"id":0,"name":"string","outline":"string","introduceUrl":"string","isChecked":true}]
     * receiverBrands : [{"id":"string","name":"string","logo":"string","introduce":"string","type":"string","introduceUrl":"string","isChecked":true}]
     * senderBrandRequirements : []
     * receiverBrandRequirements : []
     * sender : {"name":"string","logo":"string","mobile":"string","company":"string","userId":"string"}
     * receiver : {"name":"string","logo":"string","mobile":"string","company":"string","userId":"string"}
     */

    private EntityBean entity;


    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Each getter returns the list reference it holds, so a caller that edits a returned subject
     * list also changes what confirm and cancel work on.
     */
    public static class EntityBean {
        private UserBean sender;
        private UserBean receiver;
        private List<ChoiseProjectsBean> senderSubjects;
        private List<ChoiseBrandsBean> senderBrands;
        private List<ChoiseBrandsBean> receiverBrands;
        private List<ChoiseProjectsBean> receiverSubjects;
        /**
         * Brand requirement lists are typed with a wildcard, so elements can be read only as
         * Object, and nothing of a specific type can be added through these references.
         */
        private List<?> senderBrandRequirements;
        private List<?> receiverBrandRequirements;
        private List<IntentionProjectBean> senderSubjectRequirements;
        private List<IntentionProjectBean> receiversubjectRequirements;

        public int selectSenderBrands = -1;
        public int selectReceiverBrands = -1;
        /**
         * Both selection lists are created empty and hold positions in the matching subject list,
         * not ids. They stay meaningful only while that list keeps the same order and length.
         */
        public List<Integer> selectSenderSubjeccts = new ArrayList<>();
        public List<Integer> selectReceiverSubjeccts = new ArrayList<>();


        /**
         * Takes a snapshot of the sender side. After the call the list holds, in ascending order,
         * the index of each sender subject whose flag is true. For three subjects checked as true,
         * false, true the list becomes [0, 2]. A null or empty subject list leaves the snapshot
         * empty.
         */
        public void confirmSelectSenderSubjeccts() {
            // Removing a list's own elements from itself empties it, so an earlier snapshot never
            // mixes with the new one.
            selectSenderSubjeccts.removeAll(selectSenderSubjeccts);
            if (senderSubjects != null&&senderSubjects.size()>0){
                for (int i = 0;i< senderSubjects.size();i++){
                    if (senderSubjects.get(i).isChecked)
                        selectSenderSubjeccts.add(i);
                }
            }
        }

        /**
         * Rolls the sender subjects back to the last snapshot. Continuing the example, if subject
         * 1 is checked afterwards, cancel clears all three flags and sets 0 and 2 again, leaving
         * true, false, true. With no snapshot entries every flag ends false. With a null subject
         * list nothing changes.
         */
        public void cancelSelectSenderSubjeccts() {
            if (selectSenderSubjeccts != null) {
                if (selectSenderSubjeccts.size() == 0) {
                    if (senderSubjects != null && senderSubjects.size() > 0) {
                        for (ChoiseProjectsBean choiseProjectsBean : senderSubjects) {
                            choiseProjectsBean.isChecked = false;
                        }
                    }
                } else {
                    if (senderSubjects != null && senderSubjects.size() > 0) {
                        for (ChoiseProjectsBean choiseProjectsBean : senderSubjects) {
                            choiseProjectsBean.isChecked = false;
                        }
                        // Each stored index is passed to get. If the subject list has become
                        // shorter than a stored index since the last confirm, this throws
                        // IndexOutOfBoundsException.
                        for (int i : selectSenderSubjeccts) {
                            senderSubjects.get(i).isChecked = true;
                        }
                    }
                }
            }
        }

        /**
         * Builds the same snapshot as the sender version, from the receiver subjects into the
         * receiver selection list.
         */
        public void confirmSelectReceiverSubjeccts() {
            selectReceiverSubjeccts.removeAll(selectReceiverSubjeccts);
            if (receiverSubjects != null&&receiverSubjects.size()>0){
                for (int i = 0;i< receiverSubjects.size();i++){
                    if (receiverSubjects.get(i).isChecked)
                        selectReceiverSubjeccts.add(i);
                }
            }
        }

        /**
         * Applies the same rollback as the sender version to the receiver subjects, using the
         * receiver selection list. It has the same reliance on the stored indices still being in
         * range.
         */
        public void cancelSelectReceiverSubjeccts() {
            if (selectReceiverSubjeccts != null) {
                if (selectReceiverSubjeccts.size() == 0) {
                    if (receiverSubjects != null && receiverSubjects.size() > 0) {
                        for (ChoiseProjectsBean choiseProjectsBean : receiverSubjects) {
                            choiseProjectsBean.isChecked = false;
                        }
                    }
                } else {
                    if (receiverSubjects != null && receiverSubjects.size() > 0) {
                        for (ChoiseProjectsBean choiseProjectsBean : receiverSubjects) {
                            choiseProjectsBean.isChecked = false;
                        }
                        for (int i : selectReceiverSubjeccts) {
                            receiverSubjects.get(i).isChecked = true;
                        }
                    }
                }
            }
        }

        public List<IntentionProjectBean> getSenderSubjectRequirements() {
            return senderSubjectRequirements;
        }

        public void setSenderSubjectRequirements(List<IntentionProjectBean> senderSubjectRequirements) {
            this.senderSubjectRequirements = senderSubjectRequirements;
        }

        public List<IntentionProjectBean> getReceiversubjectRequirements() {
            return receiversubjectRequirements;
        }

        public void setReceiversubjectRequirements(List<IntentionProjectBean> receiversubjectRequirements) {
            this.receiversubjectRequirements = receiversubjectRequirements;
        }

        public UserBean getSender() {
            return sender;
        }

        public void setSender(UserBean sender) {
            this.sender = sender;
        }

        public UserBean getReceiver() {
            return receiver;
        }

        public void setReceiver(UserBean receiver) {
            this.receiver = receiver;
        }

        public List<ChoiseProjectsBean> getSenderSubjects() {
            return senderSubjects;
        }

        public void setSenderSubjects(List<ChoiseProjectsBean> senderSubjects) {
            this.senderSubjects = senderSubjects;
        }

        public List<ChoiseBrandsBean> getSenderBrands() {
            return senderBrands;
        }

        public void setSenderBrands(List<ChoiseBrandsBean> senderBrands) {
            this.senderBrands = senderBrands;
        }

        public List<ChoiseBrandsBean> getReceiverBrands() {
            return receiverBrands;
        }

        public void setReceiverBrands(List<ChoiseBrandsBean> receiverBrands) {
            this.receiverBrands = receiverBrands;
        }

        public List<ChoiseProjectsBean> getReceiverSubjects() {
            return receiverSubjects;
        }

        public void setReceiverSubjects(List<ChoiseProjectsBean> receiverSubjects) {
            this.receiverSubjects = receiverSubjects;
        }

        public List<?> getSenderBrandRequirements() {
            return senderBrandRequirements;
        }

        public void setSenderBrandRequirements(List<?> senderBrandRequirements) {
            this.senderBrandRequirements = senderBrandRequirements;
        }

        public List<?> getReceiverBrandRequirements() {
            return receiverBrandRequirements;
        }

        public void setReceiverBrandRequirements(List<?> receiverBrandRequirements) {
            this.receiverBrandRequirements = receiverBrandRequirements;
        }
    }
}
