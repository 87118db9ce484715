/*
 * Content provider keeping key, app_id and package_name rows in the weixin table of the
 * ShareConfig database. onCreate opens one writable database that every method then uses. query,
 * update and delete accept only the share URI, while insert takes any URI. query registers its
 * cursor for change notifications, which update and delete send on the URI and insert sends on the
 * new row's URI.
 */
package com.qualelia.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;

public class ShareProvider extends ContentProvider {
    
    //分享URI常量
    public static final String PROVIDER_NAME = "com.qualelia.provider.ShareProvider";
    public static final String URL = "content://" + PROVIDER_NAME + "/share";
    public static final Uri CONTENT_URI = Uri.parse(URL);
    
    
    //存储的Key常量
    public static final String KEY = "key";
    
    //App_ID常量
    public static final String APP_ID = "app_id";
    
    //App包名
    public static final String PACKAGE_NAME = "package_name";
    
    //share的URI，微信URI常量也是这个
    final static int SHARE_WEIXIN = 1;
    /**
     * Same string as URL, so WEIXIN_CONTENT_URI equals CONTENT_URI and both match SHARE_WEIXIN.
     */
    final static String WEIXIN_URL = "content://" + PROVIDER_NAME + "/share";
    public static final Uri WEIXIN_CONTENT_URI = Uri.parse(WEIXIN_URL);
    
    
    final static UriMatcher uriMatcher;
    
    
    final static String ID = "id";

    private static HashMap<String, String> BirthMap;
    
    static {
        //相当一借口，看看到底是否是这个接口支持的uri跳转
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Only the exact share path is registered, so query, update, delete and getType reject
        // URIs carrying an id, including those insert returns.
        uriMatcher.addURI(PROVIDER_NAME, "share", SHARE_WEIXIN);
    }
    
    
  //定义数据库和表
    private SQLiteDatabase database;
    static final String DATABASE_NAME = "ShareConfig";
    static final int DATABASE_VERSION = 1;
    static final String TABLE_NAME = "weixin";
    /**
     * Column names equal KEY, APP_ID and PACKAGE_NAME. All three are NOT NULL, so a row missing
     * any of them is not inserted and insert throws SQLException.
     */
    static final String CREATE_TABLE = " CREATE TABLE " + TABLE_NAME + " (id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + " key" + " TEXT NOT NULL, " + " app_id" + " TEXT NOT NULL, " + " package_name" + " TEXT NOT NULL);";

    
    /**
     * 创建数据库
     */
    private static class DBHelper extends SQLiteOpenHelper {
        public DBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(DBHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ". Old data will be destroyed");
            // Any version change drops the weixin table and recreates it empty, discarding stored
            // rows.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }

    }

    
    DBHelper dbHelper;
    @Override
    public boolean onCreate() {
        Context context = getContext();
        dbHelper = new DBHelper(context);
        // The writable database is opened once here and shared by every method; onCreate reports
        // failure only when it is null.
        database = dbHelper.getWritableDatabase();
        return (database == null) ? false : true;
    }

    /**
     * sql操作query
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(TABLE_NAME);
        switch (uriMatcher.match(uri)) {
        case SHARE_WEIXIN:
            // A null or empty sortOrder falls back to ascending id, which follows insertion order
            // under AUTOINCREMENT.
            if (sortOrder == null || "".equals(sortOrder)) {
                sortOrder = ID;
            }
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Cursor cursor = qb.query(database, projection, selection, selectionArgs, null, null, sortOrder);
        // Lets the cursor be told about changes that update and delete notify on this URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * sql插入
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts without checking the URI. row is the new id, and -1 on failure leads to the
        // SQLException below.
        long row = database.insert(TABLE_NAME, "", values);
        if (row > 0) {
            // The returned URI is CONTENT_URI with the row id appended.
            Uri _uri = ContentUris.withAppendedId(CONTENT_URI, row);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }
        throw new SQLException("Fail to add a new record into " + uri);
    }

    /**
     * sql更新
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        switch (uriMatcher.match(uri)) {
        case SHARE_WEIXIN:
            // selection and selectionArgs pass straight to SQLite, so a null selection updates
            // every row.
            count = database.update(TABLE_NAME, values, selection, selectionArgs);
            break;
        default:
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * sql删除
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        switch (uriMatcher.match(uri)) {
        case SHARE_WEIXIN:
            // A null selection deletes every row; count is the number removed.
            count = database.delete(TABLE_NAME, selection, selectionArgs);
            break;
        default:
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        // Observers are notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * 获取数据类型
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
        case SHARE_WEIXIN:
            // Always a directory type, since the matcher registers only the table URI.
            return "vnd.android.cursor.dir/vnd.example.friends";
        default:
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

}
