package com.quanetro.ffce.business.seckill.model.model_detail;

/**
 * One recent appointment shown in the detail page's flipper: the brand and who made it.
 */
public class RequirementApplyEntryListBean {
    private String categoryName;
    private String name;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
