package com.quanetro.ffce.business.seckill.model.model_myseckill;

import com.quanetro.ffce.bean.BaseBean;
import java.util.List;

/**
 * Response of my registered shops (user-center auctions/applies).
 */
public class MySeckillProjectListBean extends BaseBean {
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
        private List<MySeckillProjectBean> result;

        public List<MySeckillProjectBean> getResult() {
            return result;
        }

        public void setResult(List<MySeckillProjectBean> result) {
            this.result = result;
        }
    }
}
