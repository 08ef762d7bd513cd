package com.quanetro.ffce.business.login.bean;

import com.quanetro.ffce.bean.BaseBean;

/**
 * Reply to an SMS send; only the status and the raw body are read.
 */
public class SendSmsBean extends BaseBean {
}
