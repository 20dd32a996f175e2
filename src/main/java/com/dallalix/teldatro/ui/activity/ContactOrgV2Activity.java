/*
 * Lets the user browse an organization tree level by level, pick users from it and hand the picks
 * back over EventBus. Loading starts on the first onResume with a null org id, and the
 * GroupMemberView callbacks then fill the shared state. showGroupInfo resolves the root or stores
 * child orgs, showMembers runs users through processUsers, and showOwnerMembers keeps per-org
 * lists for select-all. Redraws go through handler messages 4097, which replaces orgs and users,
 * and 4098, which appends users. Results are cached per org id, and a breadcrumb list tracks the
 * path so showOrg can revisit an org from cache.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.TextUsersHolderP;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.result.ContactOrgObj;
import com.dallalix.teldatro.result.ContactOrgResult;
import com.dallalix.teldatro.ui.activity.contactorg.view.GroupMemberView;
import com.dallalix.teldatro.ui.activity.presenter.UserListPresenter;
import com.dallalix.teldatro.ui.adapter.ContactOrgAdapter;
import com.dallalix.teldatro.ui.adapter.ContactAdapterV2;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import android.support.v7.widget.DividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.FastClickUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactOrgV2Activity extends BaseMvpActivity implements GroupMemberView
{
    private final String TAG = ContactOrgActivity.class.getSimpleName();
    /**
     * Intent extra key; when the flag is true, readIntent sets authorityType to 1 and loadUsers
     * passes 3 instead of 0 to loadTextContent.
     */
    public static final String EXTRA_CONTACT_WITH_AUTHORITY = "CONTACT_WITH_AUTHORITY";
    /**
     * Maps an org id to its orgs, users and org record; processUsers writes it only for page 0,
     * and showOrg reads it to redraw without a request.
     */
    private Map<String, ContactOrgResult> resultCache = new HashMap<String, ContactOrgResult>();
    
    private ContactOrgObj currentOrg;
    private String currentOrgId;
    private String currentOrgPid;
    private List<ContactOrgObj> orgList = new ArrayList<ContactOrgObj>();
    private List<User> userList = new ArrayList<User>();
    private List<User> selectedUsers = new ArrayList<User>();
    /**
     * Users from the INTENT_EXTRA_LIST extra; processUsers flags matching users unchanged, and
     * markSelectedUsers seeds selectedUserMap with them.
     */
    private List<User> extraUsers = new ArrayList<User>();
    private User currentUser;
    private MenuItem commitItem;
    private boolean firstLoad = true;
    /**
     * WORK_CIRCLE_SORT and CONTACT_SINGLE return on the first pick, CONTACT_MUTI collects picks
     * and loads select-all lists, and CONTACT_NORMAL opens a chat screen and hides commit;
     * readIntent replaces this value with the type extra.
     */
    private String contactType = "CONTACT_SINGLE";
    private int page = 0;
    /**
     * Users are requested in pages of this size; page stays 0 unless showOrg derives a higher page
     * from a cached list of more than 65535 users.
     */
    private int pageSize = 65535;
    private int totalCount = 0;
    private boolean moreHintShown = true;
    private ContactAdapterV2 orgAdapter;
    private ContactOrgAdapter titleAdapter;
    
    @Bind(R.id.contact_org_title_rv) RecyclerView rvOrgTitle;
    @Bind(R.id.contact_org_stateview) StateView mStateView;
    @Bind(R.id.contact_org_recyclerview) RecyclerView mRecyclerView;
    @Bind(R.id.contact_org_title) AppCompatTextView mOrgTitle;
    @Bind(R.id.item_contact_org_ll_all_choose) LinearLayout llAllChoose;
    
    private boolean isParentOrg = true;
    /**
     * Maps an org id to the user list delivered to showOwnerMembers.
     */
    private Map<String, List<User>> usersByOrgId = new HashMap<String, List<User>>();
    private boolean enableMine = true;
    /**
     * Keyed by user id, so the same user from several sources takes one slot; markSelectedUsers
     * seeds it, and select-all passes it to updateSelection.
     */
    private Map<Integer, User> selectedUserMap = new HashMap<Integer, User>();
    private boolean withAuthority = false;
    private int authorityType = 0;  //0代表获取全部人员 1代表获取对当前人员有权限的人员
    private List<ContactOrgObj> titleOrgs = new ArrayList<>();
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_org_v2;
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // orgs and users of the current org are ready
            case 4097:
                // The adapter is cleared with true before the orgs are added and with false before
                // the users are added, then redrawn once; an adapter left with no items shows the
                // no-info message.
                orgAdapter.clearItems(true);
                if (!CollectionUtils.isEmpty(orgList)) {
                    orgAdapter.addOrgs(orgList);
                }
                orgAdapter.clearItems(false);
                if (!CollectionUtils.isEmpty(userList)) {
                    orgAdapter.addUsers(userList);
                }
                orgAdapter.notifyDataSetChanged();
                if (orgAdapter.getItemCount() > 0) {
                    mStateView.showContent();
                }
                else {
                    this.mStateView.showEmptyWithMsg(getString(R.string.contact_org_no_info));
                }
                break;
            // a further page of users is ready
            case 4098:
                // Here userList holds only the newly loaded page set by showMembers, so it is
                // appended to the adapter's list rather than replacing it.
                if (!CollectionUtils.isEmpty(userList)) {
                    orgAdapter.getUsers().addAll(userList);
                    orgAdapter.notifyDataSetChanged();
                    this.moreHintShown = true;
                }
                else {
                    if (moreHintShown) {
                        ToastUtils.showToast(this.context, getString(R.string.contact_org_no_more));
                        moreHintShown = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListeners() {
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener(){
            @Override
            public void onRetryClick() {
            }
        });
        mOrgTitle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Moves up one level; at the root the parent id is empty and showOrg returns
                // without doing anything.
                showOrg(currentOrgPid);
            }
        });
        llAllChoose.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The tap is ignored unless showOwnerMembers has stored users for the open org;
                // otherwise those users go to updateSelection with both selection maps.
                if(usersByOrgId.get(currentOrgId)!=null){
                    ((UserListPresenter)getPresenter()).updateSelection(usersByOrgId.get(currentOrgId),orgAdapter.getSelectedMap(),selectedUserMap,true);
                    ToastUtils2.showToast(ContactOrgV2Activity.this,getString(R.string.contactorg_allchoose,mOrgTitle.getText().toString()));
                }
            }
        });
    }

    @Override
    protected void initViews()
    {
        setTitle(R.string.contact_org);
        // Horizontal list of crumbs, one per org on the path from the root.
        LinearLayoutManager titleLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        rvOrgTitle.setLayoutManager(titleLayoutManager);
        titleAdapter = new ContactOrgAdapter(this, R.layout.item_org_title,titleOrgs);
        rvOrgTitle.setAdapter(titleAdapter);
        titleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the last crumb, which is the org already open, does nothing.
                if (position == titleAdapter.getDatas().size() - 1) {
                    return;
                }
                // Drops every crumb after the tapped one; for example, with crumbs [A, B, C],
                // tapping position 0 removes B and C, leaving [A], and A is then shown.
                titleAdapter.getDatas().removeAll(titleAdapter.getDatas().subList(position + 1, titleAdapter.getDatas().size()));
                titleAdapter.notifyDataSetChanged();
                showOrg(titleAdapter.getDatas().get(position).getId());
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        orgAdapter = new ContactAdapterV2(this, contactType, new ContactAdapterV2.OnContactClickListenerV2()
        {
            @Override
            public void onOrgClick(ContactOrgObj org) {
                // An org row tap makes that org current, resets paging and the no-more hint,
                // appends it as the newest crumb and scrolls the crumbs to it before showing it.
                currentOrg = org;
                currentOrgId = currentOrg.getId();
                currentOrgPid = currentOrg.getPid();
                mOrgTitle.setText(currentOrg.getName());
                // The back arrow appears only when the org has a parent id, matching the title's
                // go-up tap.
                mOrgTitle.setCompoundDrawablesWithIntrinsicBounds(StringUtils.isEmpty(currentOrg.getPid()) ? 0 : R.drawable.contacts_back_previous , 0, 0, 0);
                isParentOrg = currentOrg.isParent();
                page = 0;
                moreHintShown = true;
                titleAdapter.getDatas().add(currentOrg);
                titleAdapter.notifyDataSetChanged();
                rvOrgTitle.getLayoutManager().scrollToPosition(titleAdapter.getDatas().size() - 1);
                showOrg(currentOrgId);
            }

            @Override
            public void onUserChecked(int position, User user) {
                switch (contactType) {
                    // Single-pick types return the adapter's current selection at once and close;
                    // CONTACT_MUTI keeps the screen open so more users can be ticked before
                    // commit.
                    case "WORK_CIRCLE_SORT":
                    case "CONTACT_SINGLE":
                        EventBus.getDefault().post(new TextUsersHolderP(contactType, orgAdapter.getSelectedUsers()));
                        finish();
                        break;
                    case "CONTACT_MUTI":
                        break;
                    case "CONTACT_NORMAL":
                        // In CONTACT_NORMAL a tap opens MineImActivity for that user's id instead
                        // of selecting.
                        MineImActivity.start(ContactOrgV2Activity.this,String.valueOf(user.getId()),false);
                        break;
                }
            }
        });
        orgAdapter.setSelectedUsers(this.selectedUsers);
        mRecyclerView.setAdapter(orgAdapter);
        markSelectedUsers();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_right, menu);
        commitItem = menu.findItem(R.id.action_commit);
        commitItem.setTitle(R.string.commit);
        if (contactType.equals("CONTACT_NORMAL")) {
            commitItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() != R.id.action_commit) {
            return super.onOptionsItemSelected(item);
        }
        // A repeat tap reported by isFastClick within the 600 ms window is consumed without
        // posting, so the selection is not sent twice.
        if (FastClickUtils.isFastClick(600L)) {
            return true;
        }
        else {
            // Hands the adapter's selection, tagged with contactType, to EventBus subscribers and
            // closes.
            EventBus.getDefault().post(new TextUsersHolderP(contactType, orgAdapter.getSelectedUsers()));
            finish();
            return true;
        }
    }
    
    @Override
    protected void handleClick(View v) {
    }
    
    @Override
    public Presenter createPresenter() {
        return createContactPresenter();
    }

    public UserListPresenter createContactPresenter() {
        return new UserListPresenter();
    }

    @Override
    protected void readIntent(Bundle intent)
    {
        this.contactType = intent.getString("type");
        this.selectedUsers = (List<User>) intent.getSerializable("list");
        this.extraUsers = (List<User>) intent.getSerializable("INTENT_EXTRA_LIST");
        this.enableMine = intent.getBoolean("CONTACT_ENABLE_MINE", true);
        withAuthority = intent.getBoolean(EXTRA_CONTACT_WITH_AUTHORITY, false);
        currentUser = getCurrentUser();
        if(this.withAuthority)
            this.authorityType = 1;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Loading happens only on the first resume, so coming back from another screen keeps the
        // org that was open.
        if (firstLoad) {
            firstLoad = false;
            // A null org id asks for the root; showGroupInfo treats an empty group id as that root
            // request.
            loadUsers(null, false);
        }
    }

    private void showOrg(String orgId)
    {
        // An empty id is ignored, which is how going up from the root ends.
        if (!StringUtils.isEmpty(orgId)){
            if (resultCache.size() > 0){
                ContactOrgResult result = resultCache.get(orgId);
                if(result==null){
                    loadUsers(currentOrgId,false);
                }else{
                    orgList = result.getOrgList();
                    userList = result.getUserList();
                    currentOrg = result.getOrgData();
                    currentOrgId = currentOrg.getId();
                    currentOrgPid = currentOrg.getPid();
                    mOrgTitle.setText(currentOrg.getName());
                    mOrgTitle.setCompoundDrawablesWithIntrinsicBounds(StringUtils.isEmpty(currentOrg.getPid()) ? 0 : R.drawable.contacts_back_previous , 0, 0, 0);
                    isParentOrg = currentOrg.isParent();
                    totalCount = currentOrg.getTotalCount();
                    // page is recovered from the cached user count: 30 users give ceil(30/65535)-1
                    // = 0, an empty list counts as one full page and also gives 0, and 65536 users
                    // give ceil(65536/65535)-1 = 1.
                    page = (int)Math.ceil((double)(userList.size()>0 ? userList.size() : pageSize) / pageSize) - 1;
                    handler.sendEmptyMessage(4097);
                }
            }else {
                loadUsers(currentOrgId, false);
            }
        }
    }
    
    private void loadUsers(String orgId,boolean must)
    {
        // When must is true the state view is left as it is; the request always asks for page 0
        // and passes 3 in authority mode, 0 otherwise.
        if(!must)
            mStateView.showLoading();
        ((UserListPresenter)getPresenter()).loadTextContent(this,must,orgId,0,withAuthority ? 3 : 0);
    }
    
    /**
     * Off the main thread, marks selected and fixed users, optionally drops the current user, then
     * caches the result and continues to the redraw on the main thread.
     */
    private void processUsers(List<User> userList,final List<User> selectedUsers,final String orgId,final boolean cache)
    {
        // The map step changes the given list and its User objects in place and returns that same
        // list, so the userList field passed by showMembers also loses the current user.
        Flowable.<List<User>>just(userList).map(new Function<List<User>,List<User>>(){
            @Override
            public List<User> apply(@NonNull List<User> users) throws Exception {
                // pos keeps the last index that matches the current user; removal waits until
                // after the loop so the indexes in use stay valid.
                int pos = -1;
                for(int i = 0;i<users.size();i++){
                    // enableMine defaults to true from the CONTACT_ENABLE_MINE extra, so by
                    // default the current user is left out of the list.
                    if(currentUser!=null && currentUser.getId()==users.get(i).getId() && enableMine){
                        pos = i;
                    }
                    // A user is ticked when its id matches any selected user and flagged unchanged
                    // when it matches any extra user.
                    if(!CollectionUtils.isEmpty(selectedUsers)){
                        for(User selectedUser : selectedUsers){
                            if(selectedUser.getId()==users.get(i).getId()){
                                users.get(i).setSelected(true);
                            }
                        }
                    }
                    if(!CollectionUtils.isEmpty(extraUsers)){
                        for(User extraUser:extraUsers){
                            if(extraUser.getId()==users.get(i).getId()){
                                users.get(i).setUnChanged(true);
                            }
                        }
                    }
                }
                if(pos!=-1){
                    users.remove(pos);
                }
                return users;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<List<User>>() {
            @Override
            public void accept(@NonNull List<User> userList) throws Exception {
                // page is read at delivery time on the main thread; page 0 means a fresh org, so
                // the result is cached before anything is drawn.
                if (page == 0){
                    resultCache.put(orgId, new ContactOrgResult(currentOrg, orgList, userList));
                    // In CONTACT_MUTI the redraw is left to showOwnerMembers after
                    // loadUsersByName; other types redraw now.
                    if(contactType.equals("CONTACT_MUTI")){
                        ((UserListPresenter)getPresenter()).loadUsersByName(ContactOrgV2Activity.this,orgId);
                    }else{
                        handler.sendEmptyMessage(4097);
                    }
                }else {
                    // A later page extends the cached user list, or becomes that list when it is
                    // empty; with no cache entry for the org, nothing is drawn.
                    if (resultCache.get(orgId) != null){
                        if(!CollectionUtils.isEmpty(resultCache.get(orgId).getUserList())){
                            resultCache.get(orgId).getUserList().addAll(userList);
                        }else{
                            resultCache.get(orgId).setUserList(userList);
                        }
                        handler.sendEmptyMessage(4098);
                    }
                }
            }
        });
    }
    
    private void markSelectedUsers()
    {
        if (!CollectionUtils.isEmpty(this.extraUsers))
            for (User user : extraUsers){
                selectedUserMap.put(user.getId(), user);
            }
    }
    
    @Override
    public void onRefresh() {
    }
    
    @Override
    public void onCallback(NetworkResponse.NetworkError error) {
    }

    @Override
    public void showLoading()
    {
        mStateView.showLoading();
    }

    @Override
    public void hideLoading()
    {
        // Ending the load triggers a full 4097 redraw, which itself chooses between content and
        // the empty message.
        handler.sendEmptyMessage(4097);
    }

    @Override
    public void showMembers(boolean success, List<User> users,String groupId)
    {
        // A failed result is ignored; a null list is treated as empty, so the org is still cached
        // and drawn.
        if(success){
            this.userList = users;
            if(this.userList==null){
                this.userList = new ArrayList<User>();
            }
            // The list is redrawn only once processing has finished.
            processUsers(this.userList,orgAdapter.getSelectedUsers(),groupId,true);
        }
    }
    
    @Override
    public void showGroupInfo(boolean must,String groupId,String result, boolean success, String errorMsg)
    {
        if (success) {
            List<ContactOrgObj> list = JSON.parseArray(result, ContactOrgObj.class);
            if (!CollectionUtils.isEmpty(list)) {
                // An empty group id marks the root request: the first org becomes current and the
                // first crumb, gets no back arrow, and its contents are requested with the same
                // must flag.
                if (StringUtils.isEmpty(groupId)) {
                    this.currentOrg = list.get(0);
                    this.currentOrgId = currentOrg.getId();
                    this.mOrgTitle.setText(currentOrg.getName());
                    mOrgTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mOrgTitle.setVisibility(View.VISIBLE);
                    this.titleAdapter.getDatas().add(currentOrg);
                    this.titleAdapter.notifyDataSetChanged();
                    this.loadUsers(this.currentOrgId, must);
                    return;
                }
                // For a real org, the list holds its child orgs, and the org's users are requested
                // next with the current page, page size and authority type.
                this.orgList = list;
                ((UserListPresenter)getPresenter()).loadUsersPage(this,groupId,page,pageSize,authorityType);
                return;
            }
            this.orgList = null;
            ((UserListPresenter)getPresenter()).loadUsersPage(this,groupId,page,pageSize,authorityType);
        }
        else {
            mStateView.showEmpty();
            ToastUtils.showToast(context, errorMsg);
        }
    }

    @Override
    public void showOwnerMembers(boolean success, List<User> users,String groupId)
    {
        if(success){
            int pos = -1;
            for(int i = 0;i<users.size();i++){
                // Here the current user is removed when enableMine is set, as in processUsers.
                if(currentUser!=null && currentUser.getId()==users.get(i).getId() && enableMine){
                    pos = i;
                }
            }
            if(pos!=-1){
                users.remove(pos);
            }
            // Stored per org for the select-all row, after which the org is redrawn.
            usersByOrgId.put(groupId,users);
            handler.sendEmptyMessage(4097);
        }
    }
    
    @Override
    public void onClick(View v) {
    }
}
