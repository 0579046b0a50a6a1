/*
 * Opens the SearchDb SQLite file at version 1 and, on first creation, builds search_tb with an
 * autoincrement _id plus text columns for use, user name, search condition and last-use time. The
 * constants give other code the exact table and column names.
 */
package com.bridarex.gps.bycda.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchDb extends SQLiteOpenHelper {

	public static final String SEARCH_TB = "search_tb";
	public static final String USE = "use";
	public static final String USERNAME = "userName";
	public static final String CONDITION = "condition";
	public static final String LASTUSETIME = "lastUseTime";

	public SearchDb(Context context) {
		// Version 1 with an empty onUpgrade, so the table is only ever built by onCreate.
		super(context, "SearchDb", null, 1);

	}

	/**
	 * 第一次运行数据库时，自动创建表 Override
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// ID自动增加 用途、用户名、搜索条件、最后使用时间，String类型
		db.execSQL("create table " + SEARCH_TB + "(" + "_id integer primary key autoincrement," + USE + " varchar(20)," + USERNAME + " varchar(20)," + CONDITION + " varchar(20)," + LASTUSETIME
				+ " varchar(50)" + ");");

	}

	/**
	 * 版本更新时使用 Override
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
