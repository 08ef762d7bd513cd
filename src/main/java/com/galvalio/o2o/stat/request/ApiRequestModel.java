package com.galvalio.o2o.stat.request;

/**
 * What a stat report request hands to its subscriber; the reporters read nothing from it.
 */
public class ApiRequestModel {
}
