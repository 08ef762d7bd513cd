/*
 * Response wrapper whose entity is the list of winners that ShakeWinnerAdapter.setWinners accepts;
 * a null entity there simply clears the adapter.
 */
package com.quanetro.ffce.business.shake.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.util.ArrayList;

/**
 * 摇一摇获得者信息
 */

public class ShakeWinnerBean extends BaseBean {

    private ArrayList<ShakeWinner> entity;

    public ArrayList<ShakeWinner> getEntity() {
        return entity;
    }

    public void setEntity(ArrayList<ShakeWinner> entity) {
        this.entity = entity;
    }
}
