/*
 * Keeps a per-account car search history in car_tb through SearchCarDb, limiting every write,
 * delete and query to the account that AppData.getAccount() returns. The account is read at each
 * call rather than at construction, so switching accounts changes which rows later calls touch.
 * deleteOldData drops only the single oldest row of the account once it has more than ten, so the
 * history stays at ten only if it runs after each add. getData returns the account's rows newest
 * first.
 */
package com.bridarex.gps.bycda.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bridarex.gps.bycda.db.SearchCarDb;
import com.bridarex.gps.bycda.domain.SearchBean;
import com.bridarex.gps.bycda.utils.AppData;

import java.util.ArrayList;
import java.util.List;

public class SearchCarDao {
    private SearchCarDb mSearchCarDb;
    private Cursor mCursor;
    private Context mContext;
    /**
     * Obtained from the context through GetInstance. Only its account value is used, to tag and
     * filter rows.
     */
    private AppData mAppData;


    public SearchCarDao(Context context) {
        mSearchCarDb = new SearchCarDb(context);
        mContext = context;
        mAppData = AppData.GetInstance(mContext);
    }

    /**
     * @param condition         搜索的关键字、内容
     * @param currentTimeMillis 上次使用的时间，添加新纪录时会用到
     */
    public void add(String condition, long currentTimeMillis) {
        // Leaves search_type unset; the three-argument overload records a type.
        SQLiteDatabase database = mSearchCarDb.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userName", mAppData.getAccount());
        values.put("condition", condition);
        values.put("lastUseTime", currentTimeMillis);
        database.insert("car_tb", null, values);
        database.close();
    }


    /**
     * @param condition         搜索的关键字、内容
     * @param currentTimeMillis 上次使用的时间，添加新纪录时会用到
     * @param searchType        搜索类型
     */
    public void add(String condition, String searchType, long currentTimeMillis) {
        SQLiteDatabase database = mSearchCarDb.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userName", mAppData.getAccount());
        values.put("condition", condition);
        values.put("lastUseTime", currentTimeMillis);
        values.put("search_type", searchType);
        database.insert("car_tb", null, values);
        database.close();
    }


    /**
     * 删除指定输入的的记录
     *
     * @param condition 关键词，搜索的内容
     */
    public void delete(String condition) {
        // Matches both the condition and the current account, so identical conditions saved under
        // other accounts stay.
        String sql = "delete from car_tb where condition = ? and userName = ?";
        SQLiteDatabase database = mSearchCarDb.getWritableDatabase();
        database.execSQL(sql, new Object[]{condition, mAppData.getAccount()});
        database.close();
    }

    /**
     * 记录超过10条时删除当前账号下最早使用的一条
     */
    public void deleteOldData() {
        SQLiteDatabase db = mSearchCarDb.getWritableDatabase();
        Cursor cursor = db.query("car_tb", null, "userName=?", new String[]{mAppData.getAccount()}, null, null, "lastUseTime desc");
        // Rows are sorted newest first, so moveToLast lands on the oldest. Only one row goes per
        // call: with 12 rows a call deletes one and leaves 11, and a second call is needed to
        // reach 10.
        if (cursor.getCount() > 10 && cursor.moveToLast()) {
            // cursor.getString(0) reads the _id column, and the userName filter repeats the
            // account check.
            db.delete("car_tb", "_id=? and userName=?", new String[]{cursor.getString(0), mAppData.getAccount()});
        }
        cursor.close();
    }

    public void deleteAllData() {
        String sql = "delete from car_tb where userName = ?";
        SQLiteDatabase database = mSearchCarDb.getWritableDatabase();
        database.execSQL(sql, new Object[]{mAppData.getAccount()});
        database.close();
    }

    /**
     * @param condition 搜索的关键字、内容如果为空的话就查找当前账号下的所有记录，否则就是查找当前账号下与condition相同的记录
     *                  查询
     * @return List<SearchBean>
     */
    public List<SearchBean> getData(String condition) {
        List<SearchBean> searches = new ArrayList<>();
        SQLiteDatabase db = mSearchCarDb.getWritableDatabase();
        // TextUtils.isEmpty treats null and an empty string alike, so both return all of the
        // account's rows.
        if (TextUtils.isEmpty(condition)) {
            mCursor = db.rawQuery("select * from car_tb where userName = ? order by lastUseTime desc", new String[]{mAppData.getAccount()});
            while (mCursor.moveToNext()) {
                SearchBean searchBean = new SearchBean();
                // Positions 2 and 3 are condition and lastUseTime, after _id and userName.
                searchBean.setCondition(mCursor.getString(2));
                searchBean.setLastUseTime(mCursor.getString(3));
                // getColumnIndex returns -1 when search_type is absent, so the check skips the
                // column. Since column 0 holds the id read elsewhere, a present search_type has an
                // index above 0.
                int column = mCursor.getColumnIndex("search_type");
                if (column > 0) {
                    searchBean.setSearchType(mCursor.getString(column));
                }
                searches.add(searchBean);
            }
        } else {
            mCursor = db.rawQuery("select * from car_tb where userName = ? and condition = ? order by lastUseTime desc", new String[]{mAppData.getAccount(), condition});
            while (mCursor.moveToNext()) {
                SearchBean searchBean = new SearchBean();
                searchBean.setCondition(mCursor.getString(2));
                searchBean.setLastUseTime(mCursor.getString(3));
                int column = mCursor.getColumnIndex("search_type");
                if (column > 0) {
                    searchBean.setSearchType(mCursor.getString(column));
                }
                searches.add(searchBean);
            }
        }
        mCursor.close();
        db.close();
        return searches;
    }
}
