/*
 * Holds four fields of a binding request: an int flag and three text fields for title, company
 * name and department. They are set either all at once through the four-argument constructor, or
 * one by one through setters after the no-argument constructor. Nothing here checks or converts
 * the values.
 */
package com.quanetro.ffce.bean;

public class BindRequestBean {

    /**
     * An int, so it stays 0 when only the no-argument constructor is used and the setter is never
     * called.
     */
    private int isOwner;
    private String authTitle;
    private String authCompanyName;
    private String authDep;

    public int getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public String getAuthTitle() {
        return authTitle;
    }

    public void setAuthTitle(String authTitle) {
        this.authTitle = authTitle;
    }

    public String getAuthCompanyName() {
        return authCompanyName;
    }

    public void setAuthCompanyName(String authCompanyName) {
        this.authCompanyName = authCompanyName;
    }

    public String getAuthDep() {
        return authDep;
    }

    public void setAuthDep(String authDep) {
        this.authDep = authDep;
    }

    public BindRequestBean() {
    }

    public BindRequestBean(int isOwner, String authTitle, String authCompanyName, String authDep) {
        this.isOwner = isOwner;
        this.authTitle = authTitle;
        this.authCompanyName = authCompanyName;
        this.authDep = authDep;
    }
}
