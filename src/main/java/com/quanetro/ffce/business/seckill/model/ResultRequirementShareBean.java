/*
 * Carries one shared requirement record: a title and content, the share time, the sender and
 * receiver as PersonalBean objects with a source string for each, an intention id and status, and
 * a list of picture ids. These are added to what ResultListInfoBean already holds, so an instance
 * fits wherever that type is expected, which is the type SeckillRepository.getSeckillResult passes
 * to OkHttpCallback.
 */
package com.quanetro.ffce.business.seckill.model;

import com.quanetro.ffce.bean.PersonalBean;

import java.util.List;

/**
 * @desc RequirementShare 分享需求bean
 */

public class ResultRequirementShareBean extends ResultListInfoBean {

    private String senderSource;
    private String recieverSource;

    private String title;
    private String content;

    /**
     * A long rather than an int, so values beyond the int range fit; it reads 0 until set.
     */
    private long shareTime;

    /**
     * Both ints read 0 until set, and no range is checked on either here.
     */
    private int intentionId;
    private int intentionStatus;
    private PersonalBean reciever;
    private PersonalBean sender;
    /**
     * The setter stores the given list reference itself, so later changes to that list show
     * through the getter.
     */
    private List<String> picIdList;

    public String getSenderSource() {
        return senderSource;
    }

    public void setSenderSource(String senderSource) {
        this.senderSource = senderSource;
    }

    public String getRecieverSource() {
        return recieverSource;
    }

    public void setRecieverSource(String recieverSource) {
        this.recieverSource = recieverSource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getShareTime() {
        return shareTime;
    }

    public void setShareTime(long shareTime) {
        this.shareTime = shareTime;
    }

    public int getIntentionId() {
        return intentionId;
    }

    public void setIntentionId(int intentionId) {
        this.intentionId = intentionId;
    }

    public int getIntentionStatus() {
        return intentionStatus;
    }

    public void setIntentionStatus(int intentionStatus) {
        this.intentionStatus = intentionStatus;
    }

    public PersonalBean getReciever() {
        return reciever;
    }

    public void setReciever(PersonalBean reciever) {
        this.reciever = reciever;
    }

    public PersonalBean getSender() {
        return sender;
    }

    public void setSender(PersonalBean sender) {
        this.sender = sender;
    }

    public List<String> getPicIdList() {
        return picIdList;
    }

    public void setPicIdList(List<String> picIdList) {
        this.picIdList = picIdList;
    }


}
