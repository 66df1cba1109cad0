// Stand-in for Hyphenate's EMGroupManager: no chat server is reachable here, so group calls that need one
// throw HyphenateException.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval, EMGroupStylePublicOpenJoin
    }

    public void loadAllGroups() {
    }

    public void createGroup(String groupName, String desc, String[] members, String reason, EMGroupOptions option)
            throws HyphenateException {
        throw new HyphenateException("chat server not reachable");
    }

    public EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        throw new HyphenateException("chat server not reachable");
    }
}
