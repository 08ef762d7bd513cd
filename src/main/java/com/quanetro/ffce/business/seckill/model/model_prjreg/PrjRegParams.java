package com.quanetro.ffce.business.seckill.model.model_prjreg;

import com.quanetro.ffce.business.seckill.model.model_myseckill.BusinessTypeBaseBean;

import java.util.List;

/**
 * Request body of a shop registration (报名) for an auction: the shop, its bid rule and prices,
 * lease start and period, expected auction month, conditions and contacts.
 */
public class PrjRegParams {
    public long auctionId;
    public int categoryType;
    public long categoryId;
    public long reqId;
    public int userId;
    public int bidType;
    public double beginPrice;
    public double topPrice;
    public String ratePrice;
    public long beginTime;
    public int rentRange;
    public int expectedMonth;
    public String condition;
    public List<BusinessTypeBaseBean> businessTypes;
    public List<ContactEntry> contactEntryList;

    /**
     * One contact person of the shop.
     */
    public static class ContactEntry {
        public String name;
        public String position;
        public String mobile;

        public ContactEntry(String name, String position, String mobile) {
            this.name = name;
            this.position = position;
            this.mobile = mobile;
        }
    }
}
