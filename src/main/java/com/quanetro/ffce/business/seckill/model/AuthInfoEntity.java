/*
 * A plain id-and-name pair; the id is a long, wider than the int and Integer subject ids used by
 * the search beans.
 */
package com.quanetro.ffce.business.seckill.model;

import java.io.Serializable;

/**
 * One project (subject) the user is authorised for.
 */
public class AuthInfoEntity implements Serializable {
    private long subjectId;
    private String subjectName;

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
