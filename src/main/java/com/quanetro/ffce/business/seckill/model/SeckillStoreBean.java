/*
 * Empty Serializable type that declares no fields or methods of its own.
 */
package com.quanetro.ffce.business.seckill.model;

import java.io.Serializable;

public class SeckillStoreBean implements Serializable {
}
