/*
 * Keeps a search history per module and per account in search_tb through SearchDb, where the use
 * column holds the module id and userName holds the account from AppData.getAccount(). Every
 * method opens a writable database, filters by module and account, and closes the database before
 * returning. deleteOldData keeps only the ten newest rows of one module for the account. getData
 * lists that module's rows newest first, either all of them or only those matching one condition.
 */
package com.bridarex.gps.bycda.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridarex.gps.bycda.db.SearchDb;
import com.bridarex.gps.bycda.domain.SearchBean;
import com.bridarex.gps.bycda.utils.AppData;

import java.util.ArrayList;
import java.util.List;

public class SearchDao {
    private SearchDb mSearchDb;
    private Cursor mCursor;
    private Context mContext;
    private AppData mAppData;

    public SearchDao(Context context) {
        mSearchDb = new SearchDb(context);
        mContext = context;
        mAppData = AppData.GetInstance(mContext);
    }

    /**
     * @param useModule         使用的模块Id
     * @param condition         搜索的关键字、内容
     * @param currentTimeMillis 上次使用的时间，添加新纪录时会用到
     */
    public void add(String useModule, String condition, long currentTimeMillis) {
        SQLiteDatabase database = mSearchDb.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Rows from different modules share the table, and only this column keeps their histories
        // apart.
        values.put("use", useModule);
        values.put("userName", mAppData.getAccount());
        values.put("condition", condition);
        values.put("lastUseTime", currentTimeMillis);
        database.insert("search_tb", null, values);
        database.close();
    }

    /**
     * 删除指定输入的的记录
     *
     * @param useModule 使用的模块Id
     * @param condition 关键词，搜索的内容
     */
    public void delete(String useModule, String condition) {
        // All three filters must match, so the same condition stays recorded under other modules
        // and accounts.
        String sql = "delete from search_tb where use = ? and condition = ? and userName = ?";
        SQLiteDatabase database = mSearchDb.getWritableDatabase();
        database.execSQL(sql, new Object[]{useModule, condition, mAppData.getAccount()});
        database.close();
    }

    /**
     * 只保留指定模块下最近使用的10条记录
     *
     * @param useModule 使用的模块Id
     */
    public void deleteOldData(String useModule) {
        SQLiteDatabase db = mSearchDb.getWritableDatabase();
        // Collects the ids newest first, so the first ten list entries are the rows to keep.
        mCursor = db.rawQuery("select * from search_tb where use = ? and userName = ? order by lastUseTime desc", new String[]{useModule, mAppData.getAccount()});
        List<String> mList = new ArrayList<>();
        while (mCursor.moveToNext()) {
            mList.add(mCursor.getString(0));
        }
        mCursor.close();
        int count = mList.size();
        // Ten or fewer rows need no trimming, so the database is closed and the method returns
        // early.
        if (count <= 10) {
            db.close();
            return;
        }
        String str = "";
        // Joins the first ten ids with commas, with no comma after the last; with 14 rows, str
        // holds the ten newest ids and the delete below removes the other four.
        for (int i = 0; i < 10; i++) {
            if (i != 9) {
                str += (mList.get(i) + ",");
            } else {
                str += mList.get(i);
            }
        }
        // The ids go into the SQL text as read from column 0 above. Module and account are bound
        // as parameters, so rows of other modules or accounts are not deleted even though their
        // ids are not in the list.
        String sql = "delete from search_tb where _id " + "not in (" + str + ") " + "and use = ? and userName = ?";
        db.execSQL(sql, new Object[]{useModule, mAppData.getAccount()});
        db.close();
    }

    public void deleteAllData(String useModule) {
        String sql = "delete from search_tb where use = ? and userName = ?";
        SQLiteDatabase database = mSearchDb.getWritableDatabase();
        database.execSQL(sql, new Object[]{useModule, mAppData.getAccount()});
        database.close();
    }

    /**
     * @param useModule 搜索的模块，只搜索指定模块下的记录
     * @param condition 搜索的内容，为空时返回当前账号在该模块下的所有记录
     * @return List<SearchBean>
     */
    public List<SearchBean> getData(String useModule, String condition) {
        List<SearchBean> searches = new ArrayList<>();
        SQLiteDatabase db = mSearchDb.getWritableDatabase();
        // condition must not be null, because isEmpty is called on it and throws
        // NullPointerException; an empty string lists every row of the module for the account.
        if (condition.isEmpty()) {
            mCursor = db.rawQuery("select * from search_tb where use = ? and userName = ? order by lastUseTime desc", new String[]{useModule, mAppData.getAccount()});
            while (mCursor.moveToNext()) {
                SearchBean searchBean = new SearchBean();
                // Positions 3 and 4 are condition and lastUseTime, after _id, use and userName.
                searchBean.setCondition(mCursor.getString(3));
                searchBean.setLastUseTime(mCursor.getString(4));
                searches.add(searchBean);
            }
        } else {
            mCursor = db.rawQuery("select * from search_tb where use = ? and userName = ? and condition = ? order by lastUseTime desc", new String[]{useModule, mAppData.getAccount(), condition});
            while (mCursor.moveToNext()) {
                SearchBean searchBean = new SearchBean();
                searchBean.setCondition(mCursor.getString(3));
                searchBean.setLastUseTime(mCursor.getString(4));
                searches.add(searchBean);
            }
        }
        mCursor.close();
        db.close();
        return searches;
    }
}
