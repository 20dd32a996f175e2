/*
 * Shows one user's profile header and a paged list of that user's handover books, and handles the
 * actions users take on list items. loadData reads the user id from the intent, sets up the
 * pull-to-refresh list and adapter, and after a short delay calls loadUserInfo. On success, that
 * fills the header and triggers the first page load. Page results are collected in handoverBooks
 * and handed to the UI thread as handler messages, where dispatchMessage copies them into the
 * adapter. Item callbacks (grading, deleting comments, marking read, opening detail or comment
 * screens) change the adapter's list directly, and onActivityResult merges edits returned by the
 * screens this activity starts.
 */
package com.dallalix.teldatro.ui.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.HandoverBookListener;
import com.dallalix.teldatro.callback.IntCallback;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.handover.HandoverBookBo;
import com.dallalix.teldatro.model.handover.HandoverBookCommentBo;
import com.dallalix.teldatro.model.handover.HandoverBookDialogModel;
import com.dallalix.teldatro.model.handover.HandoverBookGradeUserBo;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.model.handover.UserBo;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.adapter.WorkCircleAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.AppUtils;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.dallalix.teldatro.widgets.LiveListDividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleProgressDialog;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonalInfoActivity extends ToolbarActivity {

    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.personal_toolbar_fake_title)
    TextView mFakeTitle;
    @Bind(R.id.personal_list_stateview)
    StateView mListStateview;
    @Bind(R.id.personal_handover_list)
    PullToRefreshRecycleView mP2rLayout;
    @Bind(R.id.personal_user_image)
    ImageView mUserImage;
    @Bind(R.id.personal_user_image_text)
    CircleTextView mUserImageText;
    @Bind(R.id.personal_name)
    TextView mPersonName;
    @Bind(R.id.personal_role)
    TextView mPersonRole;
    @Bind(R.id.personal_mobile)
    TextView mMobile;
    @Bind(R.id.personal_mail)
    TextView mMail;
    @Bind(R.id.personal_mail_layout)
    LinearLayout mMailLayout;
    @Bind(R.id.personal_mobile_layout)
    LinearLayout mMobileLayout;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;


    /**
     * Id of the profile being shown, read from the "USER_ID" intent extra; 0 means none was
     * supplied.
     */
    private int userId = 0;
    /**
     * Zero-based page number; the server receives it converted to an item offset, pageIndex *
     * pageSize.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Total number of books reported by the server's last successful page response.
     * dispatchMessage compares it against the adapter's item count to decide whether loading more
     * is still offered.
     */
    private int totalCount = 0;
    private RecyclerView recyclerView;
    private WorkCircleAdapter adapter;
    private User user;

    /**
     * Accumulated books from every page loaded since the last refresh. The adapter keeps its own
     * list, which dispatchMessage overwrites with a copy of this one.
     */
    private List<HandoverBookBo> handoverBooks = new ArrayList<>();

    private com.r0adkll.slidr.model.SlidrInterface slidrHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initEvents() {
        // Pull-down reloads from the first page and replaces the list; pull-up requests the next
        // page and appends it.
        mP2rLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                mP2rLayout.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
                // Resetting to 0 before loading makes the refresh request offset 0, so the
                // replaced list starts from the first book.
                pageIndex = 0;
                loadHandoverBooks(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                // The page number is advanced before the request is sent. If the request fails,
                // loadHandoverBooks undoes this increment so the same page is asked for again on
                // the next pull-up.
                pageIndex++;
                loadHandoverBooks(false);
            }
        });

        // Ties the fake toolbar title and the list's pull modes to how far the collapsing header
        // has scrolled; verticalOffset is 0 when fully expanded and negative as it collapses.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //初次进入时，verticalOffset=0
                if (verticalOffset == 0) {
                    if (!"com.dallalix.teldatro.taiji".equals("com.dallalix.ovoparkzyy")){
                        toolbar.setNavigationIcon(R.drawable.land_back);
                    }
                    mFakeTitle.setAlpha(0.0f);
                    // Pull-down refresh is allowed only while the header is fully expanded, so a
                    // pull-down gesture cannot compete with expanding the header.
                    mP2rLayout.setMode(PullToRefreshBase.Mode.BOTH);
                }
                //如果 abs(verticalOffset)>=appBarLayout.getTotalScrollRange()，则表示已经滑动到底部
                else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    mFakeTitle.setAlpha(1.0f);
                    if (!"com.dallalix.teldatro.taiji".equals("com.dallalix.ovoparkzyy")) {
                        toolbar.setNavigationIcon(R.drawable.back_selector);
                    }
                    // Once the header is fully collapsed, only pulling from the end (loading more)
                    // is enabled.
                    mP2rLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                else {
                    // Fraction of the collapse travelled: offset -150 with a scroll range of 200
                    // gives 0.75, which is applied as the title alpha; values below 0.5 leave the
                    // alpha as it was.
                    float alpha = (float) Math.abs(verticalOffset)/(float)(appBarLayout.getTotalScrollRange());
                    if (alpha >= 0.5) {
                        mFakeTitle.setAlpha((alpha));
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void loadData() {
        // Reads the profile id passed by the caller; missing extras give 0, which leads to
        // finish().
        userId = getIntent().getIntExtra("USER_ID", 0);

        if (userId == 0){
            finish();
        }

        mP2rLayout.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
        mP2rLayout.setPullToRefreshOverScrollEnabled(false);
        mP2rLayout.setAlpha(1.0f);
        mP2rLayout.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = mP2rLayout.getRefreshableView();
        LiveListDividerItemDecoration itemDecoration = new LiveListDividerItemDecoration(this,
                R.color.main_bg_color, R.dimen.dp05);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        // Keeps nested scrolling enabled so list scrolling can drive the collapsing app bar above
        // it.
        recyclerView.setNestedScrollingEnabled(true);
        // The loading state stays visible until the first page arrives and dispatchMessage
        // switches to content or empty.
        mListStateview.showLoadingWithMsg(R.string.dialog_load_message);
        // The adapter must exist before loadUserInfo runs, because the page results it triggers
        // are written into the adapter's list.
        adapter = new WorkCircleAdapter(this,itemListener);
        recyclerView.setAdapter(adapter);

        // Loading the user is deferred by 500 ms through the shared handler; the book list is
        // loaded only after this user request succeeds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUserInfo();
            }
        },500);
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkResponse) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }



    private void requestImSign() {

        // Fills the profile header from user. It shows either the thumbnail image or a circle with
        // the short name, whose background colour is derived from the user's id, so the same user
        // always gets the same colour.
        if (!StringUtils.isEmpty(user.getThumbUrl())){
            mUserImage.setVisibility(View.VISIBLE);
            mUserImageText.setVisibility(View.GONE);
            ImageLoader.loadImage(this, user.getThumbUrl(), R.drawable.my_face, mUserImage);
        }else {
            mUserImage.setVisibility(View.GONE);
            mUserImageText.setVisibility(View.VISIBLE);
            mUserImageText.setText(user.getShortName());
            mUserImageText.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.toColorValue(String.valueOf(user.getId())))));
        }
        // The mail and mobile rows are made visible only when a value exists; otherwise they keep
        // the visibility set in the layout.
        if (!StringUtils.isEmpty(user.getEmail())){
            mMailLayout.setVisibility(View.VISIBLE);
            mMail.setText(user.getEmail());
        }
        if (!StringUtils.isEmpty(user.getShowName())){
            mPersonName.setText(user.getShowName());
        }
        if (!StringUtils.isEmpty(user.getTel())){
            mMobileLayout.setVisibility(View.VISIBLE);
            mMobile.setText(user.getTel());
        }
    }


    /**
     * Requests one page of the user's handover books. With refresh true, the result replaces
     * handoverBooks; otherwise it is appended. Either way, the UI update is posted to
     * dispatchMessage.
     */
    private void loadHandoverBooks(final boolean refresh) {
        RequestParams params = new RequestParams(this);
        // Captures the page this request is for, so a later rollback can check that no other pull
        // has changed pageIndex in the meantime.
        final int requestedPage = pageIndex;
        // Converts the page number to an item offset: page 2 with pageSize 10 sends index "20" and
        // num "10".
        params.put("index", String.valueOf(pageIndex * pageSize));
        params.put("num", String.valueOf(pageSize));
        params.put("userIds", userId);
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        HttpRequestHelper.request("service/querySpecificAllHandoverBooks.action", params, new HttpResponseCallback() {

            @Override
            protected void onSuccess(Object content) {
                handleResponse((String) content);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            protected void handleResponse(String response) {
                ApiResponse<HandoverBookBo> baseRsp = ResponseParser.getInstance().parseHandoverBookList(PersonalInfoActivity.this, response);
                if (baseRsp.getCode() == ApiResponse.CODE_SUCCESS) {
                    // Each successful page refreshes the total, which decides in dispatchMessage
                    // whether more pages remain.
                    totalCount = baseRsp.getData().getTotalCount();
                    List<HandoverBookBo> newHandoverBooks = baseRsp.getData().getList();
                    // Each book passes through AppUtils.markRegularExpressions before it is
                    // stored, on both the refresh and the append path.
                    if (refresh) {
                        handoverBooks.clear();
                        for (HandoverBookBo handoverBookBo : newHandoverBooks) {
                            handoverBooks.add(AppUtils.markRegularExpressions(handoverBookBo));
                        }
                        // Message 4097 asks dispatchMessage to show a replaced list; 4098, below,
                        // to show an appended one.
                        handler.sendEmptyMessage(4097);
                    } else {
                        for (HandoverBookBo handoverBookBo : newHandoverBooks) {
                            handoverBooks.add(AppUtils.markRegularExpressions(handoverBookBo));
                        }
                        handler.sendEmptyMessage(4098);
                    }
                } else {
                    // Undoes the pull-up increment only when this request was a load-more and
                    // pageIndex still equals the page it asked for. Example: pageIndex 2, pull-up
                    // to 3, error, back to 2; if a pull-down reset it to 0 first, it is left at 0.
                    if (!refresh && pageIndex == requestedPage) {
                        pageIndex--;
                    }
                    ToastUtils.show(PersonalInfoActivity.this, baseRsp.getData().getMessage());
                    mP2rLayout.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (!refresh && pageIndex == requestedPage) {
                    pageIndex--;
                }
                // onRefreshComplete is wrapped so that a failure callback arriving after the views
                // are gone does not throw.
                try {
                    mP2rLayout.onRefreshComplete();
                } catch (Exception e) {
                }
            }

        });
    }



    @Override
    protected void dispatchMessage(Message msg) {
        // Runs UI updates posted by the network callbacks. Messages 4097 and 4098 copy
        // handoverBooks into the adapter's list and then adjust the pull modes.
        switch (msg.what) {
            case 4097:
                // mListStateview is null after unbinding, so a refresh result that arrives late is
                // dropped here.
                if (null == mListStateview) {
                    return;
                }
                mP2rLayout.onRefreshComplete();
                adapter.getHandoverBooks().clear();
                adapter.getHandoverBooks().addAll(handoverBooks);
                adapter.notifyDataSetChanged();
                // Disables load-more once everything is shown: with totalCount 12, ten items keep
                // BOTH, and twelve switch to pull-from-start only.
                if(adapter.getItemCount()>=totalCount){
                    mP2rLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else{
                    mP2rLayout.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mListStateview.showContent();
                // showContent is called first and showEmpty overrides it, so an empty result ends
                // on the empty state.
                if (adapter.getItemCount() == 0) {
                    mListStateview.showEmpty();
                }
                break;
            case 4098:
                mP2rLayout.onRefreshComplete();
                adapter.getHandoverBooks().clear();
                adapter.getHandoverBooks().addAll(handoverBooks);
                adapter.notifyDataSetChanged();
                // After an append, reaching the total also marks the list as having no more data;
                // unlike a refresh, the mode is not set back to BOTH when items remain.
                if(adapter.getItemCount()>=totalCount){
                    mP2rLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mP2rLayout.setHasNoMoreData(true);
                }
                if (adapter.getItemCount() == 0) {
                    mListStateview.showEmpty();
                }
                break;
            // Message 34 only redraws the list from the adapter's current data.
            case 34:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
    }


    private void loadUserInfo() {
        RequestParams params = new RequestParams(this);
        params.put("id", userId);
        if (getCurrentUser() != null){
            params.put("token", getCurrentUser().getToken());
        }
        HttpRequestHelper.request("service/getUserInfo.action", params, new HttpResponseCallback() {

            @Override
            protected void onSuccess(Object content) {
                handleResponse((String) content);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            protected void handleResponse(String response) {
                try {
                    ApiResponse<User> baseRsp = ResponseParser.parseUserLogin(PersonalInfoActivity.this, response);
                    user = baseRsp.getData().getObject();
                    if (user != null){
                        requestImSign();
                        loadHandoverBooks(true);
                    }else {
                        ToastUtils.show(PersonalInfoActivity.this,getString(R.string.handover_data_exception));
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtils.show(PersonalInfoActivity.this,getString(R.string.handover_data_exception));
                    finish();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

        });
    }

    /**
     * Routes taps from list items to this activity's actions. Positions passed in index the
     * adapter's list, not handoverBooks.
     */
    private HandoverBookListener itemListener = new HandoverBookListener() {
        @Override
        public void onBookIndex(int handoverBookId) {
            deleteHandoverBook(handoverBookId);
        }

        @Override
        public void onBookText(final String commentText) {
            // Long text gets a dialog with a single copy button that puts the text on the
            // clipboard as plain text labelled "Comment".
            AlertDialog.Builder builder = new AlertDialog.Builder(PersonalInfoActivity.this)
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.handover_copy), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText("Comment",commentText);
                            cm.setPrimaryClip(mClipData);
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public void onBookRange(int handoverBookId, int position) {
            markAsRead(handoverBookId, position);
        }

        @Override
        public void onBookCountRange(int handoverBookId, int position) {

        }

        @Override
        public void onBookDialogs(List<HandoverBookDialogModel> dialogModels, int position) {
            WorkCircleProgressDialog progressDialog = new WorkCircleProgressDialog(PersonalInfoActivity.this,dialogModels,position,intCallback);
            progressDialog.show();
        }

        @Override
        public void onBookUsers(List<UserBo> users) {

        }

        @Override
        public void onBookImages(List<PicBo> imagePaths,int pos,boolean isShowBottom,View view) {
            IntentLauncher.showImages(PersonalInfoActivity.this,view,imagePaths,true,pos);
        }

        @Override
        public void onBookAt(HandoverBookBo handoverBookBo, int position) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("HANDBOOK_MODEL",handoverBookBo);
            startActivityForResultWithBundle(WorkCircleCommentActivity.class,21,bundle);
        }

        @Override
        public void onBookToggle(boolean isGrade, int position, int handoverBookId) {
            updateGradeState(position,handoverBookId,isGrade);
        }

        @Override
        public void onBookCount(int handoverBookId) {

        }

        @Override
        public void onBookAction(String userName, int userId, HandoverBookBo handoverBookBo, int commentPos, int headerPos, int replyUserId) {
            // A comment by the current user offers deletion; anyone else's comment opens the
            // comment screen set up to reply to that user. The comparison assumes getCurrentUser()
            // is not null.
            if (userId == getCurrentUser().getId()){
                AlertDialog.Builder builder = new AlertDialog.Builder(PersonalInfoActivity.this)
                        .setMessage(getString(R.string.handover_delete_msg))
                        .setCancelable(true)
                        .setNegativeButton(getString(R.string.handover_delete_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getString(R.string.handover_delete_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // commentPos picks the comment within the book, and headerPos
                                // tells deleteComment which book in the adapter to remove it from
                                // once the server agrees.
                                deleteComment(handoverBookBo.getComment().get(commentPos).getId(),headerPos);
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("HANDBOOK_MODEL", handoverBookBo);
                bundle.putInt("REPLY_USER_ID",replyUserId);
                bundle.putString("REPLY_USER_NAME",userName);
                startActivityForResultWithBundle(WorkCircleCommentActivity.class,21,bundle);
            }

        }

        @Override
        public void onBook(HandoverBookBo handoverBookBo) {
            openDetail(handoverBookBo.getId());
        }
    };

    private IntCallback intCallback = new IntCallback() {
        @Override
        public void onValue(int value) {

        }
    };

    /**
     * Toggles the current user's grade on one book. It updates the adapter's copy first and
     * redraws, then sends saveGrade or cancelGrade; the response body is not examined.
     */
    private void updateGradeState(int postion, int handoverBookId, boolean isLike) {
        adapter.getHandoverBooks().get(postion).setIsGrade(isLike?1:0);
        HandoverBookBo book = adapter.getHandoverBooks().get(postion);
        // Null grade lists and counts are filled in before counting, so the arithmetic and list
        // changes below do not hit null.
        if (book.getGradeUsers() == null) {
            book.setGradeUsers(new ArrayList<HandoverBookGradeUserBo>());
        }
        if (book.getGradeSize() == null) {
            book.setGradeSize(0);
        }
        // Removing a grade lowers the count by one and removes the first grade entry whose user id
        // matches the current user. The loop breaks right after the removal, so the iterator is
        // never advanced after the list has changed.
        if (!isLike){
            adapter.getHandoverBooks().get(postion).setGradeSize(adapter.getHandoverBooks().get(postion).getGradeSize()-1);
            for (HandoverBookGradeUserBo userBo:adapter.getHandoverBooks().get(postion).getGradeUsers()){
                if (userBo.getUserId().equals(getCurrentUser().getId())){
                    adapter.getHandoverBooks().get(postion).getGradeUsers().remove(userBo);
                    break;
                }
            }
        }else {
            // Adding a grade raises the count and appends an entry for the current user, with id
            // -1 and the current time, built only on the device.
            adapter.getHandoverBooks().get(postion).setGradeSize(adapter.getHandoverBooks().get(postion).getGradeSize()+1);
            adapter.getHandoverBooks().get(postion).getGradeUsers().add(new HandoverBookGradeUserBo(-1,1,new Date(),getCurrentUser().getId(),getCurrentUser().getShowName(),getCurrentUser().getThumbUrl(),getCurrentUser().getShortName()));
        }
        adapter.notifyDataSetChanged();
        RequestParams params = new RequestParams(this);
        params.put("handoverBookId",handoverBookId);
        // gradeType 1 is sent only when adding a grade; a cancel carries only the book id and
        // token.
        if (isLike){
            params.put("gradeType",1);
        }
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        HttpRequestHelper.request(isLike?"service/saveGrade.action":"service/cancelGrade.action", params, new HttpResponseCallback() {

            @Override
            protected void onSuccess(Object content) {
                handleResponse((String) content);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            protected void handleResponse(String response) {
            }

        });
    }

    /**
     * Deletes one comment on the server, then removes it from the book at position in the adapter.
     * The "result" field decides the outcome: "EXPIRE", "ok" or "FAILED", with any other value
     * shown as a generic submit failure.
     */
    private void deleteComment(int commentId,int position) {
        RequestParams params = new RequestParams(this);
        params.put("handoverBookCommentId",commentId);
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        HttpRequestHelper.request("service/deleteHandoverBookCommentById.action", params, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object content) {
                handleResponse((String) content);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            protected void handleResponse(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (jsonObject.getString("result").equals("EXPIRE")){
                    ToastUtils.show(PersonalInfoActivity.this,getString(R.string.handover_delete_expire));
                }else if (jsonObject.getString("result").equals("ok")){
                    // Removes the first comment whose id matches and stops at once, so the
                    // for-each iterator is not used after the removal.
                    for (HandoverBookCommentBo bo:adapter.getHandoverBooks().get(position).getComment()){
                        if (bo.getId().intValue() == commentId){
                            adapter.getHandoverBooks().get(position).getComment().remove(bo);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else if (jsonObject.getString("result").equals("FAILED")){
                    ToastUtils.show(PersonalInfoActivity.this,getString(R.string.handover_delete_fail));
                }else {
                    ToastUtils.show(PersonalInfoActivity.this,getString(R.string.handover_submit_fail));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

        });
    }

    /**
     * Opens the detail screen with request code 20; onActivityResult takes the returned book and
     * replaces the matching entry by id.
     */
    private void openDetail(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("HANDOVER_BOOK_ID",id);
        bundle.putBoolean("ABLE_ENTER_PERSONAL",false);
        startActivityForResultWithBundle(WorkCircleDetailActivity.class, 20, bundle);
    }

    /**
     * Deletes a whole book on the server. On success, the list is not edited locally; instead it
     * is put into its refreshing state so it can reload from the server.
     */
    private void deleteHandoverBook(int handoverBookId) {
        RequestParams params = new RequestParams(this);
        params.put("handoverBookId", String.valueOf(handoverBookId));
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        HttpRequestHelper.request("service/deleteHandoverBookById.action", params, new HttpResponseCallback() {

            @Override
            protected void onSuccess(Object content) {
                handleResponse((String) content);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            protected void handleResponse(String response) {
                ApiResponse baseRsp = ResponseParser.getInstance().parseSimpleResult(response);
                if (baseRsp.getCode() == ApiResponse.CODE_SUCCESS) {
                    mP2rLayout.setRefreshing();
                } else {
                    ToastUtils.show(PersonalInfoActivity.this, getString(R.string.handover_delete_timeout));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

        });
    }

    /**
     * Reports a book as read. Only after the server confirms does it set the local read flag,
     * redraw and open the detail screen, so a failed call shows the message and leaves the screen
     * in place.
     */
    private void markAsRead(int handoverBookId, final int position) {
        RequestParams params = new RequestParams(this);
        params.put("handoverBookId", String.valueOf(handoverBookId));
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        HttpRequestHelper.request("service/hasReadCertainBook.action", params, new HttpResponseCallback() {

            @Override
            protected void onSuccess(Object content) {
                handleResponse((String) content);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            protected void handleResponse(String response) {
                final ApiResponse baseRsp = ResponseParser.getInstance().parseSimpleResult(response);
                if (baseRsp.getCode() == ApiResponse.CODE_SUCCESS) {
                    adapter.getHandoverBooks().get(position).setIsRead(1);
                    adapter.notifyDataSetChanged();
                    openDetail(handoverBookId);
                } else {
                    ToastUtils.show(PersonalInfoActivity.this, baseRsp.getData().getMessage());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

        });
    }

    /**
     * Merges results from the screens this activity started. Each branch catches exceptions, so a
     * missing data intent or extras leaves the list as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 20:
                    try {
                        // Request code 20 comes from openDetail; the returned book replaces the
                        // entry with the same id through updateBook.
                        HandoverBookBo bookBo = (HandoverBookBo) data.getExtras().getSerializable("HANDBOOK_MODEL");
                        if (bookBo != null) {
                            updateBook(bookBo);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    break;
                case 21:
                    // Request code 21 comes from the comment screen. Only the comment list of
                    // every book with a matching id is copied; other fields stay as they were.
                    try {
                        if (data.getExtras().getSerializable("result")!=null){
                            HandoverBookBo bookBo = (HandoverBookBo) data.getExtras().getSerializable("result");
                            if (bookBo != null){
                                for (HandoverBookBo bo : adapter.getHandoverBooks()){
                                    if (bo.getId().intValue() == bookBo.getId().intValue()){
                                        bo.setComment(bookBo.getComment());
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){
                    }
                    break;
                // Request code 22 only sets the list refreshing, with no data read from the
                // result.
                case 22:
                    try {
                        mP2rLayout.setRefreshing();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }

    /**
     * Replaces the first book in the adapter's list whose id equals bookBo's id. handoverBooks is
     * left unchanged, so the next page append, which copies handoverBooks back into the adapter,
     * drops this replacement.
     */
    private void updateBook(HandoverBookBo bookBo) {
        for (int i = 0; i < adapter.getHandoverBooks().size();i++){
            if (adapter.getHandoverBooks().get(i).getId().intValue() == bookBo.getId().intValue()){
                adapter.getHandoverBooks().set(i,bookBo);
                break;
            }
        }
    }
}
