/*
 * Stores recently used contacts in contacts_tb of the database opened through ContactsDb. Each
 * method opens a writable database, runs one insert, delete or query, and closes it before
 * returning, so calls need no setup and share no open connection. add only inserts, so the same
 * phone can appear more than once. deleteOldData trims the table to the ten rows with the latest
 * lastUseTime, and getData reads rows newest first.
 */
package com.bridarex.gps.bycda.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridarex.gps.bycda.bean.ContactsBean;
import com.bridarex.gps.bycda.db.ContactsDb;

import java.util.ArrayList;
import java.util.List;

public class ContactsDao {
    private ContactsDb mContactsDb;
    /**
     * Shared by getData calls on this instance; each call replaces it and closes it before
     * returning.
     */
    private Cursor mCursor;

    public ContactsDao(Context context) {
        mContactsDb = new ContactsDb(context);
    }

    /**
     * 传入三个参数就是添加一条新的记录
     *
     * @param name
     * @param phone
     * @param currentTimeMillis
     */
    public void add(String name, String phone, String currentTimeMillis) {

        SQLiteDatabase database = mContactsDb.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("phone", phone);
        values.put("lastUseTime", currentTimeMillis);
        // Inserts without a uniqueness check, so calling add twice with the same phone leaves two
        // rows.
        database.insert("contacts_tb", null, values);
        database.close();
    }

    /**
     * 这个方法是删除当个指定的数据
     *
     * @param phone
     */
    public void delete(String phone) {
        // Removes every row with this phone, including duplicates left by add.
        String sql = "delete from contacts_tb where phone = ?";
        SQLiteDatabase database = mContactsDb.getWritableDatabase();
        database.execSQL(sql, new Object[]{phone});
        database.close();
    }

    /**
     * 联系人只保留最近使用(按照时间来进行对比)的10条记录
     */
    public void deleteOldData() {
        SQLiteDatabase db = mContactsDb.getWritableDatabase();
        // The count subquery makes the delete do nothing for 10 rows or fewer. Otherwise the inner
        // select orders rows newest first, skips the first 10 and deletes the rest; with 13 rows,
        // offset 10 selects the 3 with the oldest lastUseTime.
        String sql = "delete from contacts_tb where (select count(_id) from contacts_tb )> "
        + "10 and _id in (select _id from contacts_tb order by lastUseTime desc limit (select count(_id) from contacts_tb)"
                + " offset " + "10 " + ")";

        db.execSQL(sql);
        db.close();
    }

    /**
     * 这个方法是删除所有数据
     */
    public void deleteAllData() {
        SQLiteDatabase database = mContactsDb.getWritableDatabase();
        database.execSQL("delete from contacts_tb");
        database.close();
    }

    /**
     * 当传入为空时，就返回所有数据  不为空时，就是查找数据中有的数据
     *
     * @param phone
     * @return
     */
    public List<ContactsBean> getData(String phone) {
        List<ContactsBean> contacts = new ArrayList<>();
        SQLiteDatabase db = mContactsDb.getWritableDatabase();

        // A null phone throws NullPointerException here, since isEmpty is called on it; an empty
        // string returns every row.
        if (phone.isEmpty()) {
            mCursor = db.rawQuery("select * from contacts_tb order by lastUseTime desc", null);
            while (mCursor.moveToNext()) {
                ContactsBean contactsBean = new ContactsBean();
                // Columns are read by position, taking index 0 as _id followed by name, phone and
                // lastUseTime, so a change to the table's column order shifts these values.
                contactsBean.setName(mCursor.getString(1));
                contactsBean.setPhone(mCursor.getString(2));
                contactsBean.setLastUseTime(mCursor.getString(3));
                contacts.add(contactsBean);
            }
        } else {
            mCursor = db.rawQuery("select * from contacts_tb where phone = ? order by lastUseTime desc", new String[]{phone});
            while (mCursor.moveToNext()) {
                ContactsBean contactsBean = new ContactsBean();
                contactsBean.setName(mCursor.getString(1));
                contactsBean.setPhone(mCursor.getString(2));
                contactsBean.setLastUseTime(mCursor.getString(3));
                contacts.add(contactsBean);
            }
        }
        mCursor.close();
        db.close();
        return contacts;
    }
}
