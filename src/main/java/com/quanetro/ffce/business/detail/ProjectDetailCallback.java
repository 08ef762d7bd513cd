/*
 * Receives one project detail so that an implementer can display it.
 */
package com.quanetro.ffce.business.detail;

import com.quanetro.ffce.business.detail.bean.ProjectDetailBean;

public interface ProjectDetailCallback {
  void showDetail(ProjectDetailBean.Detail detail);
}
