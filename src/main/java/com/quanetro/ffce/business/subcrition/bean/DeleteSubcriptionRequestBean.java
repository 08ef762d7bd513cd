/*
 * Serializable request holder carrying one string, ides, set and read through a plain getter and
 * setter.
 */
package com.quanetro.ffce.business.subcrition.bean;

import java.io.Serializable;

/**
 * 删除认购信息实体
 *
 */
public class DeleteSubcriptionRequestBean implements Serializable {
	private String ides;

	public String getIdes() {
		return ides;
	}

	public void setIdes(String ides) {
		this.ides = ides;
	}


}
