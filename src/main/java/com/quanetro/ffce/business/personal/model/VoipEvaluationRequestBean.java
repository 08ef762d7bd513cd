/*
 * Holds the values of one call evaluation (the call detail id, an evaluation id, a star count and
 * free text) with no check on any of them, so a star value of 0 or 9 is stored as given and
 * evaluationOther stays null unless it is set.
 */
package com.quanetro.ffce.business.personal.model;

public class VoipEvaluationRequestBean {

    private int callDetailId;
    private int userCallEvaluateId;
    private int evaluationStar;
    private String evaluationOther;

    public int getCallDetailId() {
        return callDetailId;
    }

    public void setCallDetailId(int callDetailId) {
        this.callDetailId = callDetailId;
    }

    public int getUserCallEvaluateId() {
        return userCallEvaluateId;
    }

    public void setUserCallEvaluateId(int userCallEvaluateId) {
        this.userCallEvaluateId = userCallEvaluateId;
    }

    public int getEvaluationStar() {
        return evaluationStar;
    }

    public void setEvaluationStar(int evaluationStar) {
        this.evaluationStar = evaluationStar;
    }

    public String getEvaluationOther() {
        return evaluationOther;
    }

    public void setEvaluationOther(String evaluationOther) {
        this.evaluationOther = evaluationOther;
    }
}
