/*
 * Holds the full detail of one brand requirement as a flat set of fields on the outer bean, with
 * the area list and the publisher as nested objects. UserBean adds contact fields and wraps
 * SupplementAuthEntityBean, so the publisher's certification data is reached through
 * getUser().getSupplementAuthEntity(), each step null until set. Everything is stored and returned
 * as given; no method formats, checks or derives a value.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;

public class BrandReuirementDetailDataBean extends BaseBean {
    /**
     * Unlike the list bean, id and brandId are int here, so values held as long elsewhere must be
     * cast down to fit, and a value above Integer.MAX_VALUE does not survive the cast: 2147483648L
     * cast to int becomes -2147483648.
     */
    private int id;
    private int brandId;
    private int type;
    private int status;
    private String brandLogo;
    private String brandName;
    /**
     * Both area bounds are primitive doubles that read 0.0 until set, and nothing keeps
     * propertyAreaMin at or below propertyAreaMax.
     */
    private double propertyAreaMin;
    private double propertyAreaMax;
    private int cooperationYears;
    private int expandCount;
    /**
     * investmentCapital is primitive here, so unlike the edit bean's Double it can never be null
     * and reads 0.0 when absent.
     */
    private double investmentCapital;
    private ArrayList<BrdReqExpandAreaListBean> brdReqExpandAreaList;
    /**
     * checked is a boolean read through isChecked, following the JavaBeans naming for booleans; it
     * starts false.
     */
    private boolean checked;
    /**
     * createdTime and updatedTime are raw longs stored without conversion; both read 0 when never
     * set.
     */
    private long createdTime;
    private long updatedTime;
    /**
     * favCount is a plain int with no lower bound; it starts at 0.
     */
    private int favCount;
    private String description;
    /**
     * Typed as this file's UserBean, which is unrelated to BrandRequirementBean.UserBean; the two
     * wrap their certification under different names, supplementAuthEntity here and
     * supplementAuthDetail there.
     */
    private UserBean user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public double getPropertyAreaMin() {
        return propertyAreaMin;
    }

    public void setPropertyAreaMin(double propertyAreaMin) {
        this.propertyAreaMin = propertyAreaMin;
    }

    public double getPropertyAreaMax() {
        return propertyAreaMax;
    }

    public void setPropertyAreaMax(double propertyAreaMax) {
        this.propertyAreaMax = propertyAreaMax;
    }

    public int getCooperationYears() {
        return cooperationYears;
    }

    public void setCooperationYears(int cooperationYears) {
        this.cooperationYears = cooperationYears;
    }

    public int getExpandCount() {
        return expandCount;
    }

    public void setExpandCount(int expandCount) {
        this.expandCount = expandCount;
    }

    public double getInvestmentCapital() {
        return investmentCapital;
    }

    public void setInvestmentCapital(double investmentCapital) {
        this.investmentCapital = investmentCapital;
    }

    public ArrayList<BrdReqExpandAreaListBean> getBrdReqExpandAreaList() {
        return brdReqExpandAreaList;
    }

    public void setBrdReqExpandAreaList(ArrayList<BrdReqExpandAreaListBean> brdReqExpandAreaList) {
        this.brdReqExpandAreaList = brdReqExpandAreaList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Identical in fields to BrandRequirementBean.BrdReqExpandAreaListBean but a separate class,
     * so an entry from that bean has to be copied field by field to be stored here; its ids are
     * Long and may be null.
     */
    public static class BrdReqExpandAreaListBean implements Serializable {
        private Long provinceId;
        private String provinceName;
        private Long cityId;
        private String cityName;

        public Long getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(Long provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public Long getCityId() {
            return cityId;
        }

        public void setCityId(Long cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

    public static class UserBean implements Serializable {
        private long id;
        /**
         * mobile and headImgId are kept as Strings exactly as set, with no format check.
         */
        private String mobile;
        private String headImgId;
        private SupplementAuthEntityBean supplementAuthEntity;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeadImgId() {
            return headImgId;
        }

        public void setHeadImgId(String headImgId) {
            this.headImgId = headImgId;
        }

        public SupplementAuthEntityBean getSupplementAuthEntity() {
            return supplementAuthEntity;
        }

        public void setSupplementAuthEntity(SupplementAuthEntityBean supplementAuthEntity) {
            this.supplementAuthEntity = supplementAuthEntity;
        }

        /**
         * All five fields, identityType included, are free Strings; nothing restricts identityType
         * to a fixed set of values, and each is null when unset.
         */
        public static class SupplementAuthEntityBean implements Serializable {
            private String name;
            private String identityType;
            private String company;
            private String department;
            private String position;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIdentityType() {
                return identityType;
            }

            public void setIdentityType(String identityType) {
                this.identityType = identityType;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getDepartment() {
                return department;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }
        }
    }
}
