/*
 * Keeps search entries in car_tb inside the CarDb SQLite file at schema version 2. onCreate builds
 * the version-1 table and then runs onUpgrade from 1, so new installs and upgraded ones reach the
 * same columns through one path.
 */
package com.bridarex.gps.bycda.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 车辆查询数据库
 *
 */
public class SearchCarDb extends SQLiteOpenHelper {

	public static final String SEARCH_TB = "car_tb";
	public static final String USERNAME = "userName";
	public static final String CONDITION = "condition";
	public static final String LASTUSETIME = "lastUseTime";
	public static final String SERCHE_TYPE = "search_type";
	private static final int DATABASE_VERSION = 2;

	public SearchCarDb(Context context) {
		super(context, "CarDb", null, DATABASE_VERSION);
	}

	/**
	 * 第一次运行数据库时，自动创建表 Override
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// ID自动增加 用户名、搜索条件、最后使用时间，String类型
		db.execSQL("create table " + SEARCH_TB + "(" + "_id integer primary key autoincrement," + USERNAME + " varchar(20)," + CONDITION + " varchar(20)," + LASTUSETIME + " varchar(50)" + ");");

		// Adds search_type to the new table. deleteAll runs first, but the table is still empty at
		// this point.
		onUpgrade(db, 1, DATABASE_VERSION);
	}

	/**
	 * 版本更新时使用 Override
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each upgrade first deletes every stored row, whatever the old version was.
		deleteAll(db);
		// Steps through each version from old up to new. Only i == 1 does anything, so going from
		// 1 to 2 adds the search_type column exactly once.
		for (int i = oldVersion; i < newVersion; ++i) {
			if (i == 1) {
				upgradeToVersion001(db);
			}
		}
	}

	private void upgradeToVersion001(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE " + SEARCH_TB + " ADD COLUMN " + SERCHE_TYPE + " VARCHAR(1)");
	}

	private void deleteAll(SQLiteDatabase db) {
		db.execSQL("delete from " + SEARCH_TB );
	}
}
