package com.quanetro.ffce.business.seckill.model.model_prjreg;

import com.quanetro.ffce.bean.BaseBean;
import java.util.List;

/**
 * Response of the projects and shops the user may register (auctions/sbj-requirements).
 */
public class SeckillAuctionCategoryListBean extends BaseBean {
    private List<AuctionCategoryEntry> entity;

    public List<AuctionCategoryEntry> getEntity() {
        return entity;
    }

    public void setEntity(List<AuctionCategoryEntry> entity) {
        this.entity = entity;
    }
}
