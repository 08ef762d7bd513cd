package com.quanetro.ffce.business.authenticate.bean;

import java.io.Serializable;

/**
 * Body of the automatic real-name check (AuthApi.submitAutoRealNameAuth): name and ID number.
 */
public class AutoRealNameAuthRequestBean implements Serializable {
    private String name;
    private String cardNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
