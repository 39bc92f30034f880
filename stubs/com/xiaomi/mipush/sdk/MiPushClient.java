// Stand-in for Xiaomi push's MiPushClient (com.xiaomi.mipush.sdk, not served by Maven). There is no
// Xiaomi push service here: registerPush issues this device's registration id itself (derived from
// the app id, key and package) and delivers the "register" result to the app's receiver the way the
// service would, as a RECEIVE_MESSAGE broadcast to this package. Only the members the app calls.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.UUID;

public final class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result;
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            result = new MiPushCommandMessage(COMMAND_REGISTER, Collections.emptyList(), 70000001L, "invalid app id or key");
        } else {
            String regId = UUID.nameUUIDFromBytes((appId + ":" + appKey + ":" + context.getPackageName()).getBytes()).toString();
            result = new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0L, null);
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, result);
        context.sendBroadcast(intent);
    }
}
