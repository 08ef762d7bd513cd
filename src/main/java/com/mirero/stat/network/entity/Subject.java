package com.mirero.stat.network.entity;

/**
 * One returned item of the stat interface; the reporters read no field of it.
 */
public class Subject {
}
