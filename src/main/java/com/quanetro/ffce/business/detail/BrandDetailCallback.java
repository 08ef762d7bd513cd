/*
 * Receives one brand detail so that an implementer can display it.
 */
package com.quanetro.ffce.business.detail;

import com.quanetro.ffce.business.detail.bean.BrandDetailBean;

public interface BrandDetailCallback {

  void showDetail(BrandDetailBean.Detail detail);
}
