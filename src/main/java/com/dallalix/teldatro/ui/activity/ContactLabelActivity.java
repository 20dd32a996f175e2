/*
 * Shows and edits one user tag, or lets the user pick users from it, depending on the "type"
 * extra. initEvents reads the intent extras and wires the name field and buttons. loadData then
 * builds the ContactAdapter list and, for an existing tag, fetches its members from the server.
 * Additions arrive through onMembersPicked and removals through avatar taps; both mark the screen
 * dirty, so leaving asks whether to save. Saving posts the tag name first, then either binds the
 * whole member list or removes the removed users, and finishes with RESULT_OK; picker modes
 * instead return the selection in the "list" extra.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.stickyrecyclerview.StickyHeaderDecoration;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.helper.ContactLauncher;
import com.dallalix.teldatro.helper.UserListCallback;
import com.dallalix.teldatro.util.BeanReflector;
import com.dallalix.teldatro.util.ContactUtils;
import com.dallalix.teldatro.util.EmojiUtil;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils;
import com.dallalix.teldatro.util.UserPinyinComparator;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.result.UserTagListResult;
import com.dallalix.teldatro.ui.adapter.ContactAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import android.support.v7.widget.DividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.dallalix.teldatro.widgets.WaveSideBar;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.UserCache;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.KeyboardUtils;
import com.teldatro.framework.widgets.XEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联系人分组
 */

public class ContactLabelActivity extends ToolbarActivity {

    @Bind(R.id.contact_label_header_layout)
    LinearLayout mHeaderLayout;
    @Bind(R.id.contact_label_name)
    XEditText mName;
    @Bind(R.id.contact_label_members)
    TextView mMemberNum;
    @Bind(R.id.contact_label_add_members)
    TextView mAddBtn;
    @Bind(R.id.contact_label_item_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.contact_label_side_bar)
    WaveSideBar mSlider;
    @Bind(R.id.contact_label_select_all)
    AppCompatCheckedTextView mSelectAll;
    @Bind(R.id.contact_label_stateview)
    StateView mStateView;

    /**
     * Mode string from the "type" extra; it picks the adapter variant, what a row tap does and
     * what the commit menu does, and it must be non-null because loadData switches on it.
     */
    private String contactType;

    /**
     * Server id of the tag being edited; empty for a new tag, and replaced by the id the server
     * returns after a save succeeds.
     */
    private String tagId;
    /**
     * Name sent to the server on save; it is also the screen title when an existing tag is opened.
     */
    private String tagName;

    /**
     * Created in loadData and null before that, so listeners that use it rely on loadData having
     * run.
     */
    private ContactAdapter contactAdapter;

    private User currentUser;

    /**
     * Members currently shown; replaced by the server list for an existing tag, and extended and
     * re-sorted by onMembersPicked.
     */
    private List<User> memberList = new ArrayList<>();
    /**
     * Users chosen in the picker modes, seeded from the "list" extra and returned by the commit
     * action; annotateUsers marks its members as selected.
     */
    private List<User> selectedList = new ArrayList<>();
    /**
     * Users removed by avatar taps; for an existing tag their ids are what a save sends, and a
     * user picked again is taken back out of this list.
     */
    private List<User> removedList = new ArrayList<>();
    /**
     * Users from the INTENT_EXTRA_LIST extra, which annotateUsers marks unchanged and keeps out of
     * the selection.
     */
    private List<User> unchangedList = new ArrayList<>();

    /**
     * Set by any name edit, removal or addition; while true, leaving asks whether to save, and
     * saveMembers goes on to the server instead of just finishing.
     */
    private boolean dirty = false;
    /**
     * True for a new tag, where saving binds every shown member; false for an existing tag, where
     * saving sends only removedList.
     */
    private boolean saveWholeList = true;

    /**
     * Number of loaded users marked unchanged; subtracted from the selectable count when the
     * select-all state is decided.
     */
    private int unchangedCount = 0;

    /**
     * When true, the current user's own entry is dropped from the loaded members.
     */
    private boolean excludeSelf = false;

