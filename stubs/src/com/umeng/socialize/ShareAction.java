// Stand-in for Umeng share's ShareAction (com.umeng.socialize), which no registry serves. No platform app is
// reached: a share reports success to its UMShareListener on the main thread, and opening the share board picks its
// first platform.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * This image is ignored here, as are the link and text in the next two calls. Umeng attaches
     * them to what it shares.
     */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardListener) {
        this.boardListener = boardListener;
        return this;
    }

    /** Shares to the set platform. */
    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener l = listener;
        // With no callback set, nothing happens here. Umeng still shares and only reports nothing.
        if (target == null || l == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onStart(target);
                l.onResult(target);
            }
        });
    }

    /** Opens the share board, where the first platform of the display list is picked. */
    public void open() {
        if (displayList.length == 0) {
            return;
        }
        final SHARE_MEDIA first = displayList[0];
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (boardListener != null) {
                    SnsPlatform snsPlatform = new SnsPlatform();
                    snsPlatform.mPlatform = first;
                    boardListener.onclick(snsPlatform, first);
                } else {
                    platform = first;
                    share();
                }
            }
        });
    }
}
