/*
 * Writes push-notification records into the SQLite table that NotificationDbHelper creates. All
 * callers share one instance per process, which is built from the first Context passed in.
 */
package com.quanetro.ffce.xgpush.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class NotificationDao {
	private NotificationDbHelper dbHelper = null;
	private static NotificationDao instance = null;
	
	/**
	 * Synchronized so that concurrent first calls build only one helper. Later calls ignore their
	 * context argument.
	 */
	public static synchronized NotificationDao getInstance(Context context){
		if(instance == null){
			instance = new NotificationDao(context);
		}
		return instance;
	}
	
	public NotificationDao(Context context) {
		dbHelper = new NotificationDbHelper(context);
	}
	
	/**
	 * The keys must match the column names in NotificationDbHelper's CREATE TABLE. Each call adds
	 * a new row under an autoincrement id, so a repeated msg_id is stored again rather than
	 * replaced.
	 */
	public void insert(NotificationEntry entry) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("msg_id", entry.getMsgId());
		cv.put("position", entry.getPosition());
		cv.put("content", entry.getContent());
		cv.put("activity", entry.getActivity());
		cv.put("notificationActionType", entry.getNotificationActionType());
		cv.put("update_time", entry.getUpdateTime());
		db.insert("notification", null, cv);
	}

}
