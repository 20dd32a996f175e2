/*
 * Shows a department tree and its users in one RecyclerView and lets the user browse it and pick
 * one or many users, as the "type" extra decides. The first resume requests the top level with a
 * null org id. Results come back through the GroupMemberView callbacks: showGroupInfo takes the
 * department list and asks for a page of users, and showMembers marks those users and caches them
 * per department in mResultCache. In multi-select, showOwnerMembers stores each department's full
 * member list for select-all. Callbacks post handler messages that rebuild or extend the adapter,
 * loadOrg serves already-visited departments from the cache, and selections leave through the
 * ContactSelectHelper listener.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.helper.ContactSelectHelper;
import com.dallalix.teldatro.ui.activity.contactorg.view.GroupMemberView;
import com.dallalix.teldatro.ui.activity.presenter.UserListPresenter;
import com.dallalix.teldatro.ui.adapter.ContactAdapter2;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.result.ContactOrgObj;
import com.dallalix.teldatro.result.ContactOrgResult;
import android.support.v7.widget.DividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.FastClickUtils;
import com.teldatro.framework.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录
 */
public class ContactOrgActivity extends BaseMvpActivity implements GroupMemberView{
    
    private final String TAG = ContactOrgActivity.class.getSimpleName();
    
    /**
     * Switches between the loading, content and empty states of the list.
     */
    @Bind(R.id.contact_org_stateview)
    StateView mStateView;
    @Bind(R.id.contact_org_recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.contact_org_title)
    AppCompatTextView mOrgTitle;
    @Bind(R.id.contactorg_all_check)
    ImageView ivAllCheck;
    @Bind(R.id.contactorg_all_uncheck) 
    ImageView ivAllUncheck;
    @Bind(R.id.contactorg_ll_allcheck)
    LinearLayout llAllCheck;
    @Bind(R.id.contactorg_ll_alluncheck)
    LinearLayout llAllUncheck;
    
    /** 缓存各个部门的数据 */
    private Map<String,ContactOrgResult> mResultCache = new HashMap<String,ContactOrgResult>();
    
    /** 通讯录组织 */
    private List<ContactOrgObj> mOrgList = new ArrayList<ContactOrgObj>();
    
    /** 部门下人员 */
    private List<User> mUserList = new ArrayList<User>();
    
    /** 本界面最初传入的UserList*/
    private List<User> mInitialList = new ArrayList<User>();
    
    /** 第一次进来 */
    private boolean mFirstLoad = true;
    
    /** 界面类型 */
    private String mType = "CONTACT_SINGLE";
    
    /**
     * Holds both department rows and user rows, and owns the selection that is pre-marked from the
     * intent and delivered on commit.
     */
    private ContactAdapter2 mAdapter;
    
    /**
     * The current department: its id keys the cache and the select-all map, and its pid is where a
     * title click goes. An empty pid marks the top level.
     */
    private ContactOrgObj mCurrentOrg;
    private String mCurrentOrgId;
    private String mCurrentOrgPid;
    
    /**
     * Page 0 makes processUsers replace the cache entry; any other page appends to it.
     */
    private int mPage = 0;
    /**
     * With this size one request covers up to 65535 users, so loadOrg's page estimate is 0 for any
     * smaller list.
     */
    private int mPageSize = 65535;
    
    /** 该部门所有人数 */
    private int mTotalCount = 0;
    /** 是否需要提示 没有更多数据了*/
    private boolean mShowNoMoreToast = true;
    
    private boolean mIsParent = true;

    
    /** 存放每个部门下所有人 */
    private Map<String,List<User>> mAllUsersByOrg = new HashMap<String,List<User>>();
    
