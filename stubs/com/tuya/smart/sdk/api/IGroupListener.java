// Stand-in for the vendor's cloud SDK: what a group reports, written from the app's calls only.
package com.tuya.smart.sdk.api;

import java.util.Map;

public interface IGroupListener {
    void onDpUpdate(long groupId, String dpStr);
    void onGroupInfoUpdate(long groupId);
    void onGroupRemoved(long groupId);
    void onDpCodeUpdate(long groupId, Map<String, Object> dpCodes);
}
