package com.quanetro.ffce.ui.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ads cached on disk for one user (AdUtil): one AdsCaheBean per ad position.
 */
public class LocalAdsBean implements Serializable {

    private List<AdsCaheBean> ads = new ArrayList<>();

    public List<AdsCaheBean> getAds() {
        return ads;
    }

    public void setAds(List<AdsCaheBean> ads) {
        this.ads = ads;
    }

    /**
     * The cache of the given position, or null when that position has none.
     */
    public AdsCaheBean getAdsCaheBean(int positionId) {
        if (ads == null) return null;
        for (AdsCaheBean cache : ads) {
            if (cache != null && cache.getPositionId() == positionId) {
                return cache;
            }
        }
        return null;
    }

    /**
     * One position's ads with the day they were fetched (yyyy-MM-dd), the shows left today
     * (-1 = unlimited) and whether the position may still show once in this run (1).
     */
    public static class AdsCaheBean implements Serializable {
        private int positionId;
        private String date;
        private int count;
        private int isFirstShow;
        private List<ADPopupItemBean> adsPopupBeen;

        public int getPositionId() {
            return positionId;
        }

        public void setPositionId(int positionId) {
            this.positionId = positionId;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getIsFirstShow() {
            return isFirstShow;
        }

        public void setIsFirstShow(int isFirstShow) {
            this.isFirstShow = isFirstShow;
        }

        public List<ADPopupItemBean> getAdsPopupBeen() {
            return adsPopupBeen;
        }

        public void setAdsPopupBeen(List<ADPopupItemBean> adsPopupBeen) {
            this.adsPopupBeen = adsPopupBeen;
        }
    }
}
