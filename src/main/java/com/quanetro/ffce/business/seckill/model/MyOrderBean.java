/*
 * An empty marker interface that declares no methods to implement.
 */
package com.quanetro.ffce.business.seckill.model;

public interface MyOrderBean {
}
