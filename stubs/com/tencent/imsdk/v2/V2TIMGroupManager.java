// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus): an in-process IM store, see IMServer.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {

    public void getGroupsInfo(List<String> groupIDList, final V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        final List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String id : groupIDList) {
            boolean known = IMServer.groupMembers(id) != null;
            results.add(new V2TIMGroupInfoResult(known ? 0 : IMServer.ERR_GROUP_NOT_FOUND, known ? "" : "group not found: " + id));
        }
        IMServer.post(() -> callback.onSuccess(results));
    }
}
