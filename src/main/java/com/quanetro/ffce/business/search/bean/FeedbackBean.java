/*
 * Data bean that adds one boolean entity flag, with getter and setter, to BaseBean.
 */
package com.quanetro.ffce.business.search.bean;

import com.quanetro.ffce.bean.BaseBean;

public class FeedbackBean extends BaseBean {
	private boolean entity;

	public boolean isEntity() {
		return entity;
	}

	public void setEntity(boolean entity) {
		this.entity = entity;
	}

}
