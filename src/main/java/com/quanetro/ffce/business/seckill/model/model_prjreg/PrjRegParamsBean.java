/*
 * Puts one PrjRegParams under the field entity, which stays null until setEntity runs.
 */
package com.quanetro.ffce.business.seckill.model.model_prjreg;

/**
 * Wraps the registration params as entity.
 */
public class PrjRegParamsBean {
    private PrjRegParams entity;

    public PrjRegParams getEntity() {
        return entity;
    }

    public void setEntity(PrjRegParams entity) {
        this.entity = entity;
    }
}
