/*
 * Holds a paged list of brand requirements: BrandRequirementBean wraps a Page, whose result list
 * carries ResultBean rows, and each row points to its expand areas as BrdReqExpandAreaListBean
 * entries and to its publisher through UserBean, which in turn wraps a UserCertify. Reaching the
 * certification from a row therefore takes getUser().getSupplementAuthDetail(), and either step
 * can yield null because neither field is initialized. All types are plain field holders with
 * getters and setters; none validates or derives a value.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;

public class BrandRequirementBean extends BaseBean {
    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * Area entry for a requirement row; its ids are Long, so a missing province or city stays null
     * instead of 0, and unboxing such a null into a long throws NullPointerException. It is a
     * separate type from the same-named classes in the detail and edit beans, so instances do not
     * pass between them.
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

    public static class Page implements Serializable {
        private int pageNo;
        private int totalNum;
        /**
         * Initialized to an empty list so an unset page reads as zero rows instead of null;
         * setResult may still store null, and the getter returns this very list, not a copy.
         */
        private ArrayList<ResultBean> result = new ArrayList<>();

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public ArrayList<ResultBean> getResult() {
            return result;
        }

        public void setResult(ArrayList<ResultBean> result) {
            this.result = result;
        }
    }

    public static class ResultBean implements Serializable {
        private long id;
        private long brandId;
        /**
         * type and status are stored as raw ints with no range check, and read 0 when never set.
         */
        private int type;
        private int status;
        private String brandLogo;
        private String requirementPic;
        /**
         * Doubles default to 0.0 here; the detail bean has a propertyAreaMax partner but this row
         * carries only the minimum.
         */
        private double propertyAreaMin;
        private int cooperationYears;
        private int expandCount;
        private double investmentCapital;
        private ArrayList<BrdReqExpandAreaListBean> brdReqExpandAreaList;
        /**
         * transferId is the only boxed number in this row, so it can be null when absent;
         * assigning it to an int without a null check throws NullPointerException.
         */
        private Integer transferId;
        private int favCount;
        /**
         * Null until setUser is called; callers that chain into getSupplementAuthDetail need to
         * check both levels.
         */
        private UserBean user;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getBrandId() {
            return brandId;
        }

        public void setBrandId(long brandId) {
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

        public String getRequirementPic() {
            return requirementPic;
        }

        public void setRequirementPic(String requirementPic) {
            this.requirementPic = requirementPic;
        }

        public double getPropertyAreaMin() {
            return propertyAreaMin;
        }

        public void setPropertyAreaMin(double propertyAreaMin) {
            this.propertyAreaMin = propertyAreaMin;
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

        public Integer getTransferId() {
            return transferId;
        }

        public void setTransferId(Integer transferId) {
            this.transferId = transferId;
        }

        public int getFavCount() {
            return favCount;
        }

        public void setFavCount(int favCount) {
            this.favCount = favCount;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }
    }

    /**
     * Exists only to carry supplementAuthDetail, adding one level of nesting between a row and its
     * certification data.
     */
    public static class UserBean implements Serializable {
        private UserCertify supplementAuthDetail;

        public UserCertify getSupplementAuthDetail() {
            return supplementAuthDetail;
        }

        public void setSupplementAuthDetail(UserCertify supplementAuthDetail) {
            this.supplementAuthDetail = supplementAuthDetail;
        }
    }

    /**
     * None of the classes declares serialVersionUID, so Java serialization uses a value computed
     * from each class's shape, and adding or removing a field such as these makes earlier
     * serialized forms unreadable.
     */
    public static class UserCertify implements Serializable {
        private long id;
        private long userId;
        private String userAuthName;
        private String authTitle;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserAuthName() {
            return userAuthName;
        }

        public void setUserAuthName(String userAuthName) {
            this.userAuthName = userAuthName;
        }

        public String getAuthTitle() {
            return authTitle;
        }

        public void setAuthTitle(String authTitle) {
            this.authTitle = authTitle;
        }
    }
}
