// Stand-in for Umeng share's UMWeb (com.umeng.socialize.media), which no registry serves: a shared link. The
// stand-in sends nothing to a platform, so title, description and thumb are not kept.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
