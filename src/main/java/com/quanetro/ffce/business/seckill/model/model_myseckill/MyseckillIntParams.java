package com.quanetro.ffce.business.seckill.model.model_myseckill;

/**
 * Display state of one row of my seckill list: status id and label, time label and value, and
 * whether the time shows.
 */
public class MyseckillIntParams {
    private int id;
    private String statusName;
    private String timeNmae;
    private String time;
    private boolean timeStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTimeNmae() {
        return timeNmae;
    }

    public void setTimeNmae(String timeNmae) {
        this.timeNmae = timeNmae;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(boolean timeStatus) {
        this.timeStatus = timeStatus;
    }
}
