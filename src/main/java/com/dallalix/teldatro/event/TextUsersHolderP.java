/*
 * Immutable pair of a text and a User list; ContactLauncher receives it and skips its callback
 * when text is "CONTACT_NORMAL".
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.model.User;
import java.util.List;

public class TextUsersHolderP {
    private final String text;
    /**
     * May be null; ContactLauncher then passes an empty list on instead.
     */
    private final List<User> users;

    public TextUsersHolderP(String text, List<User> users) {
        this.text = text;
        this.users = users;
    }

    public String getText() {
        return text;
    }

    public List<User> getUsers() {
        return users;
    }
}
