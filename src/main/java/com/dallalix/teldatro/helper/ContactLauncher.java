/*
 * Every start variant builds the same Intent, registers a fresh listener on the default EventBus
 * and only then starts the picker, so a result posted by the picker finds the listener already
 * registered. The listener lives in the static pending field, shared by all callers and guarded by
 * the class lock, so at most one is registered at a time. It handles the first TextUsersHolderP
 * posted after registration on the main thread, unregisters itself and then calls the callback.
 */
package com.dallalix.teldatro.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dallalix.teldatro.event.TextUsersHolderP;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.ui.activity.ContactOrgV2Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the contact picker (ContactOrgV2Activity) for single ("CONTACT_SINGLE") or multiple
 * ("CONTACT_MUTI") choice, pre-selecting the given users, and hands the picked users once to the
 * callback, tagged with the caller's tag (the type when no tag is given).
 */
public class ContactLauncher {

    /**
     * The one registered listener, or null; replaced by each launch and cleared when a result
     * arrives.
     */
    private static ContactLauncher pending;

    private final String tag;
    /**
     * Passed on as selectAll combined with an empty result, see onEventMainThread.
     */
    private final boolean selectAll;
    private final UserListCallback callback;

    private ContactLauncher(String tag, boolean selectAll, UserListCallback callback) {
        this.tag = tag;
        this.selectAll = selectAll;
        this.callback = callback;
    }

    public static void start(Context context, String type, boolean selectAll, boolean enableMine,
                             boolean withAuthority, List<User> selectedUsers, UserListCallback callback) {
        // The type doubles as the tag the callback receives.
        launch(context, type, type, selectAll, enableMine, withAuthority, selectedUsers, callback);
    }

    public static void start(Context context, String type, String tag, boolean selectAll, boolean enableMine,
                             boolean withAuthority, List<User> selectedUsers, UserListCallback callback) {
        launch(context, type, tag, selectAll, enableMine, withAuthority, selectedUsers, callback);
    }

    /**
     * @param id        the group or tag the users are picked for (not needed by the picker)
     * @param stayOnTop brings an open picker back instead of stacking a second one
     */
    public static void start(Context context, String type, String tag, String id, boolean selectAll,
                             boolean enableMine, boolean stayOnTop, boolean withAuthority,
                             List<User> selectedUsers, UserListCallback callback) {
        // Built before the listener is registered, in the same order launch uses.
        Intent intent = intent(context, type, enableMine, withAuthority, selectedUsers);
        if (stayOnTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        // Registering before startActivity means a result posted as soon as the picker opens is
        // still caught.
        listen(tag, selectAll, callback);
        context.startActivity(intent);
    }

    private static void launch(Context context, String type, String tag, boolean selectAll, boolean enableMine,
                               boolean withAuthority, List<User> selectedUsers, UserListCallback callback) {
        Intent intent = intent(context, type, enableMine, withAuthority, selectedUsers);
        listen(tag, selectAll, callback);
        context.startActivity(intent);
    }

    private static Intent intent(Context context, String type, boolean enableMine, boolean withAuthority,
                                 List<User> selectedUsers) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // Copying into an ArrayList gives a Serializable object whatever List the caller passed;
        // null becomes an empty list.
        bundle.putSerializable("list", selectedUsers == null ? new ArrayList<User>()
                : (Serializable) new ArrayList<>(selectedUsers));
        bundle.putBoolean("CONTACT_ENABLE_MINE", enableMine);
        bundle.putBoolean(ContactOrgV2Activity.EXTRA_CONTACT_WITH_AUTHORITY, withAuthority);
        Intent intent = new Intent(context, ContactOrgV2Activity.class);
        intent.putExtras(bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity, such as an Application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Only the latest launch waits for a result; an earlier one that got none is dropped.
     */
    private static synchronized void listen(String tag, boolean selectAll, UserListCallback callback) {
        // Unregistering the old listener first keeps a result from reaching two callbacks.
        if (pending != null) {
            EventBus.getDefault().unregister(pending);
        }
        // Registering makes EventBus call onEventMainThread on this instance for TextUsersHolderP
        // posts.
        pending = new ContactLauncher(tag, selectAll, callback);
        EventBus.getDefault().register(pending);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextUsersHolderP holder) {
        // Takes the same lock as listen, so a launch running at the same moment cannot interleave
        // with this cleanup.
        synchronized (ContactLauncher.class) {
            // Unregistering before the callback runs means a second post is ignored, so the
            // callback fires at most once.
            EventBus.getDefault().unregister(this);
            // A newer launch may already have replaced pending; only this instance's own entry is
            // cleared.
            if (pending == this) {
                pending = null;
            }
        }
        // Text "CONTACT_NORMAL" ends the wait without calling back, and a null callback is simply
        // skipped.
        if (callback != null && !"CONTACT_NORMAL".equals(holder.getText())) {
            List<User> users = holder.getUsers() == null ? new ArrayList<User>() : holder.getUsers();
            // The third argument is true only when selectAll was requested and no users came back,
            // e.g. selectAll true with an empty list gives true.
            callback.onUsersLoaded(tag, users, selectAll && users.isEmpty(), 0);
        }
    }
}
