/*
 * Callbacks for a selected User object and for a user index.
 */
package com.dallalix.teldatro.callback;

import com.dallalix.teldatro.model.User;

public interface UserSelectListener {
    public void onUserSelected(User selectedUser);
    public void onUserIndex(int position);
}
