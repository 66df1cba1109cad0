// Stand-in for Hyphenate's EMGroupManager: the groups are kept on this device (no chat server answers).
// createGroup stores a group of the signed-in user with its name, chosen members and the options' style; the group
// list and a group's members are read from that store. The store stands for the chat server's: the backend
// stand-in's hx/groupDetail reads a group's owner and members from it.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval, EMGroupStylePublicOpenJoin
    }

    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    /** The groups are already the ones kept here. */
    public void loadAllGroups() {
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    public synchronized EMGroup createGroup(String groupName, String desc, String[] members, String reason,
            EMGroupOptions option) throws HyphenateException {
        String owner = EMClient.getInstance().getCurrentUser();
        if (owner == null) {
            throw new HyphenateException("User is not logged in");
        }
        EMGroup group = new EMGroup(String.valueOf(groups.size() + 1), groupName, owner, Arrays.asList(members), option.style);
        groups.put(group.getGroupId(), group);
        return group;
    }

    /** A page of the group's members: the cursor is the index of the page's first member. */
    public EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException("The group id is invalid: " + groupId);
        }
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = Math.min(from + pageSize, group.getMembers().size());
        return new EMCursorResult<>(group.getMembers().subList(from, to), to < group.getMembers().size() ? String.valueOf(to) : "");
    }
}
