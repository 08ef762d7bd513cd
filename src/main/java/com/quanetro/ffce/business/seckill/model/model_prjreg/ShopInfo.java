package com.quanetro.ffce.business.seckill.model.model_prjreg;

/**
 * Display data of one shop row in the shop selection list: picture id, area label and business
 * types.
 */
public class ShopInfo {
    public String mPicUri;
    public String mShopArea;
    public String mShopBrief;

    public ShopInfo(String picUri, String shopArea, String shopBrief) {
        this.mPicUri = picUri;
        this.mShopArea = shopArea;
        this.mShopBrief = shopBrief;
    }
}
