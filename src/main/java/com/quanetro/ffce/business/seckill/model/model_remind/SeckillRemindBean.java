package com.quanetro.ffce.business.seckill.model.model_remind;

import com.quanetro.ffce.bean.BaseBean;

/**
 * Response of setting or cancelling a reminder, and of an apply; only the status matters.
 */
public class SeckillRemindBean extends BaseBean {

}
