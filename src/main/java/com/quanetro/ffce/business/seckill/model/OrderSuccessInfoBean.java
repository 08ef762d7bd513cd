package com.quanetro.ffce.business.seckill.model;

import com.quanetro.ffce.bean.BaseBean;
import java.util.List;

/**
 * Response of the successful-order list (requirements/{id}/applies/view, status 2).
 */
public class OrderSuccessInfoBean extends BaseBean {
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
        private List<OrderSuccessBean> result;

        public List<OrderSuccessBean> getResult() {
            return result;
        }

        public void setResult(List<OrderSuccessBean> result) {
            this.result = result;
        }
    }
}