    /** 是否允许选择自己 */
    private boolean mEnableMine = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_org;
    }

    @Override
    public Presenter createPresenter() {
       return createContactOrgPresenter();
    }
    
    
    // chooseType =WORK_CIRCLE_SORT、=CONTACT_SINGLE 单选  =CONTACT_NORMAL 通讯录  =CONTACT_MUTI 多选
    public static final String CONTACT_WITH_AUTHORITY_EXTRA = "CONTACT_WITH_AUTHORITY";
    
    @Override
    protected void initData() {
        mType = getIntent().getStringExtra("type");
        mInitialList =(List<User>) getIntent().getSerializableExtra("list");
        mUnchangedUsers = (List<User>)getIntent().getSerializableExtra("INTENT_EXTRA_LIST");
        mEnableMine = getIntent().getBooleanExtra("CONTACT_ENABLE_MINE", true);
        mWithAuthority = getIntent().getBooleanExtra(CONTACT_WITH_AUTHORITY_EXTRA, false);
        currentUser = getCachedUser();
        // With authority, the user-page request gets mode 1 instead of 0, and loadUsers sends 3
        // instead of 0.
        if(mWithAuthority){
            mAuthorityMode = 1;
        }
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                
            }
        });
        mOrgTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // A title click goes up one level to the pid. loadOrg ignores an empty pid, so at
                // the top level the click has no effect.
                loadOrg(mCurrentOrgPid);
            }
        });
        llAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
               // Select-all works only after showOwnerMembers has stored this department's full
               // member list; before that the tap is ignored. The presenter gets both the
               // adapter's map and mSelectedMap, and the toast takes the department name from the
               // title.
               if(mAllUsersByOrg.get(mCurrentOrgId)!=null){
                    ((UserListPresenter) getPresenter()).updateSelection(mAllUsersByOrg.get(mCurrentOrgId), mAdapter.getSelectedMap(),mSelectedMap,true);
                    ToastUtils2.show(ContactOrgActivity.this, getString(R.string.contactorg_allchoose, mOrgTitle.getText().toString()));
                }
            }
        });
        llAllUncheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // Same precondition as select-all, but passes false so the department's members
                // are deselected.
                if(mAllUsersByOrg.get(mCurrentOrgId)!=null){
                    ((UserListPresenter) getPresenter()).updateSelection(mAllUsersByOrg.get(mCurrentOrgId), mAdapter.getSelectedMap(),mSelectedMap,false);
                    ToastUtils2.show(ContactOrgActivity.this, getString(R.string.contactorg_allunchoose, mOrgTitle.getText().toString()));
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setTitle(R.string.contact_org);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new ContactAdapter2(this,mType,new ContactAdapter2.OnContactClickListener() {
            
            @Override
            public void onUserChecked(int from, User user) {
              
                // The single-pick modes hand the user to the listener and close at once. The
                // normal contact mode opens that user's page instead. Every other mode does
                // nothing in this callback.
                switch(mType){
                case "WORK_CIRCLE_SORT":
                case "CONTACT_SINGLE":
                    if(ContactSelectHelper.getOnSelectListener()!=null){
                        ContactSelectHelper.getOnSelectListener().onUserSelected(user);
                    }
                    finish();
                    break;
                case "CONTACT_NORMAL":
                    MineImActivity.start(ContactOrgActivity.this, "" + user.getId(),false);
                    break;
                    default:
                        break;
                }
            }
            
            @Override
            public void onOrgClick(ContactOrgObj org) {
                mCurrentOrg = org;
                mCurrentOrgId = mCurrentOrg.getId();
                mCurrentOrgPid = mCurrentOrg.getPid();
                mOrgTitle.setText(mCurrentOrg.getName());
                // The back arrow appears only when the department has a parent to return to.
                mOrgTitle.setCompoundDrawablesWithIntrinsicBounds(StringUtils.isEmpty((CharSequence) mCurrentOrg.getPid())?0:R.drawable.contacts_back_previous, 0, 0, 0);
                mIsParent = mCurrentOrg.isParent();
                // Reset so the new department's first page replaces its cache entry and the
                // no-more toast can show again.
                mPage = 0;
                mShowNoMoreToast = true;
                // The select-all rows stay hidden until showOwnerMembers has this department's
                // members and calls updateAllCheckVisibility.
                llAllCheck.setVisibility(View.GONE);
                llAllUncheck.setVisibility(View.GONE);
                loadOrg(mCurrentOrgId);
            }
        });
        // Users preselected by the caller are set before the adapter is attached. The unchangeable
        // users go into mSelectedMap separately.
        mAdapter.setSelectedUsers(mInitialList);
        mRecyclerView.setAdapter(mAdapter);
        initSelectedMap();
    }



    
    private MenuItem mCommitItem ;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right, menu);
        mCommitItem = menu.findItem(R.id.action_commit);
        mCommitItem.setTitle(R.string.commit);
        // Commit is hidden where tapping a user already ends the screen (single) or opens a
        // profile (normal).
        if(mType.equals("CONTACT_NORMAL")||mType.equals("CONTACT_SINGLE")){
            mCommitItem.setVisible(false);

        }
        return true;

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_commit) {
            // A repeat tap that FastClickUtils reports within 600 ms is consumed without
            // delivering again.
            if(FastClickUtils.isFastDoubleClick(600L)){
                return true;
            }
            if(ContactSelectHelper.getOnSelectListener()!=null){
                // Delivers the adapter's selection together with mType, so one listener can tell
                // which mode produced it.
                ContactSelectHelper.getOnSelectListener().onUsersSelected(mType, mAdapter.getSelectedUsers());
            }
            finish();
                
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
    
    public UserListPresenter createContactOrgPresenter(){
        return new UserListPresenter();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume starts loading, with a null org id. Later resumes keep the list as
        // it is.
        if(mFirstLoad){
            mFirstLoad = false;
            loadUsers(null, false);
        }
    }
    
    private void loadOrg(String orgId){
        // An empty id means there is no parent, so the call is ignored.
        if(StringUtils.isEmpty((CharSequence) orgId)){
            return;
        }
        // When the cache is empty or has no entry for orgId, the request goes out for
        // mCurrentOrgId, not orgId.
        if(mResultCache.size()>0){
            ContactOrgResult cacheResult =  mResultCache.get(orgId);
            if(cacheResult==null){
                loadUsers(mCurrentOrgId, false);
                return;
            }
            // A cache hit restores the departments, users and current department from memory
            // without any request.
            mOrgList = cacheResult.getOrgList();
            mUserList = cacheResult.getUserList();
            mCurrentOrg = cacheResult.getOrgData();
            mCurrentOrgId = mCurrentOrg.getId();
            mCurrentOrgPid = mCurrentOrg.getPid();
            mOrgTitle.setText(mCurrentOrg.getName());
            mOrgTitle.setCompoundDrawablesWithIntrinsicBounds(StringUtils.isEmpty((CharSequence) mCurrentOrg.getPid())?0:R.drawable.contacts_back_previous, 0, 0, 0);
            mIsParent = mCurrentOrg.isParent();
            if (StringUtils.isEmpty((CharSequence) mCurrentOrg.getPid())) {
                updateAllCheckVisibility(true);
            }else{
                updateAllCheckVisibility(false);
            }
            mTotalCount = mCurrentOrg.getTotalCount();
            // Rebuilds the last page index from the cached count, treating an empty list as one
            // page. For example, 0 users gives ceil(65535/65535)-1 = 0, 100 gives
            // ceil(100/65535)-1 = 0, and 70000 gives ceil(1.07)-1 = 1.
            mPage = (int)Math.ceil((double)(mUserList.size()>0?mUserList.size():mPageSize)/mPageSize)-1;
            mHandler.sendEmptyMessage(4097);
        }else{
            loadUsers(mCurrentOrgId, false);
        }
        
    }
    
    private void loadUsers(String orgId,boolean fromOrg){
        // Only a load outside the org path shows the loading state. The authority flag picks 3 or
        // 0 for the request.
        if(!fromOrg){
            mStateView.showLoading();
        }
        ((UserListPresenter) getPresenter()).loadTextContent(this, fromOrg, orgId, 0, mWithAuthority ? 3 : 0);
    }
    
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what){
        // Full rebuild: the department rows are replaced from mOrgList, then the user rows from
        // mUserList. The empty message shows when neither list yields a row.
        case 4097: 
            mAdapter.clearItems(true); //清除所有部门
            if(!CollectionUtils.isEmpty(mOrgList)){
                mAdapter.addOrgs(mOrgList); 
            }
            mAdapter.clearItems(false); //清除所有人员
            
            if(!CollectionUtils.isEmpty(mUserList)){
                mAdapter.addUsers(mUserList);
            }
          
            mAdapter.notifyDataSetChanged();
            if(mAdapter.getItemCount()>0){
                mStateView.showContent();
            }else{
                mStateView.showEmptyWithMsg(getString(R.string.contact_org_no_info));
            }
            break;
            
        // Append path for later pages, adding mUserList straight into the adapter's user list. An
        // empty page shows the no-more toast once, until a non-empty page or a department change
        // resets the flag.
        case 4098:
            if(!CollectionUtils.isEmpty(mUserList)){
                mAdapter.getUsers().addAll(mUserList);
                mAdapter.notifyDataSetChanged();
                mShowNoMoreToast = true;
            }else{
                if(mShowNoMoreToast){
                    ToastUtils.showToast(mContext,getString(R.string.contact_org_no_more));
                    mShowNoMoreToast = false;
                }
            }
            break;
        }
    }
    
    private User currentUser;
    /**
     * Marks the users on an io thread and updates the cache on the main thread. The list is
     * changed in place, and showMembers passes mUserList itself, so mUserList gets the same marks
     * and the same removal.
     */
    private void processUsers(final List<User> users,final List<User> selectedUsers,final String orgId,final boolean fromOrg){


       
        Observable.just(users).map(new Function<List<User>, List<User>>() {

            @Override
            public List<User> apply(@NonNull List<User> users) throws Exception {

                int index = -1;
                // For each user, remember its index if it is the current user, mark it selected if
                // any preselected id matches, and mark it unchanged if any unchangeable id
                // matches. If the current user appears twice, only the last index is kept.
                for(int x=0;x<users.size();x++){
                        // The current user's index is removed here only when mEnableMine is true,
                        // as showOwnerMembers does for the select-all list.
                        if(currentUser!=null&&currentUser.getId()==users.get(x).getId()&&mEnableMine){
                            index = x;
                        }
                        //将已选人员 置为选中状态
                        if(!CollectionUtils.isEmpty(selectedUsers)){
                            for(User sel:selectedUsers){
                                if(sel.getId()==users.get(x).getId()){
                                    users.get(x).setSelected(true);
                                }
                            }
                        }
                    //将不可变更人员 置为不可变更状态
                    if(!CollectionUtils.isEmpty(mUnchangedUsers)){
                        for(User sel:mUnchangedUsers){
                            if(sel.getId()==users.get(x).getId()){
                                users.get(x).setUnChanged(true);
                            }
                        }
                    }
                }

                // The removal waits until after the loop, so the indices used inside the loop stay
                // valid.
                if(index!=-1){
                    users.remove(index);
                }
                return users;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<User>>() {

            @Override
            public void accept(@NonNull List<User> users) throws Exception {

                // Page 0 stores a fresh snapshot for orgId with the current department and org
                // list. Later pages append to the existing entry, or set it if its user list is
                // empty, and then post the append message. A later page for an orgId with no entry
                // is dropped.
                if(mPage==0){
                    mResultCache.put(orgId, new ContactOrgResult(mCurrentOrg, mOrgList, users));
                }else{
                    if(mResultCache.get(orgId)!=null){
                        if(!CollectionUtils.isEmpty(mResultCache.get(orgId).getUserList())){
                            mResultCache.get(orgId).getUserList().addAll(users);
                        }else{
                            mResultCache.get(orgId).setUserList(users);
                        }
                        mHandler.sendEmptyMessage(4098);
                    }
                }
            }
        });
        
    }
    
    /**
     * Selection keyed by user id. initSelectedMap seeds it with the unchangeable users, and
     * select-all and deselect-all pass it to the presenter.
     */
    private Map<Integer,User> mSelectedMap = new HashMap<Integer,User>();
    private List<User> mUnchangedUsers = new ArrayList<User>();
    
    
    private void initSelectedMap(){
        if(!CollectionUtils.isEmpty(mUnchangedUsers)){
            for(User user:mUnchangedUsers){
                mSelectedMap.put(user.getId(), user);
            }
        }
    }
    
    /**设置全选控件是否显示 */
    private void updateAllCheckVisibility(boolean parent){
        // Only multi-select shows these rows: they are hidden at the top level when browsing with
        // authority and shown otherwise. Other modes leave their visibility unchanged.
        if(mType.equals("CONTACT_MUTI")){
            if(parent&&mWithAuthority){//顶级隐藏
                llAllCheck.setVisibility(View.GONE);
                llAllUncheck.setVisibility(View.GONE);
            }else{
                llAllCheck.setVisibility(View.VISIBLE);
                llAllUncheck.setVisibility(View.VISIBLE);
            }
        }
    }
    
    private boolean mWithAuthority = false;//是否带权限
    /**
     * Set to 1 when mWithAuthority is set, otherwise 0, and passed to loadUsersPage.
     */
    private int mAuthorityMode = 0;

    /*********************
     * GroupMemberView
     ********************************/

    @Override
    public void hideLoading() {
        // Ends loading by rebuilding the list from the current fields.
        mHandler.sendEmptyMessage(4097);
    }

    @Override
    public void showMembers(boolean success, List<User> users, final String orgId) {
        // A failed load changes nothing. A null list becomes empty so processUsers and the adapter
        // can iterate it. Multi-select also requests the department's full member list and posts
        // no rebuild here; other modes rebuild at once.
        if(success){
            mUserList = users;
            if(mUserList==null){
                mUserList = new ArrayList<User>();
            }
            processUsers(mUserList,mAdapter.getSelectedUsers(),orgId,true);
            if(mType.equals("CONTACT_MUTI")){
                ((UserListPresenter) getPresenter()).loadUsersByName(this, orgId);
            }else{
                mHandler.sendEmptyMessage(4097);
            }
        }
    }

    @Override
    public void showGroupInfo(boolean fromOrg,String orgId, String result,boolean success,String msg) {
        
        // The result is parsed as a JSON array of departments. With no orgId (the first load), the
        // first entry becomes the top level with no back arrow and its contents are requested.
        // Otherwise the array becomes mOrgList and the first user page of orgId is requested.
        if(success){
            List<ContactOrgObj> orgObjs = JSON.parseArray(result, ContactOrgObj.class);
            if (!CollectionUtils.isEmpty(orgObjs)) {
                if(StringUtils.isEmpty((CharSequence) orgId)){ //如果返回的第一级没有请求到
                    mCurrentOrg = orgObjs.get(0);
                    mCurrentOrgId = mCurrentOrg.getId();
                    mOrgTitle.setText(mCurrentOrg.getName());
                    mOrgTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mOrgTitle.setVisibility(View.VISIBLE);
                    loadUsers(mCurrentOrgId,fromOrg);
                }else{
                    mOrgList = orgObjs;
                    /** 通过orgid 请求用户列表 */
                    ((UserListPresenter) getPresenter()).loadUsersPage(this, orgId, mPage, mPageSize, mAuthorityMode);
                 }
            } else {

                // With no departments, mOrgList is null, so the rebuild shows users only.
                mOrgList = null;
                /** 通过orgid 请求用户列表 */
                ((UserListPresenter) getPresenter()).loadUsersPage(this, orgId, mPage, mPageSize, mAuthorityMode);
            }
        }else{
            // On failure the state view shows empty and the message from the callback is toasted.
            mStateView.showEmpty();
            ToastUtils.showToast(mContext,msg);
        }
    }


    @Override
    public void showOwnerMembers(boolean success, List<User> users, String orgId) {
        
        if(success) {
            // Removes the current user from the full member list when mEnableMine is set, stores
            // the list under orgId for select-all, shows the select-all rows for this level and
            // rebuilds the list.
            int index = -1;
            // Here the current user is removed when mEnableMine is true, as in the shown list.
            for (int x = 0; x < users.size(); x++) {
                if (currentUser != null && currentUser.getId() == users.get(x).getId() && mEnableMine) {
                    index = x;
                }
            }

            if (index != -1) {
                users.remove(index);
            }
            mAllUsersByOrg.put(orgId, users);

            if (StringUtils.isEmpty((CharSequence) mCurrentOrg.getPid())) {
                updateAllCheckVisibility(true);
            } else {
                updateAllCheckVisibility(false);
            }
            mHandler.sendEmptyMessage(4097);
        }
    }

    @Override
    protected void restoreState(Bundle bundle) {
    }

    @Override
    protected void onViewClick(View view) {
    }

    @Override
    public void onError(NetworkResponse.NetworkError error) {
    
        
        
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void showLoading() {
    }
   
}
