/*
 * Lets a view accept one click callback that receives a single boolean flag.
 */
package com.quanetro.ffce.business.information.view;

public interface ListenerHolder {

    public void setListener(ItemSwipeListener listener);

    interface ItemSwipeListener {
        public void onActionClick(boolean isTop);
    }
}
