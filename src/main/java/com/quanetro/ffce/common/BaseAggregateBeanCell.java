/*
 * Response wrapper that carries a BaseAggregateBean as its entity. The loaders' network callbacks
 * cast the response to this type and cache the entity as a patch.
 */
package com.quanetro.ffce.common;

import com.quanetro.ffce.bean.BaseBean;

import java.io.Serializable;

public class BaseAggregateBeanCell extends BaseBean implements Serializable{
    public BaseAggregateBean getEntity() {
        return entity;
    }

    public void setEntity(BaseAggregateBean entity) {
        this.entity = entity;
    }

    private BaseAggregateBean entity;
}
