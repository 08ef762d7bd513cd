/*
 * Plain data holder for a response. It carries an action status, error info and an error code,
 * plus a list of per-account results, each pairing a To_Account string with a State string. The
 * field names keep their capitalised form, which matters if a serializer maps fields by name.
 */
package com.quanetro.ffce.im.chat.model;

import java.util.List;

public class OnLineResponse {

    private String ActionStatus;
    private String ErrorInfo;
    private int ErrorCode;

    private List<QueryResultBean> QueryResult;

    public String getActionStatus() {
        return ActionStatus;
    }

    public void setActionStatus(String ActionStatus) {
        this.ActionStatus = ActionStatus;
    }

    public String getErrorInfo() {
        return ErrorInfo;
    }

    public void setErrorInfo(String ErrorInfo) {
        this.ErrorInfo = ErrorInfo;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until setQueryResult is called.
     */
    public List<QueryResultBean> getQueryResult() {
        return QueryResult;
    }

    public void setQueryResult(List<QueryResultBean> QueryResult) {
        this.QueryResult = QueryResult;
    }

    /**
     * One result entry: a To_Account string paired with its State string, both null until set.
     */
    public static class QueryResultBean {
        private String To_Account;
        private String State;

        public String getTo_Account() {
            return To_Account;
        }

        public void setTo_Account(String To_Account) {
            this.To_Account = To_Account;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }
    }
}
