/*
 * Holds one page of a browsing-history list: the entries, a total count and the page number. Each
 * entry is reduced to an id, a full name and a picture string. The outer bean only stores what it
 * is given; nothing here pages, counts or checks that sumSize matches the list size.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;

public class BrowseHistoryPlazaBean extends BaseBean {
    /**
     * Starts as an empty list, so getEntity returns non-null until setEntity is called with null.
     */
    private ArrayList<BrowsingPlazaEntry> entity = new ArrayList<>();
    private int sumSize;
    private int pageNo;

    public ArrayList<BrowsingPlazaEntry> getEntity() {
        return entity;
    }

    public void setEntity(ArrayList<BrowsingPlazaEntry> entity) {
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

    public static class BrowsingPlazaEntry implements Serializable {
        private long id;
        private String fullName;
        private String subjectPicture;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getSubjectPicture() {
            return subjectPicture;
        }

        public void setSubjectPicture(String subjectPicture) {
            this.subjectPicture = subjectPicture;
        }
    }
}
