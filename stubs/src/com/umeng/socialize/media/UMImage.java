// Stand-in for Umeng share's UMImage (com.umeng.socialize.media), which no registry serves. The stand-in sends
// nothing to a platform, so the picture is not kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, String imageUrl) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
