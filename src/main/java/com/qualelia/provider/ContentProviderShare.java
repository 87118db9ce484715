/*
 * Content provider over MySqlLiteHelper's share table, answering two URI forms: the whole table at
 * the share path, and one row at share/#. For the id form, delete, query and update build a
 * shareid = <id> clause and join it after any caller selection. insert first deletes every row, so
 * the table keeps at most the newest app id.
 */
package com.qualelia.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 分享 appId 的Provider
 */
public class ContentProviderShare extends ContentProvider {
    public static final int SHARE_IDENTIFY_GROUPS = 1;
    public static final int SHARE_IDENTIFY_BY_ID = 2;
    protected static final String CONTENT_AUTHORITY = "com.qualelia.provider";
    protected static final String PATH = "share";
    protected static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    /**
     * mUri is the authority and path as plain text; mUris is the same location as a content URI
     * and is used by ShareHelper.
     */
    public static String mUri = CONTENT_AUTHORITY + "/" + PATH;
    public static Uri mUris = BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();

    /**
     * NO_MATCH makes unknown URIs match -1, which every method turns into
     * IllegalArgumentException.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI(CONTENT_AUTHORITY, PATH, SHARE_IDENTIFY_GROUPS);
        uriMatcher.addURI(CONTENT_AUTHORITY, PATH + "/#", SHARE_IDENTIFY_BY_ID);
    }

    private MySqlLiteHelper mSqlHelper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Builds a new helper on every delete instead of reusing the one from onCreate; insert
        // then uses this replaced field.
        mSqlHelper = new MySqlLiteHelper(getContext());
        SQLiteDatabase db = mSqlHelper.getWritableDatabase();
        String where = "";

        switch (uriMatcher.match(uri)) {
        case SHARE_IDENTIFY_GROUPS:
            // The table form passes the caller's selection through unchanged, and a null selection
            // deletes every row.
            return db.delete(MySqlLiteHelper.TABLE_NAME, selection, selectionArgs);
        case SHARE_IDENTIFY_BY_ID:
            where = MySqlLiteHelper.SHAREID + " = " + ContentUris.parseId(uri);
            break;
        default:
            throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
        // Example: selection "shareappid = ?" on share/5 becomes "shareappid = ? and shareid = 5",
        // so selectionArgs only fill the caller's placeholders.
        if (selection != null && !"".equals(selection))
            where = selection + " and ".concat(where);
        return db.delete(MySqlLiteHelper.TABLE_NAME, where, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
        case SHARE_IDENTIFY_GROUPS:
            return "vnd.android.cursor.dir/" + PATH;
        case SHARE_IDENTIFY_BY_ID:
            return "vnd.android.cursor.item/" + PATH;
        default:
            throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Deleting the whole table first keeps at most one row. The returned URI ends with the new
        // row id from db.insert.
        delete(uri, null, null);
        SQLiteDatabase db = mSqlHelper.getWritableDatabase();
        Uri insertUri;
        switch (uriMatcher.match(uri)) {
        case SHARE_IDENTIFY_GROUPS:
            insertUri = ContentUris
                    .withAppendedId(uri, db.insert(MySqlLiteHelper.TABLE_NAME, MySqlLiteHelper.SHAREAPPID, values));
            break;
        default:
            throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
        // Only insert notifies observers; delete and update change rows without a notification.
        getContext().getContentResolver().notifyChange(uri, null);
        return insertUri;
    }

    @Override
    public boolean onCreate() {
        mSqlHelper = new MySqlLiteHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mSqlHelper.getReadableDatabase();
        Cursor cursor;
        String where = "";

        switch (uriMatcher.match(uri)) {
        case SHARE_IDENTIFY_GROUPS:
            // The table form uses the caller's selection as given; the id form below adds the id
            // clause the same way delete does.
            cursor = db.query(MySqlLiteHelper.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
            break;
        case SHARE_IDENTIFY_BY_ID:
            where = MySqlLiteHelper.SHAREID + " = " + ContentUris.parseId(uri);
            if (selection != null && !"".equals(selection))
                where = selection + " and ".concat(where);
            cursor = db.query(MySqlLiteHelper.TABLE_NAME, projection, where, selectionArgs, null, null, sortOrder);
            break;
        default:
            throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mSqlHelper.getWritableDatabase();
        String where = "";
        switch (uriMatcher.match(uri)) {
        case SHARE_IDENTIFY_GROUPS:
            return db.update(MySqlLiteHelper.TABLE_NAME, values, selection, selectionArgs);
        case SHARE_IDENTIFY_BY_ID:
            where = MySqlLiteHelper.SHAREID + " = " + ContentUris.parseId(uri);
            break;
        default:
            throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
        // Same join as delete: the caller's selection comes first, linked with "and" to the id
        // clause.
        if (selection != null && !"".equals(selection))
            where = selection + " and ".concat(where);
        return db.update(MySqlLiteHelper.TABLE_NAME, values, where, selectionArgs);
    }

}
