/*
 * Holds the parsed home page response: entity groups the lists the home screen binds, and three
 * nested beans describe brands, projects and shop-owner messages. The adapters in this document
 * read those nested beans: ShopGridViewAdapter uses a brand's id, name and logo, HotProjectAdapter
 * a project's id, name and picId, and HomeShopRecyclerAdapter a message's title, picId and url.
 * Every list field starts as null and stays null unless set, and each of those adapters counts a
 * null list as zero rows. Every getter returns the stored reference itself, not a copy.
 */
package com.quanetro.ffce.ui.base;

import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.information.bean.InformationHomeItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the home page request (v4/index): banners (top, second, third), recommended brands
 * and projects, news, the tool-box keys, the shop owners' video messages and the totals of brands
 * and projects.
 */
public class HomeBean extends BaseBean {

    /**
     * Null until set, so callers must check it before reading any list.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Implements Serializable, as do the three nested beans; serializing an entity works only if
     * every element in its lists, including each InformationHomeItemBean, is serializable too.
     */
    public static class EntityBean implements Serializable {
        /**
         * The three banner slots of the home page, each a list of BannerBean.
         */
        private List<BannerBean> ads;
        private List<BannerBean> adsSecond;
        private List<BannerBean> adsThird;
        /**
         * Bound by ShopGridViewAdapter, which shows each brand's logo and name.
         */
        private List<LocationBrandsBean> locationBrands;
        /**
         * Bound by HotProjectAdapter, which shows each project's picture and name.
         */
        private List<SubjectsBean> subjects;
        private List<InformationHomeItemBean> infos;
        /**
         * Kept as plain strings; nothing here parses them.
         */
        private List<String> selectAddressToolBox;
        /**
         * Bound by HomeShopRecyclerAdapter; each entry's url is what a tap opens.
         */
        private List<InformationEntry> customerMessage;
        /**
         * The totals are ints, so a total the parser never sets reads as 0 rather than null,
         * unlike the lists.
         */
        private int brandCount;
        private int subjectCount;

        public List<BannerBean> getAds() {
            return ads;
        }

        public void setAds(List<BannerBean> ads) {
            this.ads = ads;
        }

        public List<BannerBean> getAdsSecond() {
            return adsSecond;
        }

        public void setAdsSecond(List<BannerBean> adsSecond) {
            this.adsSecond = adsSecond;
        }

        public List<BannerBean> getAdsThird() {
            return adsThird;
        }

        public void setAdsThird(List<BannerBean> adsThird) {
            this.adsThird = adsThird;
        }

        public List<LocationBrandsBean> getLocationBrands() {
            return locationBrands;
        }

        public void setLocationBrands(List<LocationBrandsBean> locationBrands) {
            this.locationBrands = locationBrands;
        }

        public List<SubjectsBean> getSubjects() {
            return subjects;
        }

        public void setSubjects(List<SubjectsBean> subjects) {
            this.subjects = subjects;
        }

        public List<InformationHomeItemBean> getInfos() {
            return infos;
        }

        public void setInfos(List<InformationHomeItemBean> infos) {
            this.infos = infos;
        }

        public List<String> getSelectAddressToolBox() {
            return selectAddressToolBox;
        }

        public void setSelectAddressToolBox(List<String> selectAddressToolBox) {
            this.selectAddressToolBox = selectAddressToolBox;
        }

        public List<InformationEntry> getCustomerMessage() {
            return customerMessage;
        }

        public void setCustomerMessage(List<InformationEntry> customerMessage) {
            this.customerMessage = customerMessage;
        }

        public int getBrandCount() {
            return brandCount;
        }

        public void setBrandCount(int brandCount) {
            this.brandCount = brandCount;
        }

        public int getSubjectCount() {
            return subjectCount;
        }

        public void setSubjectCount(int subjectCount) {
            this.subjectCount = subjectCount;
        }

        /**
         * A recommended brand: id, name and logo picture id.
         */
        public static class LocationBrandsBean implements Serializable {
            /**
             * Adapters turn this long into a string with id + "" before reporting a click or
             * opening the detail; an unset id becomes "0".
             */
            private long id;
            private String name;
            /**
             * Passed with width 150 to UIHelper.buildImageUrlWidth to get the image address.
             */
            private String logo;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }

        /**
         * A recommended project (plaza): id, name and picture id.
         */
        public static class SubjectsBean implements Serializable {
            /**
             * Turned into a string the same way as a brand id, both for HomeReporter and for
             * opening the project detail.
             */
            private long id;
            private String name;
            /**
             * Passed with width 300 to UIHelper.buildImageUrlWidth to get the cover address.
             */
            private String picId;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPicId() {
                return picId;
            }

            public void setPicId(String picId) {
                this.picId = picId;
            }
        }

        /**
         * A shop owner's message (news entry with a video): id, title, cover picture and the page
         * it opens.
         */
        public static class InformationEntry implements Serializable {
            private long id;
            /**
             * Shown as the row text and also passed as the page title when the message opens.
             */
            private String title;
            private String picId;
            /**
             * Handed unchanged, together with the title, to UIHelper.openInformationDetailByUrl on
             * a tap.
             */
            private String url;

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

            public String getPicId() {
                return picId;
            }

            public void setPicId(String picId) {
                this.picId = picId;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
