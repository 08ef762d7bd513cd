/*
 * Plain holder for one shown notification: its message id, its title (kept in the position field),
 * body, target activity, action type and a formatted timestamp. MessageReceiver fills it and
 * NotificationDao writes it as one row.
 */
package com.quanetro.ffce.xgpush.db;

public class NotificationEntry {
	
	/**
	 * Boxed Long, so an id that was never set stays null and reaches the database as SQL NULL
	 * through ContentValues.
	 */
	private Long msgId;
	private String position;
	private String content;
	private String updateTime;
	private String activity;
	/**
	 * Primitive int, so it is 0 when never set.
	 */
	private int notificationActionType;
	
	public Long getMsgId() {
		return msgId;
	}
	
	public void setMsgId(Long msgId) {
		this.msgId = msgId;
	}
	
	public String getPosition() {
		return position;
	}
	
	public void setPosition(String position) {
		this.position = position;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getUpdateTime() {
		return updateTime;
	}
	
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	public String getActivity() {
		return activity;
	}
	
	public void setActivity(String activity) {
		this.activity = activity;
	}
	
	public int getNotificationActionType() {
		return notificationActionType;
	}
	
	public void setNotificationActionType(int notificationActionType) {
		this.notificationActionType = notificationActionType;
	}

}
