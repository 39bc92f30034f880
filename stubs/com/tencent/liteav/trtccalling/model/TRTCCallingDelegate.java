// Stand-in for the TRTCCallingDelegate of Tencent's TRTC calling component (not served by Maven):
// the listener TRTCCalling calls. Every callback has an empty default, so the app overrides only
// the ones it needs.
package com.tencent.liteav.trtccalling.model;

import java.util.List;
import java.util.Map;

public interface TRTCCallingDelegate {
    default void onError(int code, String msg) {}

    default void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {}

    default void onUserEnter(String userId) {}

    default void onUserLeave(String userId) {}

    default void onReject(String userId) {}

    default void onNoResp(String userId) {}

    default void onLineBusy(String userId) {}

    default void onCallingCancel() {}

    default void onCallingTimeout() {}

    default void onCallEnd() {}

    default void onUserVideoAvailable(String userId, boolean isVideoAvailable) {}

    default void onUserVoiceVolume(Map<String, Integer> volumeMap) {}
}
