package com.wbtech.ums.model;

import java.util.List;

/**
 * A stat report as JSON: only its event_log list is read.
 */
public class AppstatlogModel {
    private List<Object> event_log;

    public List<Object> getEvent_log() {
        return event_log;
    }
}
