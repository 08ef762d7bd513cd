/*
 * Holds one page of browsed brands: the entity list carries BrowsingBrandEntry rows with id, logo
 * and the two names, alongside sumSize and pageNo. All members are stored fields with getters and
 * setters.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;

public class BrowseHistoryBrandBean extends BaseBean {
    /**
     * Starts empty rather than null, so a bean with nothing set yields zero rows; setEntity can
     * still replace it with null, and the getter returns this same list.
     */
    private ArrayList<BrowsingBrandEntry> entity = new ArrayList<>();
    /**
     * sumSize and pageNo are ints that default to 0 and are not checked against the entity list's
     * size.
     */
    private int sumSize;
    private int pageNo;

    public ArrayList<BrowsingBrandEntry> getEntity() {
        return entity;
    }

    public void setEntity(ArrayList<BrowsingBrandEntry> entity) {
        this.entity = entity;
    }

    public int getSumSize() {
        return sumSize;
    }

    public void setSumSize(int sumSize) {
        this.sumSize = sumSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public static class BrowsingBrandEntry implements Serializable {
        private long id;
        private String logo;
        private String zhName;
        private String enName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getZhName() {
            return zhName;
        }

        public void setZhName(String zhName) {
            this.zhName = zhName;
        }

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }
    }
}
