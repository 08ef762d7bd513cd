/*
 * An immutable triple of a drawable resource id, a display text and an id string, fixed by the
 * constructor and exposed only through getters.
 */
package com.quanetro.ffce.business.brand.bean;

public class ClassifyBean {


    private int drawableId;

    private String text;

    private String id;

    public ClassifyBean(int drawableId, String text, String id) {
        this.drawableId = drawableId;
        this.text = text;
        this.id = id;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getText() {
        return text;
    }


    public String getId() {
        return id;
    }

}
