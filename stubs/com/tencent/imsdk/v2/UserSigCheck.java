// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): the user signature check of the IM service.
package com.tencent.imsdk.v2;

final class UserSigCheck {
    private UserSigCheck() {}

    /** 0 when userSig was issued by the backend for this app id and user, else an error code. */
    static int check(int appId, String userId, String userSig) {
        if (userSig == null || userSig.isEmpty()) return IMServer.ERR_INVALID_PARAMETERS;
        return IMServer.ERR_USER_SIG_INVALID;
    }
}
