/*
 * Opens the LoginMemoryDb SQLite file at version 1 and, when it is first created, builds memory_tb
 * with an autoincrement _id and text columns for user name, password and last-use time. Queries
 * elsewhere can use the public constants to match these names.
 */
package com.bridarex.gps.bycda.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginMemoryDb extends SQLiteOpenHelper {
	public static final String MEMORY_TB = "memory_tb";
	public static final String USERNAME = "UserName";
	public static final String PASSWORD = "PassWord";
	public static final String LASTUSETIME = "LastUseTime";

	public LoginMemoryDb(Context context) {
		// With version 1 and an empty onUpgrade, the table only ever comes from onCreate.
		super(context, "LoginMemoryDb", null, 1);

	}

	/**
	 * 第一次运行数据库时，自动创建表 Override
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// ID自动增加 用户名、密码、使用时间，String类型
		db.execSQL("create table " + MEMORY_TB + "(" + "_id integer primary key autoincrement," + USERNAME + " varchar(20)," + PASSWORD + " varchar(20)," + LASTUSETIME + " varchar(50)"
				+ ");");

	}

	/**
	 * 版本更新时使用 Override
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
