/*
 * Shows the share SDK's platform board for one web link whose url, image, text and title come from
 * the launching Intent's extras. The extras are read once in onCreate. On each focus gain while no
 * share is running, a web card is built with a title, a description and a thumbnail loaded from
 * the image address, and the board is opened for the four platforms passed to setDisplayList. The
 * sharing flag links these steps: it is set before the board opens and cleared by the listener's
 * result, error and cancel callbacks, each of which also shows a toast.
 */
package com.qualelia.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

public class UmShareActivity extends Activity {
	String title, text, url, imageUrl, wxUrl;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Forwards every result to the share SDK after the normal handling, so the SDK sees
		// results coming back from screens it started for a share.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getExtras() is null when the Intent carries no extras, so the activity must be started
		// with a Bundle; a missing key leaves its field null.
		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url");
		imageUrl = bundle.getString("image");
		text = bundle.getString("text");
		title = bundle.getString("title");
		wxUrl = bundle.getString("wxurl");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The board opens on a focus gain only when no share is under way; each outcome of the
		// share resets sharing, so the board comes again after a share.
		if (hasFocus && !sharing) {
			// Set before open() so that focus coming back while the board or a platform screen is
			// up cannot open a second board.
			sharing = true;
			UMImage thumb = new UMImage(this, imageUrl);
			UMWeb web = new UMWeb(url);
			web.setTitle(title);
			web.setDescription(text);
			web.setThumb(thumb);
			new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
					SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener)
					.open();
		}

	}

	private ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			if (share_media == SHARE_MEDIA.WEIXIN) {
				Toast.makeText(UmShareActivity.this, "weixin starting...", Toast.LENGTH_SHORT)
						.show();
				if (wxUrl != null) {
					"".equals(wxUrl);
				}

			}
			UMImage thumb = new UMImage(UmShareActivity.this, imageUrl);
			UMWeb web = new UMWeb(url);
			web.setTitle(title);// 标题
			web.setDescription(text);// 描述
			web.setThumb(thumb);

			new ShareAction(UmShareActivity.this).setPlatform(share_media).withMedia(web)
					.setCallback(umShareListener).share();
		}
	};

	/**
	 * True from the moment the board opens until the listener reports a result, an error or a
	 * cancel.
	 */
	boolean sharing = false;
	int counter = 0;

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);

			Toast.makeText(UmShareActivity.this, "share ok", Toast.LENGTH_SHORT).show();
			sharing = false;
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(UmShareActivity.this, "share error", Toast.LENGTH_SHORT).show();
			sharing = false;
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(UmShareActivity.this, "share cancel", Toast.LENGTH_SHORT).show();
			sharing = false;
		}

	};

}
