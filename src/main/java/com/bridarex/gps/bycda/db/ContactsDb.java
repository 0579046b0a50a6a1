/*
 * Opens the ContactsDb SQLite file at version 1 and, the first time it is created, builds
 * contacts_tb with an autoincrement _id plus text columns for name, phone and last-use time. The
 * public constants let other code name the table and columns exactly as created here.
 */
package com.bridarex.gps.bycda.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContactsDb extends SQLiteOpenHelper {

	public static final String CONTACTS_TB = "contacts_tb";
	public static final String NAME = "name";
	public static final String PHONE = "phone";
	public static final String LASTUSETIME = "lastUseTime";

	public ContactsDb(Context context) {
		// The version stays 1 and onUpgrade is empty, so any schema change needs both a higher
		// version here and upgrade code below.
		super(context, "ContactsDb", null, 1);

	}

	/**
	 * 第一次运行数据库时，自动创建表 Override
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// ID自动增加 姓名、手机号码、最后使用时间，String类型
		db.execSQL("create table " + CONTACTS_TB + "(" + "_id integer primary key autoincrement," + NAME + " varchar(20)," + PHONE + " varchar(20)," + LASTUSETIME + " varchar(50)"
				+ ");");

	}

	/**
	 * 版本更新时使用 Override
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
