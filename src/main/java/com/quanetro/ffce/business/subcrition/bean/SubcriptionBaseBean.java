/*
 * Generic contract for beans that parse themselves and build lists of their own type.
 */
package com.quanetro.ffce.business.subcrition.bean;

import java.util.List;

/**
 * 认购信息bean基类
 */
public interface SubcriptionBaseBean<T extends SubcriptionBaseBean> {

	public List<T> resolveJsonToList();

	public void resolveJson();
}
