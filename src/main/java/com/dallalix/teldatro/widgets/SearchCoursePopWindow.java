/*
 * A full-screen popup searches training courses and shows the results in a single list. Typing
 * only stores the trimmed keyword and turns the cancel button into a search button. Pressing that
 * button calls getHomeTraingLive, which sends a request and flattens the grouped response through
 * combineData. In LIVEHOME mode a three-column grid of categories is also shown, and tapping one
 * sets navId so the next search filters by category rather than by keyword. setToken must be
 * called before searching, and the adapter's item and "more" callbacks lead into a live room or
 * MoreLiveActivity.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.CourseMoreListener;
import com.dallalix.teldatro.callback.IndexClickListener;
import com.dallalix.teldatro.callback.SearchKeyWordListener;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.model.CourseType;
import com.dallalix.teldatro.model.HomeTrain;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.tencentlive.adapters.AllLiveAdapter2;
import com.dallalix.teldatro.tencentlive.adapters.KeywordAdapter;
import com.dallalix.teldatro.tencentlive.helper.LiveCourseCache;
import com.dallalix.teldatro.tencentlive.helper.LiveEnterHelper;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.tencentlive.views.MoreLiveActivity;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchCoursePopWindow  implements SearchKeyWordListener,CourseMoreListener,IndexClickListener{
    /**
     * Values for whichView. LIVEHOME shows the category grid, and in that mode typing resets navId
     * to 0; in any other mode the request always carries both navId and keyWord.
     */
    public static final int LIVEHOME = 1;
    public static final int LIVECHILD = 2;
    /**
     * getHomeTraingLive treats a navId of -1 in LIVEHOME mode as "no filter" and sends neither
     * navId nor keyWord.
     */
    public static final int ALLTYPE = -1;

    /**
     * Set once in the constructor and never changed afterwards, so it fixes both the layout and
     * the shape of the request.
     */
    private int whichView;
    /**
     * Rebuilt by combineData on every successful response and then handed to the adapter; it mixes
     * group header markers with real courses.
     */
    private List<CourseInfor> mCourseList = new ArrayList<>();
    private String keywords;
    private PopupWindow popupWindow;
    private TextView mNoneTv;
    private RecyclerView mRecyclerview;
    private RecyclerView mRecySpecialKeyword;
    private RelativeLayout loadingLayout;
    private LinearLayout rootLayout;
    private XEditText searchEdit;
    private ImageButton imgBack;
    private TextView cancel;
    private Activity activity;
    /**
     * True while the field has text or a category has been tapped; the cancel button then runs a
     * search instead of closing the popup.
     */
    private boolean isSearch = false;
    private String TAG = SearchCoursePopWindow.class.getSimpleName();
    private AllLiveAdapter2 adapter;
    private List<HomeTrain> mHomeTraingList = new ArrayList<>();
    private LinearLayout llspecialkeyword;
    private KeywordAdapter specialkeywordAdapter;
    /**
     * Holds the type of the last group that combineData did not recognise, which is used as that
     * group's header label.
     */
    private String searchTime;
    /**
     * 0 means search by keyword. A positive id from the category grid means filter by category,
     * and -1 means no filter.
     */
    private int navId = 0;
    /**
     * While this is null, getHomeTraingLive returns at once and no request is sent.
     */
    private String token = null;
    private List<CourseType> mCourseTypeList = new ArrayList<>();


    public SearchCoursePopWindow(final Activity activity, int whichView) {
        this.activity = activity;
        this.whichView = whichView;
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popwindow_course_search, null);
        // The final true makes the popup focusable, so the search field inside it can receive
        // keyboard input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // initViews must run before addEvent, because addEvent attaches listeners to the views
        // that initViews looks up.
        initViews(view);
        addEvent();
    }

    /**
     * 一级分类 id
     */
    public void setTypeId(int nav) {
        this.navId = nav;
    }

    /**
     * token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * onSearchKeyWordClick indexes mCourseTypeList by the grid position, so the adapter must be
     * filled from this same list, as it is here.
     */
    public void setKeywordList(List<CourseType> arr) {
        this.mCourseTypeList = arr;
        specialkeywordAdapter.clearList();
        specialkeywordAdapter.setList(mCourseTypeList);
        specialkeywordAdapter.notifyDataSetChanged();
    }


    private void addEvent() {

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button acts as search or cancel, depending on isSearch.
                if (isSearch) {
                    if (searchEdit != null) {
                        ToastUtils.hideKeyboard(activity, searchEdit.getXEditText());
                    }
                    // The old results are cleared first, so they are not left on screen while the
                    // new request loads or if it fails.
                    adapter.clearList();
                    adapter.notifyDataSetChanged();
                    getHomeTraingLive();
                } else {
                    onBack();
                }
            }
        });

        searchEdit.getXEditText().requestFocus();
        searchEdit.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptiness is checked on the untrimmed text, so a field holding only spaces still
                // enables search, with an empty keyword.
                if (!TextUtils.isEmpty(s.toString())) {
                    cancel.setText(R.string.hint_input_search);
                    isSearch = true;
                    keywords = s.toString().trim();
                    // Typing drops any category chosen earlier, so the next LIVEHOME search is by
                    // keyword.
                    if (whichView == LIVEHOME) {
                        navId = 0;

                    }
                } else {
                    // Restores the default hint, which onSearchKeyWordClick had replaced with the
                    // category name.
                    searchEdit.getXEditText().setHint(activity.getResources().getString(R.string.hint_input_key_word));
                    cancel.setText(R.string.cancel);
                    isSearch = false;
                    if (whichView == LIVEHOME) {
                        navId = 0;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // Returning false lets the touch carry on to the list's own scrolling and clicks after the
        // keyboard is hidden.
        mRecyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (searchEdit != null) {
                    ToastUtils.hideKeyboard(activity, searchEdit.getXEditText());
                }
                return false;
            }
        });

    }

    private void initViews(View contentView) {
        imgBack = (ImageButton) contentView.findViewById(R.id.popwindow_live_title_backs);
        searchEdit = (XEditText) contentView.findViewById(R.id.popwindow_live_search_edit);
        cancel = (TextView) contentView.findViewById(R.id.popwindow_live_search_cancel);
        loadingLayout = (RelativeLayout) contentView.findViewById(R.id.popwindow_live_search_loading_layout);
        rootLayout = (LinearLayout) contentView.findViewById(R.id.live_search_root);
        mNoneTv = (TextView) contentView.findViewById(R.id.popwindow_live_search_nonetv);
        llspecialkeyword = (LinearLayout) contentView.findViewById(R.id.llspecialkeyword);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerview = (RecyclerView) contentView.findViewById(R.id.recy_courselist);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setNestedScrollingEnabled(false);

        // The adapter is attached to the list only in getHomeTraingLive, once a result is not
        // empty.
        adapter = new AllLiveAdapter2(activity);
        adapter.setListeners(this, this);
        mRecySpecialKeyword = (RecyclerView) contentView.findViewById(R.id.recy_specialkeyword);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        mRecySpecialKeyword.setLayoutManager(gridLayoutManager);
        mRecySpecialKeyword.setHasFixedSize(true);
        mRecySpecialKeyword.setNestedScrollingEnabled(false);
        specialkeywordAdapter = new KeywordAdapter(activity);
        mRecySpecialKeyword.setAdapter(specialkeywordAdapter);
        specialkeywordAdapter.setSearchKeyWordListener(this);
        // The category grid is used only in LIVEHOME mode; setKeywordList still fills it in other
        // modes, but it stays hidden.
        if (whichView == LIVEHOME) {
            llspecialkeyword.setVisibility(View.VISIBLE);
        } else {
            llspecialkeyword.setVisibility(View.GONE);
        }

    }

    /**
     * get home_traing_live according type
     */
    private void getHomeTraingLive() {
        // Returns before the loading view is shown, so a missing token leaves the screen
        // unchanged.
        if (token == null) return;
        loadingLayout.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("token", token);
        // Example: in LIVEHOME mode, navId 0 sends token and keyWord, navId 5 sends token and
        // navId, and -1 sends only token. In other modes both navId and keyWord are always sent,
        // even if keywords is still null.
        if (whichView == LIVEHOME) {
            if (navId == 0) {
                params.put("keyWord",keywords);
            } else if (navId == -1) {
                // all types: no navId filter
            } else {
                params.put("navId", navId);
            }
        } else {
            params.put("navId", navId);
            params.put("keyWord",keywords);
        }

        HttpRequestHelper.request(false,"service/getHomeTraining.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {

                loadingLayout.setVisibility(View.GONE);
                // The response is parsed as a list of typed groups, each holding its own list of
                // courses.
                ApiResponse response = ResponseParser.getInstance().parseHomeTrainList(activity, result);

                if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                    // Replaces the stored group list; mCourseList is then cleared and rebuilt from
                    // it.
                    mHomeTraingList = response.getData().getDataList();
                    mCourseList.clear();
                    combineData();
                    if (CollectionUtils.isEmpty(mCourseList)) {
                        noneData(true);
                    } else {
                        noneData(false);
                        adapter.setList(mCourseList);
                        // The adapter is set again on every success, so the list rebinds from the
                        // first row.
                        mRecyclerview.setAdapter(adapter);

                    }
                } else {
                    // A non-success code from the server shows its message and the empty state.
                    noneData(true);
                    ToastUtils.showToast(activity, response.getData().getMessage());
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                loadingLayout.setVisibility(View.GONE);
                noneData(true);
            }
        });
    }

    /**
     * For each group with at least one course, adds a marker CourseInfor whose only field set is
     * its course type, then adds the group's courses. Example: LIVE with 2 courses and NEW with
     * none gives [LIVE marker, course, course]. Every branch does the same except the last, which
     * also records the type in searchTime.
     */
    private void combineData() {
        if (mHomeTraingList.size() > 0) {
            for (int i = 0; i < mHomeTraingList.size(); ++i) {
                HomeTrain homeTrain = mHomeTraingList.get(i);
                if (homeTrain.getType().equals("LIVE")) {
                    if (homeTrain.getTrainingList().size() > 0) {
                        CourseInfor courseInfor = new CourseInfor();
                        courseInfor.setCourseType("LIVE");
                        mCourseList.add(courseInfor);
                    }
                    mCourseList.addAll(homeTrain.getTrainingList());
                } else if (homeTrain.getType().equals("NEW")) {
                    if (homeTrain.getTrainingList().size() > 0) {
                        CourseInfor courseInfor = new CourseInfor();
                        courseInfor.setCourseType("NEW");
                        mCourseList.add(courseInfor);
                    }
                    mCourseList.addAll(homeTrain.getTrainingList());
                } else if (homeTrain.getType().equals("APPOINTMENT")) {
                    if (homeTrain.getTrainingList().size() > 0) {
                        CourseInfor courseInfor = new CourseInfor();
                        courseInfor.setCourseType("APPOINTMENT");
                        mCourseList.add(courseInfor);
                    }
                    mCourseList.addAll(homeTrain.getTrainingList());
                } else if (homeTrain.getType().equals("RECOMMEND")) {
                    if (homeTrain.getTrainingList().size() > 0) {
                        CourseInfor courseInfor = new CourseInfor();
                        courseInfor.setCourseType("RECOMMEND");
                        mCourseList.add(courseInfor);
                    }
                    mCourseList.addAll(homeTrain.getTrainingList());
                } else {
                    searchTime = homeTrain.getType();
                    if (homeTrain.getTrainingList().size() > 0) {
                        CourseInfor courseInfor = new CourseInfor();
                        courseInfor.setCourseType(searchTime);
                        mCourseList.add(courseInfor);
                    }
                    mCourseList.addAll(homeTrain.getTrainingList());
                }
            }
        }
    }

    /**
     * Shows either the list or the empty-state text, never both.
     */
    private void noneData(boolean noneData) {
        if (noneData) {
            mRecyclerview.setVisibility(View.GONE);
            mNoneTv.setVisibility(View.VISIBLE);
        } else {
            mRecyclerview.setVisibility(View.VISIBLE);
            mNoneTv.setVisibility(View.GONE);
        }
    }

    /**
     * Each time it opens, the popup resets the field and the status views, then opens the keyboard
     * 200 ms later, once the window has been shown below the anchor view.
     */
    public void show(View view) {
        loadingLayout.setVisibility(View.GONE);
        mNoneTv.setVisibility(View.GONE);
        if (null != searchEdit) {
            searchEdit.setXEditTextContent("");
            searchEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showKeyboard(activity, searchEdit.getXEditText());
                }
            }, 200);
        }
        popupWindow.setAnimationStyle(R.style.shop_popup_Animation);//设置窗口显示的动画效果
        // Calls update before showing, so the animation style just set is applied.
        popupWindow.update();
        popupWindow.showAsDropDown(view);
    }

    public void dismiss() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Hides the keyboard and clears the results before dismissing, so the next show starts with an
     * empty list.
     */
    private void onBack() {
        if (searchEdit != null) {
            ToastUtils.hideKeyboard(activity, searchEdit.getXEditText());
        }
        adapter.clearList();
        adapter.notifyDataSetChanged();
        dismiss();
    }


    public boolean isShowing() {
        return popupWindow.isShowing();
    }


    //item click
    @Override
    public void onItemClick(int pos) {

        // pos indexes the adapter's list, which holds both markers and courses. The player's
        // MySelfInfo state is set before LiveCourseCache and enterRoom use the chosen course.
        CourseInfor msg = adapter.getList().get(pos);
        MySelfInfo.getInstance().getCache(activity.getApplicationContext());
        MySelfInfo.getInstance().setIdStatus(0);
        MySelfInfo.getInstance().setJoinRoomWay(false);
        MySelfInfo.getInstance().setMyRoomNum(msg.getId());

        LiveCourseCache.setCourse(msg);
        LiveEnterHelper.enterRoom(activity, msg.getTrainingNavId());
    }

    //more course
    @Override
    public void onClickMoreCoures(String type) {
        Intent intent = new Intent(activity, MoreLiveActivity.class);
        intent.putExtra("typemore", type);
        // Passes the current navId on, so the next screen keeps the same category filter.
        intent.putExtra("TYPE_ID", navId);
        activity.startActivity(intent);
    }

    //special keyword
    @Override
    public void onSearchKeyWordClick(int pos) {
        // The text is cleared first, so any reset it triggers through the text listener is
        // overwritten by the hint, isSearch and navId set after it.
        CourseType tempCourse = mCourseTypeList.get(pos);
        searchEdit.getXEditText().setText("");
        searchEdit.getXEditText().setHint(tempCourse.getName());
        cancel.setText(R.string.hint_input_search);
        isSearch = true;
        navId = tempCourse.getId();
    }
}
