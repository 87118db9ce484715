/*
 * Exercises two content providers through the application's ContentResolver. The first test stores
 * a share id twice through ShareHelper.initShareId, reads it back through ContentProviderShare's
 * URI, and checks that the manifest exports both authorities. The second test inserts a Weixin
 * config row into ShareProvider and queries it back with a bound selection.
 */
package com.qualelia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	@Test
	public void shareIdKeptThroughTheManifestProvider() {
		ShareHelper.initShareId(RuntimeEnvironment.getApplication(), "wx-first");
		ShareHelper.initShareId(RuntimeEnvironment.getApplication(), "wx-second");
		// A null projection, selection and sort order return every column of every row.
		Cursor c = resolver.query(ContentProviderShare.mUris, null, null, null, null);
		// One row after two calls shows that the second id replaced the first instead of adding a
		// row.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("wx-second", c.getString(c.getColumnIndex(MySqlLiteHelper.SHAREAPPID)));
		// the share plug-in, another app, reads both
		for (String authority : new String[] {ContentProviderShare.mUris.getAuthority(), ShareProvider.CONTENT_URI.getAuthority()}) {
			// The authority is passed as the failure message, so a failing check names the
			// provider that is not exported.
			assertTrue(authority, RuntimeEnvironment.getApplication().getPackageManager().resolveContentProvider(authority, 0).exported);
		}
	}

	@Test
	public void weixinConfigInsertedAndQueried() {
		ContentValues v = new ContentValues();
		v.put(ShareProvider.KEY, "secret");
		v.put(ShareProvider.APP_ID, "wx123");
		v.put(ShareProvider.PACKAGE_NAME, "com.tencent.mm");
		resolver.insert(ShareProvider.CONTENT_URI, v);
		// The "?" placeholder is bound to "wx123", so only the row inserted above matches.
		Cursor c = resolver.query(ShareProvider.CONTENT_URI, null, ShareProvider.APP_ID + "=?", new String[] {"wx123"}, null);
		c.moveToFirst();
		assertEquals("com.tencent.mm", c.getString(c.getColumnIndex(ShareProvider.PACKAGE_NAME)));
	}
}
