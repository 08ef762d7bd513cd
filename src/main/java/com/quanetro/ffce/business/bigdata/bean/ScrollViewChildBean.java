/*
 * Wraps a ChartBaseView with a visibility flag that starts false; the no-arg constructor leaves
 * view null until setView is called.
 */
package com.quanetro.ffce.business.bigdata.bean;

import com.quanetro.ffce.business.bigdata.view.ChartBaseView;

public class ScrollViewChildBean {
    private ChartBaseView view;
    private boolean isVisible;


    public ScrollViewChildBean() {
    }

    public ScrollViewChildBean(ChartBaseView view) {
        this.view = view;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public ChartBaseView getView() {
        return view;
    }

    public void setView(ChartBaseView view) {
        this.view = view;
    }
}
