/*
 * Saves one app id through ContentProviderShare: if rows exist, each is updated with it; otherwise
 * a new row is inserted.
 */
package com.qualelia.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class ShareHelper {
	public static void initShareId(Context context, String app_id) {
		ContentValues contentValues = new  ContentValues();
		contentValues.put(MySqlLiteHelper.SHAREAPPID, app_id);
		Cursor cur = context.getContentResolver().query(ContentProviderShare.mUris, null, null, null, MySqlLiteHelper.SHAREID + " desc");
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				int shareId = cur.getInt(cur.getColumnIndex(MySqlLiteHelper.SHAREID));
				contentValues.put(MySqlLiteHelper.SHAREID, shareId);
				// With no selection, this update touches every row. Because insert keeps one row,
				// normally a single pass runs.
				context.getContentResolver().update(ContentProviderShare.mUris, contentValues, null, null);
			}
		}else{
			context.getContentResolver().insert(ContentProviderShare.mUris, contentValues);
		}
	}

}
