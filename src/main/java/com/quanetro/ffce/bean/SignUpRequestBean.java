package com.quanetro.ffce.bean;

/**
 * The JSON a web page hands to doSignUp for an activity sign-up; only the activity id is read.
 */
public class SignUpRequestBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
