/*
 * A plain request body with four fields, filled either field by field after the no-argument
 * constructor or all at once through the four-argument one.
 */
package com.quanetro.ffce.business.personal.model;

import java.io.Serializable;

/**
 * Body of POST user/feedbacks: the feedback type, its text and the project or brand it is about.
 */
public class FeedBacksBean implements Serializable {
    private String type;
    private String content;
    /**
     * A primitive long, so an omitted reference reads as 0, not null.
     */
    private long referenceId;
    private String referenceName;

    /**
     * Leaves the strings null and referenceId at 0, and lets the type be built empty and filled
     * through the setters.
     */
    public FeedBacksBean() {
    }

    public FeedBacksBean(String type, String content, long referenceId, String referenceName) {
        this.type = type;
        this.content = content;
        this.referenceId = referenceId;
        this.referenceName = referenceName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(long referenceId) {
        this.referenceId = referenceId;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }
}
