package com.mirero.stat.entity;

/**
 * 描述：通用事件, dispatched by EventController to the first strategy whose isProcessEvent accepts
 * it.
 */
public interface IEvent {
}
