// Stand-in for Xiaomi MiPush's MiPushMessage (com.xiaomi.mipush.sdk), which no registry serves: a pushed message as
// a broadcast carries it. A pass-through message has passThrough 1; any other message is a notification, one that
// arrived or, when not arrivedMessage, one the user tapped.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private String content;
    private Map<String, String> extra = new HashMap<String, String>();
    int passThrough;
    boolean arrivedMessage;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setPassThrough(int passThrough) {
        this.passThrough = passThrough;
    }
}
