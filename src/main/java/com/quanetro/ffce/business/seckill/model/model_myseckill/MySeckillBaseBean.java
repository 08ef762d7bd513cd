/*
 * The common supertype of MySeckillBrandBean and MySeckillProjectBean, with no members of its own.
 */
package com.quanetro.ffce.business.seckill.model.model_myseckill;

public class MySeckillBaseBean {
}
