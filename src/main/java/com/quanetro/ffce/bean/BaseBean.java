package com.quanetro.ffce.bean;

import java.io.Serializable;

/**
 * The response convention every bean extends: {"status":int,"message":String,...}. Status 20000 is
 * success (OkHttpCallback.hasError); data holds the raw body text that OkHttpCallback stores.
 */
public class BaseBean implements Serializable {
    private int status;
    private String message;
    public String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
