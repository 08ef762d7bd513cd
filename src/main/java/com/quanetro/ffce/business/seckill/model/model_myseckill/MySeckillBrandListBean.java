package com.quanetro.ffce.business.seckill.model.model_myseckill;

import com.quanetro.ffce.bean.BaseBean;
import java.util.List;

/**
 * Response of my brand applications (user-center auctions/requirements/applies).
 */
public class MySeckillBrandListBean extends BaseBean {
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
        private List<MySeckillBrandBean> result;

        public List<MySeckillBrandBean> getResult() {
            return result;
        }

        public void setResult(List<MySeckillBrandBean> result) {
            this.result = result;
        }
    }
}
