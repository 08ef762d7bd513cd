/*
 * Holds one page of browsed information items in the same shape as the brand history bean: an
 * entity list of BrowsingInformationEntry rows plus sumSize and pageNo. Each entry can point to an
 * InformationFormBean, and its video fields are held as text; nothing is parsed or derived.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

public class BrowseHistoryInformationBean extends BaseBean {
    /**
     * Empty list by default, so reading before setEntity gives no rows instead of null; the getter
     * returns the stored list itself.
     */
    private ArrayList<BrowsingInformationEntry> entity = new ArrayList<>();
    private int sumSize;
    private int pageNo;

    public ArrayList<BrowsingInformationEntry> getEntity() {
        return entity;
    }

    public void setEntity(ArrayList<BrowsingInformationEntry> entity) {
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

    public static class BrowsingInformationEntry implements Serializable {
        private long id;
        private String title;
        /**
         * itemType is a raw int stored without a range check; it reads 0 when never set.
         */
        private int itemType;
        /**
         * Unlike entity, picList is not initialized and is null until setPicList; it accepts any
         * List implementation.
         */
        private List<String> picList;
        private int praise;
        private long createdTime;
        private InformationFormBean informationForm;
        /**
         * imgSize is a boxed Integer and may be null, so unboxing it into an int without a check
         * throws NullPointerException.
         */
        private Integer imgSize;
        private String videoImg;
        /**
         * videoTime and videoSize are Strings stored as given; no method here parses them into
         * numbers.
         */
        private String videoTime;
        private String videoSize;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public InformationFormBean getInformationForm() {
            return informationForm;
        }

        public void setInformationForm(InformationFormBean informationForm) {
            this.informationForm = informationForm;
        }

        public Integer getImgSize() {
            return imgSize;
        }

        public void setImgSize(Integer imgSize) {
            this.imgSize = imgSize;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public void setVideoImg(String videoImg) {
            this.videoImg = videoImg;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public String getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(String videoSize) {
            this.videoSize = videoSize;
        }

        public static class InformationFormBean implements Serializable {
            /**
             * id is an int here while the entry's own id is a long.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
