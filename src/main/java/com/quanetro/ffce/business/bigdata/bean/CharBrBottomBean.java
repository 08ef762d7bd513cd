/*
 * Holds a color value and a label name, both set once by the constructor.
 */
package com.quanetro.ffce.business.bigdata.bean;

public class CharBrBottomBean {
    public int viewColor;
    public String name;

    public CharBrBottomBean(int viewColor, String name){
        this.viewColor = viewColor;
        this.name = name;
    }
}
