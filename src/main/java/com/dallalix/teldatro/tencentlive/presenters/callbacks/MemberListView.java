/*
 * Callback contract through which a view receives batches of members to add or remove, each as an
 * ArrayList of MemberInfo.
 */
package com.dallalix.teldatro.tencentlive.presenters.callbacks;

import com.dallalix.teldatro.tencentlive.model.MemberInfo;

import java.util.ArrayList;

public interface MemberListView {

    /**
     * 添加观众
     */
    void addMembers(ArrayList<MemberInfo> list);

    /**
     * 删除观众
     */
    void removeMembers(ArrayList<MemberInfo> list);
}
