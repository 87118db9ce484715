/*
 * Opens the diandianshare.db database and creates its share table, holding an autoincrement
 * shareid and a shareappid declared varchar(500).
 */
package com.qualelia.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqlLiteHelper extends SQLiteOpenHelper {
	public MySqlLiteHelper(Context context) {
		super(context,DATABASE_NAME, null, DATABASE_VERSION);
	}

	// 数据库表类
	public static final String TABLE_NAME = "share";
	// 数据库名
	private static final String DATABASE_NAME = "diandianshare.db";
	// 数据库版本
	private static final int DATABASE_VERSION = 1;

	public static final String SHAREID = "shareid";
	public static final String SHAREAPPID = "shareappid";

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created. The column names come from the public
		// constants ContentProviderShare uses.
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + SHAREID
				+ " integer primary key autoincrement, " + SHAREAPPID
				+ " varchar(500)"
				+ ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS user");
		onCreate(db);
	}
}
