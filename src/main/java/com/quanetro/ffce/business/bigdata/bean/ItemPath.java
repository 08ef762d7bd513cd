package com.quanetro.ffce.business.bigdata.bean;

import java.io.Serializable;

/**
 * 地图的一条路径
 */
public class ItemPath implements Serializable {
}
