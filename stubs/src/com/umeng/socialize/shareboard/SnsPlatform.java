// Stand-in for Umeng share's SnsPlatform (com.umeng.socialize.shareboard), which no registry serves: one entry of the
// share board.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
}