    private MenuItem commitMenuItem;

    @Override
    protected void initEvents() {
        // getSerializableExtra yields null for an absent extra, so selectedList and unchangedList
        // can be null after this.
        contactType = getIntent().getStringExtra("type");
        selectedList = (List<User>) getIntent().getSerializableExtra("list");
        unchangedList = (List<User>) getIntent().getSerializableExtra("INTENT_EXTRA_LIST");
        excludeSelf = getIntent().getBooleanExtra("CONTACT_ENABLE_MINE", false);

        tagId = getIntent().getStringExtra("id");
        // A non-empty id means an existing tag, so only removals are sent on save.
        if(!StringUtils.isEmpty(tagId)){
            saveWholeList = false;
        }
        tagName = getIntent().getStringExtra("tab_message");
        mName.setXEditTextContent(tagName);

        // The watcher is attached after the initial text is set, so filling in the existing name
        // does not mark the screen dirty.
        mName.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The stored name is the field text after EmojiUtil.replaceEmojiImages, and that
                // is the value later sent to the server.
                tagName = EmojiUtil.replaceEmojiImages(s);
                // Any edit marks the screen dirty, even one that restores the original name.
                dirty = true;
            }
        });

        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the multi-pick contact screen with the adapter's current list, tagged
                // CONTACT_TAG_ADD so that the callback is handled by onMembersPicked.
                ContactLauncher.start(ContactLabelActivity.this, "CONTACT_MUTI", "CONTACT_TAG_ADD",
                        tagId, false, false, false, false, contactAdapter.getList(), new UserListCallback() {
                            @Override
                            public void onUsersLoaded(String fromTag, List<User> users, boolean isChanged, int checkId) {
                                onMembersPicked(fromTag, users, isChanged);
                            }
                        });
            }
        });

        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItemCount() - 1 is taken as the member count, so when every member is
                // unchanged there is nothing to select and the tap is ignored; for example, 3
                // members that are all unchanged give 3 == 4 - 1.
                if (unchangedCount == contactAdapter.getItemCount() - 1) {
                    return;
                }

                // The button's selected state records whether everything is selected, so a tap
                // flips it and applies the same choice to the adapter and to selectedList.
                if (!mSelectAll.isSelected()) {
                    mSelectAll.setSelected(true);
                    contactAdapter.selectAllUsers(true, selectedList);
                    mSelectAll.setText(R.string.contact_cancel_select_all);
                } else {
                    mSelectAll.setSelected(false);
                    contactAdapter.selectAllUsers(false, selectedList);
                    mSelectAll.setText(R.string.contact_select_all);
                }

                int count  = contactAdapter.getSelectedUsers().size();
                updateSelectedCount(count);
            }
        });
    }

    private void updateSelectedCount(int count) {
    }

    /**
     * Builds the list once the views exist. It sets up the RecyclerView, creates the adapter for
     * the mode, and hooks the adapter callbacks and the side bar. It then either starts loading an
     * existing tag or titles a new one.
     */
    @Override
    protected void loadData() {
        // currentUser may be null; the requests then go out without a token.
        currentUser = getCurrentUser();

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Only CONTACT_NORMAL shows the header with the name field and add button, and the last
        // adapter argument differs between the two branches; a null contactType would throw
        // NullPointerException here.
        switch (contactType) {
            case "CONTACT_NORMAL":
                mHeaderLayout.setVisibility(View.VISIBLE);
                contactAdapter = new ContactAdapter(this, contactType, "CONTACT_TAG_ADD", true);
                break;

            default:
                mHeaderLayout.setVisibility(View.GONE);
                contactAdapter = new ContactAdapter(this, contactType, "CONTACT_TAG_ADD", false);
                break;
        }

        final StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(contactAdapter);
        mRecyclerView.addItemDecoration(headerDecoration);

        // notifyDataSetChanged reaches onChanged, which drops the cached sticky headers so they
        // match the replaced list; range notifications do not reach this override.
        contactAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });

        contactAdapter.setListener(new ContactAdapter.ContactItemListener() {
            @Override
            public void onOrgClick() {

            }

            @Override
            public void onLabelClick() {

            }

            @Override
            public void onItemClick(String contactType, boolean isSelected, User data) {
                // This contactType is the parameter passed by the adapter, and it hides the field
                // of the same name.
                switch (contactType){
                    // Single pick: returns a one-element list in the "list" extra and closes.
                    case "CONTACT_SINGLE":
                        Intent intent = new Intent();
                        List<User> list = new ArrayList<>();
                        list.add(data);
                        intent.putExtra("list", (Serializable) list);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;

                    case "CONTACT_NORMAL":
                        MineImActivity.start(ContactLabelActivity.this , data.getId()+ "" , false);
                        break;

                    // Returns the tapped User itself, not a list, under the "list" extra.
                    case "WORK_CIRCLE_SORT":
                        Intent resultIntent = new Intent();
                        contactAdapter.getSelectedUsers().add(data);
                        resultIntent.putExtra("list", data);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                        break;

                    // Multi-pick: refreshes the select-all button from the adapter's count, then
                    // mirrors the row's selected flag into selectedList, adding a newly selected
                    // user and removing one that was deselected.
                    default:
                        int count = contactAdapter.getSelectedUsers().size();

                        refreshSelectAll(count);

                        if (!CollectionUtils.isEmpty(selectedList)) {
                            if (selectedList.contains(data)) {
                                if(!data.isSelected()){
                                    selectedList.remove(data);
                                }
                            } else {
                                if (data.isSelected()) {
                                    selectedList.add(data);
                                }
                            }
                        } else {
                            // The list is null when the "list" extra was absent at launch.
                            if (selectedList == null) {
                                selectedList = new ArrayList<>();
                            }
                            selectedList.add(data);
                        }
                        break;
                }
            }

            @Override
            public void onSelectAllClick() {
            }

            @Override
            public void onPhoneClick(User data) {
                // Opens the dialer with the number filled in rather than placing the call.
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"
                        + data.getTel()));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
            }

            @Override
            public void onHistoryClick() {

            }

            @Override
            public void onInfoClick(User data) {
                MineImActivity.start(ContactLabelActivity.this , data.getId()+ "" , false);
            }

            @Override
            public void onAvatarClick(int position, User data) {
                // Removes the tapped row, shows the new count (item count minus one), and records
                // the user so that a save of an existing tag sends it for removal.
                contactAdapter.getList().remove(position);
                contactAdapter.notifyDataSetChanged();
                mMemberNum.setText(String.format(getString(R.string.contact_label_member_num),
                        contactAdapter.getItemCount() - 1));
                // Removes the same index from memberList, which relies on it being in the same
                // order as the adapter's list.
                memberList.remove(position);
                removedList.add(data);

                dirty = true;
            }
        });

        mSlider.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                if (contactAdapter == null) {
                    return;
                }

                // An item count of one or less means there are no members to scroll to.
                if (contactAdapter.getItemCount() <= 1){
                    return;
                }

                // -1 means no entry starts with that index letter, and the list stays where it is.
                int i = contactAdapter.findPositionByLetter(index);
                if (i != -1) {
                    ContactUtils.scrollToPosition(mRecyclerView, manager, i);
                }
            }
        });

        // Starts from the empty memberList with a count of zero until members are loaded or
        // picked.
        contactAdapter.setList(memberList);
        mRecyclerView.setAdapter(contactAdapter);
        mMemberNum.setText(String.format(getString(R.string.contact_label_member_num), 0));

        // A non-empty name means an existing tag: the name field and add button stay disabled, and
        // the list stays in its loading state, until loadTagMembers gets an ok reply.
        if(!StringUtils.isEmpty(tagName)){
            setTitle(tagName);
            mStateView.showLoading();
            mName.clearFocus();
            mName.getXEditText().clearFocus();
            mRecyclerView.requestFocus();
            mName.setEnabled(false);
            mAddBtn.setEnabled(false);
            loadTagMembers(tagId);
        }else{
            setTitle(getString(R.string.contact_label_new_tag));
        }
    }

    /**
     * Returns true when there are no unsaved changes. Otherwise it shows a save-or-discard dialog
     * and returns false. Discarding finishes directly; saving goes through saveMembers, which
     * finishes only after the server requests succeed.
     */
    @Override
    public boolean canFinish() {
        if (!dirty) {
            return true;
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.contact_tag_save_or_not)
                    .setCancelable(true)
                    .setNegativeButton(R.string.contact_tag_unsave, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            saveMembers(saveWholeList ? contactAdapter.getList() : removedList);
                        }
                    })
                    .show();

            // Hides the keyboard so it does not sit over the dialog.
            KeyboardUtils.hideSoftInput(this, mName.getXEditText());
            return false;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Keeps commitMenuItem for the mode. It is hidden for CONTACT_SINGLE, where a row tap already
     * returns the result, and it is titled save in CONTACT_NORMAL and commit otherwise.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right, menu);
        commitMenuItem = menu.findItem(R.id.action_commit);

        if(contactType.equals("CONTACT_SINGLE")){
            commitMenuItem.setVisible(false);
        }

        commitMenuItem.setTitle(contactType.equals("CONTACT_NORMAL") ? R.string.problem_operate_save : R.string.commit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_commit:
                // CONTACT_NORMAL saves the tag to the server; every other mode returns
                // selectedList to the caller without any request.
                switch (contactType){
                    case "CONTACT_NORMAL":
                        saveMembers(saveWholeList ? contactAdapter.getList() : removedList);
                        break;

                    default:
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("list", (Serializable) selectedList);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                        break;
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Merges users picked in the contact picker into the shown members; only a CONTACT_TAG_ADD
     * result is handled, and an empty pick is ignored. The first step clears each user's recent
     * flag and removes from removedList the entries whose id matches, so re-adding a removed user
     * cancels its removal. The second step appends the users to memberList and sorts it with
     * UserPinyinComparator. The main thread then replaces the adapter list, updates the count and
     * marks the screen dirty.
     */
    public void onMembersPicked(String fromTag, List<User> users, boolean isChanged) {
        if ("CONTACT_TAG_ADD".equals(fromTag)) {
            if (CollectionUtils.isEmpty(users)) {
                return;
            }

            Flowable.just(users)
                    .map(new Function<List<User>, List<User>>() {
                        @Override
                        public List<User> apply(@NonNull List<User> users) throws Exception {
                            for (User user : users) {
                                user.isRecentUser = false;
                                if (!CollectionUtils.isEmpty(removedList)) {
                                    for (int i = 0; i < removedList.size(); i++) {
                                        if (user.getId() == removedList.get(i).getId()) {
                                            removedList.remove(i);
                                        }
                                    }
                                }
                            }

                            return users;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .map(new Function<List<User>, List<User>>() {
                        @Override
                        public List<User> apply(@NonNull List<User> users) throws Exception {
                            memberList.addAll(users);
                            UserPinyinComparator comparator = new UserPinyinComparator();
                            Collections.sort(memberList, comparator);

                            return memberList;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<User>>() {
                        @Override
                        public void accept(@NonNull List<User> users) throws Exception {
                            contactAdapter.clearList();
                            contactAdapter.setList(users);
                            contactAdapter.notifyDataSetChanged();
                            // The shown count is the adapter's item count minus one, as everywhere
                            // else on this screen.
                            mMemberNum.setText(String.format(getString(R.string.contact_label_member_num), contactAdapter.getItemCount() - 1));
                            dirty = true;
                        }
                    });
        }
    }

    /**
     * Checks the input, then joins the ids of list into a comma-separated string: users with ids
     * 3, 7 and 9 become "3,7,9", and a null or empty list gives "". It stops with a toast when the
     * name is empty or there are no members, and it finishes without a request when nothing
     * changed. Otherwise saveTagToServer runs with the joined ids.
     */
    private void saveMembers(final List<User> list) {
        KeyboardUtils.hideSoftInput(this, mName.getXEditText());

        // This checks the field's current text, while the name actually sent is tagName as kept by
        // the text watcher.
        if (StringUtils.isEmpty(mName.getXEditTextContent())) {
            ToastUtils.showStringRes(toolbar, R.string.contact_label_name_is_none);
            return;
        }

        if (contactAdapter.getItemCount() <= 1) {
            ToastUtils.showStringRes(toolbar, R.string.contact_label_member_is_none);
            return;
        }

        if(!dirty){
            finish();
            return;
        }

        Flowable.just(list == null ? new ArrayList<User>() : list)
                .map(new Function<List<User>, String>() {
                    @Override
                    public String apply(@NonNull List<User> users) throws Exception {
                        if (CollectionUtils.isEmpty(users)) {
                            return "";
                        }

                        StringBuilder sb = new StringBuilder();

                        // Appends every id but the last with a trailing comma, then the last one
                        // alone, so no separator trails; the empty case returned above keeps
                        // size() - 1 from indexing -1.
                        for (int i = 0; i < users.size() - 1; i++) {
                            sb.append(users.get(i).getId()).append(",");
                        }
                        sb.append(users.get(users.size() - 1).getId());

                        return sb.toString();
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String ids) throws Exception {
                        saveTagToServer(tagId, tagName, ids);
                    }
                });
    }

    /**
     * Creates or renames the tag first, then sends the membership change for the tag id the server
     * returns. The loading dialog shown here stays up into the second request, and this method
     * dismisses it on a DUPLICATE reply, another non-ok result or a request failure.
     */
    private void saveTagToServer(String tagId, String tagName, final String ids) {
        RequestParams params = new RequestParams(this);
        if(currentUser != null) {
            params.put("token", currentUser.getToken());
        }

        // For a new tag tagId is empty, and the reply supplies the id that is used from then on.
        params.put("tagId", tagId);
        params.put("tagName", tagName);

        showLoadingDialog(getString(R.string.contact_tag_save), "service/saveOrUpdateUserTags.action", null, false);
        HttpRequestHelper.post("service/saveOrUpdateUserTags.action", params, new HttpResponseCallback<String>(){
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);

                BaseNetData<UserTagListResult> baseNetData = JSON.parseObject(data,
                        new TypeReference<BaseNetData<UserTagListResult>>() {
                        });

                if(baseNetData != null){
                    switch (baseNetData.getResult()){
                        // Stores the returned id in the field, so a later save from this screen
                        // updates the same tag.
                        case "ok":
                            //OK, 数据回传
                            ContactLabelActivity.this.tagId = baseNetData.getData().getId();

                            // A new tag binds all its ids. An existing tag with no removals also
                            // goes to bindTagToUsers, with an empty id string. One with removals
                            // sends them to removeUsersFromTag.
                            if(saveWholeList || StringUtils.isBlank(ids)){
                                bindTagToUsers(ContactLabelActivity.this.tagId, ids);
                            }else {
                                removeUsersFromTag(ContactLabelActivity.this.tagId, ids);
                            }

                            break;

                        // DUPLICATE is the server's reply for a tag name already in use.
                        case "DUPLICATE":
                            //重名
                            dismissLoadingDialogs();
                            ToastUtils.showStringRes(toolbar, R.string.contact_label_name_repetition);

                            break;

                        default:
                            //fail
                            dismissLoadingDialogs();
                            ToastUtils.showStringRes(toolbar, R.string.error_please_again);

                            break;
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            // On a request failure the dialog is closed and the library's message is shown,
            // leaving the screen open for another try.
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

                dismissLoadingDialogs();
                ToastUtils.showMessage(toolbar, strMsg);
            }
        });
    }

    /**
     * 从Tag中移除用户
     */
    private void removeUsersFromTag(String tagId, String ids) {
        // Posts the ids to remove from the tag; on an ok result it sets RESULT_OK and closes the
        // screen, and otherwise it stays open with a retry toast.
        RequestParams params = new RequestParams(this);
        if(currentUser != null) {
            params.put("token", currentUser.getToken());
        }

        params.put("tagId", tagId);
        params.put("userIds", ids);

        showLoadingDialog(getString(R.string.contact_tag_save), "service/saveUserTargetTags.action", null, false);
        HttpRequestHelper.post("service/removeUsersForTag.action", params, new HttpResponseCallback<String>(){
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);

                BaseNetData<BaseNetListData<UserTagListResult>> baseNetData =
                        JSON.parseObject(data, new TypeReference<BaseNetData<BaseNetListData<UserTagListResult>>>() {
                        });

                dismissLoadingDialogs();

                if(baseNetData != null && StringUtils.isOk(baseNetData.getResult())){
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    ToastUtils.showStringRes(toolbar, R.string.error_please_again);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

                dismissLoadingDialogs();
                ToastUtils.showMessage(toolbar, strMsg);
            }
        });
    }

    /**
     * Posts the tag id with the comma-separated user ids to attach, and handles the reply the same
     * way as removeUsersFromTag: RESULT_OK and finish on ok, otherwise a toast.
     */
    private void bindTagToUsers(String tagId, String ids) {
        RequestParams params = new RequestParams(this);
        if(currentUser != null) {
            params.put("token", currentUser.getToken());
        }

        // This endpoint takes the tag under the plural key tagIds.
        params.put("tagIds", tagId);
        params.put("userIds", ids);

        showLoadingDialog(getString(R.string.contact_tag_save), "service/saveUserTargetTags.action", null, false);
        HttpRequestHelper.post("service/saveUserTargetTags.action", params, new HttpResponseCallback<String>(){
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);

                BaseNetData<BaseNetListData<UserTagListResult>> baseNetData =
                        JSON.parseObject(data, new TypeReference<BaseNetData<BaseNetListData<UserTagListResult>>>() {
                        });

                dismissLoadingDialogs();

                if(baseNetData != null && StringUtils.isOk(baseNetData.getResult())){
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    ToastUtils.showStringRes(toolbar, R.string.error_please_again);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

                dismissLoadingDialogs();
                ToastUtils.showMessage(toolbar, strMsg);
            }
        });
    }

    /**
     * Fetches the members of an existing tag. On an ok result it replaces memberList, then
     * annotates and sorts the users on an io thread, drops the current user when excludeSelf is
     * set, and fills the adapter on the main thread. A failed request only shows a toast.
     */
    private void loadTagMembers(String tagId) {
        RequestParams params = new RequestParams(this);
        if(currentUser != null) {
            params.put("token", currentUser.getToken());
        }

        params.put("tagId", tagId);

        HttpRequestHelper.post("service/getUsersByTag.action", params, new HttpResponseCallback<String>(){
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);

                BaseNetData<BaseNetListData<User>> baseNetData =
                        JSON.parseObject(data, new TypeReference<BaseNetData<BaseNetListData<User>>>() {
                        });

                if(baseNetData != null && StringUtils.isOk(baseNetData.getResult())){
                    memberList = baseNetData.getData().getData();
                    if(memberList != null) {
                        Flowable.just(memberList)
                                .map(new Function<List<User>, List<User>>() {
                                    @Override
                                    public List<User> apply(@NonNull List<User> users) throws Exception {
                                        List<User> result = annotateUsers(users);
                                        // sortUsers receives the current user's id along with the
                                        // list.
                                        result = ContactUtils.sortUsers(result, currentUser.getId());
                                        return result;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .doOnNext(new Consumer<List<User>>() {
                                    @Override
                                    public void accept(List<User> users) throws Exception {
                                        // Removes only the first entry whose id equals the current
                                        // user's id.
                                        if (excludeSelf) {
                                            int index = -1;
                                            for (int i = 0; i < users.size(); i++) {
                                                if (currentUser.getId() == users.get(i).getId()) {
                                                    index = i;
                                                    break;
                                                }
                                            }

                                            if (index != -1) {
                                                users.remove(index);
                                            }
                                        }
                                    }
                                }).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<User>>() {
                                    @Override
                                    public void accept(@NonNull List<User> users) throws Exception {
                                        // An empty result leaves the adapter on its current list
                                        // and count.
                                        if(!CollectionUtils.isEmpty(users)){
                                            contactAdapter.clearList();
                                            contactAdapter.setList(users);
                                            contactAdapter.notifyDataSetChanged();

                                            // In CONTACT_MUTI the select-all button appears and
                                            // reflects the selections that annotateUsers put into
                                            // the adapter's map.
                                            if (contactType.equals("CONTACT_MUTI")) {
                                                refreshSelectAll(contactAdapter.getSelectedMap().size());
                                                mSelectAll.setVisibility(View.VISIBLE);
                                            }

                                            mMemberNum.setText(String.format(getString(R.string.contact_label_member_num), contactAdapter.getItemCount() - 1));
                                        }
                                    }
                                });
                    }

                    // This runs right after the asynchronous pipeline is started, so the content
                    // view and inputs are enabled before the list is filled.
                    mStateView.showContent();
                    mName.setEnabled(true);
                    mAddBtn.setEnabled(true);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

                ToastUtils.showMessage(toolbar, strMsg);
            }
        });
    }

    /**
     * Prepares loaded users for the picker modes; in CONTACT_NORMAL, or for an empty list, it
     * returns the list untouched. For each user it copies the dbid from the local user cache.
     * Users found in selectedList are marked selected and put in the adapter's selected map by
     * dbid. Users found in unchangedList are marked unchanged, counted and taken back out of that
     * map. Membership uses List.contains, so it follows User.equals.
     */
    private List<User> annotateUsers(List<User> users) {
        if (!"CONTACT_NORMAL".equals(contactType) && !CollectionUtils.isEmpty(users)) {
            for (User user : users) {
                try {
                    UserCache userCache = DbManager.getInstance(activityContext).getUserCache(user.getId());
                    if (userCache != null) {
                        // The cache row is turned into a User only to read its dbid, the key of
                        // the adapter's selected map; a failure for one user is printed and the
                        // loop goes on with the next.
                        User tempUser = BeanReflector.newInstanceFromMap(User.class, userCache);
                        if (tempUser != null) {
                            user.setDbid(tempUser.getDbid());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //是否已经标记了
                if (!CollectionUtils.isEmpty(selectedList)) {
                    if (selectedList.contains(user)) {
                        user.setSelected(true);
                        contactAdapter.getSelectedMap().put(user.getDbid(), user);
                    }
                }

                //是否未改变的
                if (!CollectionUtils.isEmpty(unchangedList)) {
                    // This check runs after the selection check, so a user in both lists ends up
                    // flagged selected but outside the selected map.
                    if (unchangedList.contains(user)) {
                        user.setUnChanged(true);
                        unchangedCount++;

                        //未修改的不加入选择列表中
                        contactAdapter.getSelectedMap().remove(user.getDbid());
                    }
                }
            }
        }

        return users;
    }

    /**
     * 刷新全选状态
     */
    private void refreshSelectAll(int count) {
        updateSelectedCount(count);

        // Everything selectable is selected when count equals the members minus the unchanged
        // ones. For example, an item count of 11 gives 10 members; with 2 unchanged, the button
        // switches to cancel-select-all at a count of 8 and shows select-all at any other count.
        if (count != contactAdapter.getItemCount() - 1 - unchangedCount) {
            mSelectAll.setSelected(false);
            mSelectAll.setText(R.string.contact_select_all);
        } else {
            mSelectAll.setSelected(true);
            mSelectAll.setText(R.string.contact_cancel_select_all);
        }
    }

    /**
     * Intercepts the back key. With no changes it finishes after any shared-element transition and
     * consumes the key. With changes it shows the same save-or-discard dialog as canFinish and
     * returns false without passing the key to the superclass. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (!dirty) {
                ActivityCompat.finishAfterTransition(this);
                return true;
            } else {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.contact_tag_save_or_not)
                        .setCancelable(true)
                        .setNegativeButton(R.string.contact_tag_unsave, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                di.dismiss();
                                saveMembers(saveWholeList ? contactAdapter.getList() : removedList);
                            }
                        })
                        .show();

                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_label;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {

    }
}
