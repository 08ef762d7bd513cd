/*
 * Two string fields for a contacts request, a category type and an include flag;
 * BrankContactsFragment sets them to "2" and "1".
 */
package com.quanetro.ffce.business.brand.bean;

public class BrandContactsRequestBean {
	
	private String categoryType;
	private String isInclude;
	public String getCategoryType() {
		return categoryType;
	}
	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}
	public String getIsInclude() {
		return isInclude;
	}
	public void setIsInclude(String isInclude) {
		this.isInclude = isInclude;
	}
	
	
}
