package com.quanetro.ffce.business.seckill.model;

import com.quanetro.ffce.bean.BaseBean;
import java.util.List;

/**
 * Response of the order list (requirements/{id}/applies/view).
 */
public class OrderInfoBean extends BaseBean {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Page of results; result is null until set.
     */
    public static class EntityBean {
        private List<OrderBean> result;

        public List<OrderBean> getResult() {
            return result;
        }

        public void setResult(List<OrderBean> result) {
            this.result = result;
        }
    }
}
