/*
 * Serializable record of one search, stored as an entry of SearchHistoryRecord: a category, a
 * keyword, a request type, and lists of regions and business types. It defines no equals or
 * hashCode, so SearchRepository removes an entry only when given that same object. The list
 * getters return the stored lists, not copies.
 */
package com.quanetro.ffce.business.search.model;

import com.quanetro.ffce.common.BaseData;

import java.io.Serializable;
import java.util.ArrayList;

public class TempSearchParameter implements Serializable{

	private String category;
	private String keyword;
	private BaseData reqtype;
	private ArrayList<BaseData> regionData;
	private ArrayList<BaseData> businesstype;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public BaseData getReqtype() {
		return reqtype;
	}

	public void setReqtype(BaseData reqtype) {
		this.reqtype = reqtype;
	}

	public ArrayList<BaseData> getRegionData() {
		return regionData;
	}

	public void setRegionData(ArrayList<BaseData> regionData) {
		this.regionData = regionData;
	}

	public ArrayList<BaseData> getBusinesstype() {
		return businesstype;
	}

	public void setBusinesstype(ArrayList<BaseData> businesstype) {
		this.businesstype = businesstype;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
