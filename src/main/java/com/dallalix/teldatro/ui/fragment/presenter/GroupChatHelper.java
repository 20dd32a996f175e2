/*
 * Static wrappers over the IM SDK's group manager. createGroup derives the member list and a
 * default group name from User objects, and inviteGroupMembers passes the ids straight through.
 * Results arrive only through the callbacks.
 */
package com.dallalix.teldatro.ui.fragment.presenter;

import com.dallalix.teldatro.model.User;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberResult;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates IM groups from picked contacts and invites contacts into a group.
 */
public class GroupChatHelper {

    /** Longest group name built from the members' names, as the rename after an invite uses. */
    private static final int MAX_NAME_LENGTH = 10;

    /**
     * Creates a group of the given IM type ("Private", "Public", ...) with the users as members,
     * named after their show names; the callback gets the new group id.
     */
    public static void createGroup(List<User> users, String type, TIMValueCallBack<String> callback) {
        List<String> members = new ArrayList<>();
        StringBuilder name = new StringBuilder();
        // Members are added by user name, while the group name is built from show names separated
        // by commas.
        for (User user : users) {
            members.add(user.getUserName());
            if (name.length() > 0) {
                name.append(",");
            }
            name.append(user.getShowName());
        }
        // Trimmed before it is cut, so leading or trailing spaces don't count toward the 10. An
        // empty user list gives an empty name and no members.
        String groupName = name.toString().trim();
        // Example: show names A, B and C give "A,B,C"; a joined name of 11 characters loses its
        // last one.
        if (groupName.length() > MAX_NAME_LENGTH) {
            groupName = groupName.substring(0, MAX_NAME_LENGTH);
        }
        TIMGroupManager.getInstance().createGroup(type, members, groupName, callback);
    }

    /**
     * Invites the users (IM identifiers) into the group.
     */
    public static void inviteGroupMembers(String groupId, List<String> userNames,
                                          TIMValueCallBack<List<TIMGroupMemberResult>> callback) {
        TIMGroupManager.getInstance().inviteGroupMember(groupId, userNames, callback);
    }
}
