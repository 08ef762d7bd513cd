/*
 * Opens the local notification database at schema version 1 and builds its single notification
 * table the first time the file is created.
 */
package com.quanetro.ffce.xgpush.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotificationDbHelper extends SQLiteOpenHelper{
	
    /**
     * The empty body means raising the version number leaves existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

	public NotificationDbHelper(Context context) {
        super(context, "XGExample.db", null, 1);
	}

	/**
	 * SQLiteOpenHelper calls this only when the database file is first created. A change to this
	 * statement reaches existing installs only if the version and onUpgrade change with it.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		String sql = "";
		sql = "CREATE TABLE notification (" +
							"id integer primary key autoincrement," +
							"msg_id varchar(64)," +
							"position varchar(128)," +
							"activity varchar(256)," +
							"notificationActionType varchar(512)," +
							"content text," +
							"update_time varchar(16)" +
							")";
		database.execSQL(sql);
	}

}
