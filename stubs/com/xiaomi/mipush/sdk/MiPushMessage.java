// Stand-in for Xiaomi push's MiPushMessage (com.xiaomi.mipush.sdk, not served by Maven): a message
// the push service hands to the app's PushMessageReceiver. Only the members the app calls.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Only content and extra here; Xiaomi's message also carries an id, title and description.
 */
public class MiPushMessage implements Serializable {
    private String content;
    private final HashMap<String, String> extra = new HashMap<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> map) {
        extra.clear();
        if (map != null) extra.putAll(map);
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", extra=" + extra + "}";
    }
}
