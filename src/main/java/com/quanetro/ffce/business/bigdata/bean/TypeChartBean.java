package com.quanetro.ffce.business.bigdata.bean;

/**
 * 折线图的分级类型
 */
public class TypeChartBean {
}
