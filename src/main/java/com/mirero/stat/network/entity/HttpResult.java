package com.mirero.stat.network.entity;

/**
 * 统计接口的返回: a status and the returned subjects.
 */
public class HttpResult<T> {
    private int status;
    private T subjects;

    public int getStatus() {
        return status;
    }

    public T getSubjects() {
        return subjects;
    }
}
