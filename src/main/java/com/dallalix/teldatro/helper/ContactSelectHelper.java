/*
 * Opens ContactOrgActivity to pick contacts. A Builder collects the settings, build() copies them
 * into the helper, and show() packs them into intent extras. The selection listener lives in one
 * static field shared by every helper and builder. It can be set from the Builder or from the
 * static setter and is read back through getOnSelectListener. Each set replaces the previous
 * listener, and it stays set after the helper is gone. Call setType or setMultiSelect(true) before
 * show(), because show() dereferences the type.
 */
package com.dallalix.teldatro.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.ui.activity.ContactOrgActivity;
import com.teldatro.framework.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class ContactSelectHelper {

    private boolean withAuthority;
    private boolean enableMine;
    private String type;
    private List<User> selectedUsers;
    private List<User> excludedUsers;
    private boolean forResult;
    private int requestCode;
    private Activity activity;

    /**
     * Static, so it is shared by all helpers and builders and outlives them. It is null until one
     * of the two setters runs, and a later set overwrites an earlier one.
     */
    private static ContactSelectListener listener;

    private ContactSelectHelper(Builder builder) {
        this.withAuthority = builder.withAuthority;
        this.enableMine = builder.enableMine;
        this.type = builder.type;
        this.selectedUsers = builder.selectedUsers;
        this.excludedUsers = builder.excludedUsers;
        this.activity = builder.activity;
        this.forResult = builder.forResult;
        this.requestCode = builder.requestCode;
    }

    /**
     * Throws NullPointerException if no type was set. For "CONTACT_NORMAL" both lists are left out
     * of the extras. For any other type the selected list is always put, even when null, and the
     * excluded list only when it has items. Both are cast to Serializable, so they must be a
     * serializable List such as ArrayList or the cast fails.
     */
    public void show() {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        if (!type.equals("CONTACT_NORMAL")) {
            bundle.putSerializable("list", (Serializable) selectedUsers);
            if (!CollectionUtils.isEmpty(excludedUsers)) {
                bundle.putSerializable("INTENT_EXTRA_LIST", (Serializable) excludedUsers);
            }
        }
        bundle.putBoolean("CONTACT_ENABLE_MINE", enableMine);
        bundle.putBoolean("CONTACT_WITH_AUTHORITY", withAuthority);
        Intent intent = new Intent(activity, ContactOrgActivity.class);
        intent.putExtras(bundle);
        // requestCode is only read on this path; left unset it is 0.
        if (forResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static ContactSelectListener getOnSelectListener() {
        return listener;
    }

    public static void setListener(ContactSelectListener listener) {
        ContactSelectHelper.listener = listener;
    }

    public static final class Builder {

        private final Activity activity;
        private boolean withAuthority;
        private boolean enableMine;
        private String type;
        private List<User> selectedUsers;
        private List<User> excludedUsers;
        private boolean forResult;
        private int requestCode;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder withAuthority(boolean withAuthority) {
            this.withAuthority = withAuthority;
            return this;
        }

        public Builder enableMine(boolean enableMine) {
            this.enableMine = enableMine;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setSelectedUsers(List<User> selectedUsers) {
            this.selectedUsers = selectedUsers;
            return this;
        }

        public Builder excludedUsers(List<User> excludedUsers) {
            this.excludedUsers = excludedUsers;
            return this;
        }

        public Builder forResult(boolean forResult) {
            this.forResult = forResult;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Writes the same static field as ContactSelectHelper.setListener, so it takes effect at
         * once, even if build() is never called.
         */
        public Builder setListener(ContactSelectListener listener) {
            ContactSelectHelper.listener = listener;
            return this;
        }

        /**
         * Multiple selection is the "CONTACT_MUTI" type.
         */
        public Builder setMultiSelect(boolean multiSelect) {
            // Passing false leaves any type from setType in place rather than clearing it.
            if (multiSelect) {
                this.type = "CONTACT_MUTI";
            }
            return this;
        }

        public ContactSelectHelper build() {
            return new ContactSelectHelper(this);
        }
    }

    /**
     * onUserSelected has an empty default body, so an implementer only has to supply
     * onUsersSelected, which receives the type with the chosen users.
     */
    public interface ContactSelectListener {
        default void onUserSelected(User user) {
        }

        void onUsersSelected(String type, List<User> users);
    }
}
