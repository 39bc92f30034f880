// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): the user signature check of the IM service.
package com.tencent.imsdk.v2;

import backend.BackendServer;

final class UserSigCheck {
    /** The IM applications (SDKAppIDs) this service hosts: the app's debug and release applications. */
    private static final int[] APPS = {1400000000, 1400000001};

    private UserSigCheck() {}

    /**
     * 0 when userSig is the one the backend stand-in issues for this user (see BackendServer) and the
     * app id is one of the hosted applications, else the SDK's error code.
     */
    static int check(int appId, String userId, String userSig) {
        if (userSig == null || userSig.isEmpty()) return IMServer.ERR_INVALID_PARAMETERS;
        boolean hosted = false;
        for (int app : APPS) hosted |= app == appId;
        if (!hosted || !BackendServer.INSTANCE.checkImUserSig(userId, userSig)) return IMServer.ERR_USER_SIG_INVALID;
        return 0;
    }
}
