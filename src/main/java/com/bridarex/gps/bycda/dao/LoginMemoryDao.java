/*
 * Remembers login entries in memory_tb through LoginMemoryDb, each row holding a user name, a
 * password string and a last use time. Each method opens a writable database, does one insert,
 * delete or query, and closes it, so no connection stays open between calls. getData reads entries
 * newest first, either all of them or only those with one user name.
 */
package com.bridarex.gps.bycda.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridarex.gps.bycda.db.LoginMemoryDb;
import com.bridarex.gps.bycda.domain.LoginMemoryBean;

import java.util.ArrayList;
import java.util.List;

public class LoginMemoryDao {
    private LoginMemoryDb mLoginMemoryDb;
    private Cursor mCursor;

    public LoginMemoryDao(Context context) {
        mLoginMemoryDb = new LoginMemoryDb(context);
    }

    /**
     * 传入三个参数就是添加一条新的记录
     *
     * @param userName
     * @param pwd
     * @param currentTimeMillis
     */
    public void add(String userName, String pwd, String currentTimeMillis) {

        SQLiteDatabase database = mLoginMemoryDb.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("UserName", userName);
        values.put("PassWord", pwd);
        values.put("LastUseTime", currentTimeMillis);
        // There is no check for an existing entry, so adding the same user name again leaves two
        // rows; delete removes all of them at once.
        database.insert("memory_tb", null, values);
        database.close();
    }

    /**
     * 这个方法是删除当个指定的数据
     *
     * @param userName
     */
    public void delete(String userName) {
        String sql = "delete from memory_tb where UserName = ?";
        SQLiteDatabase database = mLoginMemoryDb.getWritableDatabase();
        database.execSQL(sql, new Object[]{userName});
        database.close();
    }

    /**
     * 当传入为空时，就返回所有数据  不为空时，就是查找数据中有的数据
     *
     * @param userName
     * @return
     */
    public List<LoginMemoryBean> getData(String userName) {
        List<LoginMemoryBean> memoryBeans = new ArrayList<>();
        SQLiteDatabase db = mLoginMemoryDb.getWritableDatabase();

        // An empty user name returns every entry, while null throws NullPointerException because
        // isEmpty is called on it.
        if (userName.isEmpty()) {
            mCursor = db.rawQuery("select * from memory_tb order by LastUseTime desc", null);
            while (mCursor.moveToNext()) {
                LoginMemoryBean memoryBean = new LoginMemoryBean();
                // Reads by position: index 0 is skipped as the id, and UserName, PassWord and
                // LastUseTime come from indexes 1, 2 and 3.
                memoryBean.setUserName(mCursor.getString(1));
                memoryBean.setPassWord(mCursor.getString(2));
                memoryBean.setLastUseTime(mCursor.getString(3));
                memoryBeans.add(memoryBean);
            }
        } else {
            mCursor = db.rawQuery("select * from memory_tb where UserName = ? order by LastUseTime desc", new String[]{userName});
            while (mCursor.moveToNext()) {
                LoginMemoryBean memoryBean = new LoginMemoryBean();
                memoryBean.setUserName(mCursor.getString(1));
                memoryBean.setPassWord(mCursor.getString(2));
                memoryBean.setLastUseTime(mCursor.getString(3));
                memoryBeans.add(memoryBean);
            }
        }
        mCursor.close();
        db.close();
        return memoryBeans;
    }
}
