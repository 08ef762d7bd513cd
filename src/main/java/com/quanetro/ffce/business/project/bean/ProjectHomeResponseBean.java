/*
 * Holds the parsed reply of the project-library home page. The outer bean carries one EntityBean,
 * and that EntityBean groups five lists, one for each section of the page. Nested beans describe
 * the rows of those lists, and the intention rows reuse the brand home page's location-intention
 * shape unchanged. Every field is set and read through plain accessors with no checks or copies,
 * so the getter returns the same list the setter received.
 */
package com.quanetro.ffce.business.project.bean;

import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.brand.bean.BrandHomeResponseBean;
import com.quanetro.ffce.business.information.bean.InformationHomeItemBean;
import com.quanetro.ffce.ui.base.BannerBean;
import com.quanetro.ffce.ui.base.TypeBean;
import java.io.Serializable;
import java.util.List;

/**
 * 楼盘库首页(index/vthird/subject)的返回: 广告, 意向广播, 热门项目, 推荐的招商需求, 项目资讯.
 */
public class ProjectHomeResponseBean extends BaseBean {
    /**
     * Null until setEntity is called, so check it before reading any of the five lists.
     */
    private EntityBean entity;

    /**
     * Each list stays null until its setter runs, so null marks a missing section while an empty
     * list marks a section with no rows.
     */
    public static class EntityBean implements Serializable {
        private List<BannerBean> ads;
        private List<IntentionsBean> intentions;
        private List<SubjectsBean> subjects;
        private List<LocationRequirementsBean> locationRequirements;
        private List<InformationHomeItemBean> infos;

        /**
         * Adds no members, so an intention row has exactly the fields and accessors of
         * BrandHomeResponseBean.EntityBean.LocationIntentionsBean, under a row type name of the
         * project page's own.
         */
        public static class IntentionsBean extends BrandHomeResponseBean.EntityBean.LocationIntentionsBean {
        }

        /**
         * A hot-project row with a long id, a name and a picId kept as text.
         */
        public static class SubjectsBean implements Serializable {
            private long id;
            private String name;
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
         * 项目的招商需求: type 3 店铺, 4 多经.
         */
        public static class LocationRequirementsBean implements Serializable {
            private long id;
            private long subjectId;
            /**
             * Plain int, so a row whose value was never set reads 0, which matches neither 3 nor
             * 4; code that branches on type needs a fallback for that case.
             */
            private int type;
            private String sbjName;
            private String picture;
            /**
             * Typed TypeBean rather than String, so it can be null and carries whatever a TypeBean
             * holds.
             */
            private TypeBean cityName;
            /**
             * Boxed Double, unlike the primitive numbers around it, so an absent area stays null;
             * unboxing it into a double without a null check throws NullPointerException.
             */
            private Double propertyArea;
            private List<BusinessTypesBean> businessTypes;

            public static class BusinessTypesBean implements Serializable {
                /**
                 * The business type id is a String here, while the ids of the enclosing row are
                 * long.
                 */
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(long subjectId) {
                this.subjectId = subjectId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getSbjName() {
                return sbjName;
            }

            public void setSbjName(String sbjName) {
                this.sbjName = sbjName;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public TypeBean getCityName() {
                return cityName;
            }

            public void setCityName(TypeBean cityName) {
                this.cityName = cityName;
            }

            public Double getPropertyArea() {
                return propertyArea;
            }

            public void setPropertyArea(Double propertyArea) {
                this.propertyArea = propertyArea;
            }

            /**
             * Returns the stored list itself, so an edit made through it changes this row.
             */
            public List<BusinessTypesBean> getBusinessTypes() {
                return businessTypes;
            }

            public void setBusinessTypes(List<BusinessTypesBean> businessTypes) {
                this.businessTypes = businessTypes;
            }
        }

        /**
         * These getters return the stored lists themselves, not copies, so an adapter that edits a
         * list also edits the entity.
         */
        public List<BannerBean> getAds() {
            return ads;
        }

        public void setAds(List<BannerBean> ads) {
            this.ads = ads;
        }

        public List<IntentionsBean> getIntentions() {
            return intentions;
        }

        public void setIntentions(List<IntentionsBean> intentions) {
            this.intentions = intentions;
        }

        public List<SubjectsBean> getSubjects() {
            return subjects;
        }

        public void setSubjects(List<SubjectsBean> subjects) {
            this.subjects = subjects;
        }

        public List<LocationRequirementsBean> getLocationRequirements() {
            return locationRequirements;
        }

        public void setLocationRequirements(List<LocationRequirementsBean> locationRequirements) {
            this.locationRequirements = locationRequirements;
        }

        public List<InformationHomeItemBean> getInfos() {
            return infos;
        }

        public void setInfos(List<InformationHomeItemBean> infos) {
            this.infos = infos;
        }
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }
}
