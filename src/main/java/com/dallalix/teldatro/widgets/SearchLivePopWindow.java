/*
 * A full-screen popup searches live courses by typed keyword and shows them in a grid. Typing only
 * stores the keyword and turns the cancel button into a search button. Pressing that button clears
 * the grid and calls getLiveList, which asks for up to 9999 matches from index 0 and appends them
 * to the adapter's list. Tapping a grid item copies the course into CurLiveInfo through
 * assignCurLiveInfo, sets MySelfInfo, and enters the room. show clears the text, grid and status
 * views every time it opens.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.tencentlive.helper.LiveEnterHelper;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.ui.adapter.LiveCourseAdapter;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchLivePopWindow {
    private LiveCourseAdapter mLiveListViewAdapter;
    /**
     * Holds the last parsed result; the grid shows a copy of it that is appended to the adapter's
     * own list.
     */
    private List<CourseInfor> mCourseList = new ArrayList<>();
    private String keywords;
    private PopupWindow popupWindow;
    private TextView mNoneTv;
    private GridView mGridView;
    private RelativeLayout loadingLayout;
    private LinearLayout rootLayout;
    private XEditText searchEdit;
    private TextView cancel;
    private Activity activity;
    /**
     * True while the field has text; it decides whether the cancel button searches or closes.
     */
    private boolean isSearch = false;
    private String TAG = SearchLivePopWindow.class.getSimpleName();

    public SearchLivePopWindow(final Activity activity) {
        this.activity = activity;
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popwindow_live_search, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initViews(view);
        addEvent();
    }

    private void addEvent() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSearch) {
                    // Clearing is required here because getLiveList appends to the adapter's list
                    // instead of replacing it, so a second search would otherwise show both result
                    // sets.
                    mLiveListViewAdapter.clearList();
                    mLiveListViewAdapter.notifyDataSetChanged();
                    getLiveList();
                } else {
                    onBack();
                }
            }
        });

        searchEdit.getXEditText().requestFocus();
        searchEdit.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    cancel.setText(R.string.hint_input_search);
                    isSearch = true;
                    // Only the trimmed text is stored; a field of spaces still enables search,
                    // with an empty keyword.
                    keywords = s.toString().trim();
                } else {
                    cancel.setText(R.string.cancel);
                    isSearch = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Returning false hides the keyboard but still lets the grid scroll and handle item
        // clicks.
        mGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (searchEdit != null) {
                    ToastUtils.hideKeyboard(activity, searchEdit.getXEditText());
                }
                return false;
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's list, which only getLiveList fills.
                CourseInfor msg = mLiveListViewAdapter.getList().get(position);
                CurLiveInfo.clearCache();
                MySelfInfo.getInstance().setIdStatus(0);
                MySelfInfo.getInstance().setJoinRoomWay(false);
                MySelfInfo.getInstance().setMyRoomNum(msg.getId());
                assignCurLiveInfo(msg);
                LiveEnterHelper.enterRoom(activity, msg.getTrainingNavId());
            }
        });
    }

    private void initViews(View contentView) {
        searchEdit = (XEditText) contentView.findViewById(R.id.popwindow_live_search_edit);
        cancel = (TextView) contentView.findViewById(R.id.popwindow_live_search_cancel);
        mGridView = (GridView) contentView.findViewById(R.id.popwindow_live_search_gv);
        loadingLayout = (RelativeLayout) contentView.findViewById(R.id.popwindow_live_search_loading_layout);
        rootLayout = (LinearLayout) contentView.findViewById(R.id.live_search_root);
        mNoneTv = (TextView) contentView.findViewById(R.id.popwindow_live_search_nonetv);
        mLiveListViewAdapter = new LiveCourseAdapter(activity);
        mGridView.setAdapter(mLiveListViewAdapter);
    }

    private void getLiveList() {
        loadingLayout.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        // The token is read from the stored user on each request instead of being set from
        // outside.
        params.put("token", UserCookieStore.getInstance(activity).getUser(activity).getToken());
        params.put("keyword", keywords);
        params.put("index", 0);
        // Index 0 with 9999 as the count asks for every match in one page, so the popup needs no
        // paging.
        params.put("num", 9999);
        HttpRequestHelper.requestNoCache("service/getTraining.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ApiResponse response = ResponseParser.getInstance().parseCourseInfoList(activity, result);
                loadingLayout.setVisibility(View.GONE);
                if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                    // Assigns the parsed list; its items are then copied into the adapter with
                    // addAll.
                    mCourseList = response.getData().getDataList();
                    if (CollectionUtils.isEmpty(mCourseList)) {
                        noneData(true);
                    } else {
                        noneData(false);
                        mLiveListViewAdapter.getList().addAll(mCourseList);
                        mLiveListViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    noneData(true);
                    ToastUtils.showToast(activity, response.getData().getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure is logged and the grid is replaced by the empty-state text.
                Logger.error(TAG, "code --> " + code + " msg --> " + msg);
                loadingLayout.setVisibility(View.GONE);
                noneData(true);
            }
        });
    }

    private void noneData(boolean noneData) {
        if (noneData) {
            mGridView.setVisibility(View.GONE);
            mNoneTv.setVisibility(View.VISIBLE);
        } else {
            mGridView.setVisibility(View.VISIBLE);
            mNoneTv.setVisibility(View.GONE);
        }
    }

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
        // The previous results are removed on every show, so reopening the popup starts empty.
        if (null != mLiveListViewAdapter) {
            mLiveListViewAdapter.clearList();
            mLiveListViewAdapter.notifyDataSetChanged();
        }
        popupWindow.setAnimationStyle(R.style.shop_popup_Animation);//设置窗口显示的动画效果
        popupWindow.update();
        popupWindow.showAsDropDown(view);
    }

    public void dismiss() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void onBack() {
        if (searchEdit != null) {
            ToastUtils.hideKeyboard(activity, searchEdit.getXEditText());
        }
        mLiveListViewAdapter.clearList();
        mLiveListViewAdapter.notifyDataSetChanged();
        dismiss();
    }

    /**
     * Clears CurLiveInfo, then copies the course into it. Avatar, host name, admires and members
     * are set only when their text is not empty, so otherwise they keep whatever clearCache
     * leaves. Heart beats and view count are parsed with Integer.parseInt, so non-numeric text
     * throws. Members is view count plus one, for example "41" gives 42. The course id fills both
     * room number and course id, and a hasRecord of 0 means no record while any other value means
     * recorded.
     */
    public void assignCurLiveInfo(CourseInfor liveInfo) {
        CurLiveInfo.clearCache();
        if (!TextUtils.isEmpty(liveInfo.getHeadUrl())) {
            CurLiveInfo.setHostAvator(liveInfo.getHeadUrl());
        }
        CurLiveInfo.setTitle(liveInfo.getTitle());
        CurLiveInfo.setHostID(liveInfo.getAnnouncer());
        if (!TextUtils.isEmpty(liveInfo.getSpeaker())) {
            CurLiveInfo.setHostName(liveInfo.getSpeaker());
        }
        CurLiveInfo.setIsChapter(liveInfo.getIsChapter());
        CurLiveInfo.setRoomNum(liveInfo.getId());
        CurLiveInfo.setCourseId(liveInfo.getId());
        if (!TextUtils.isEmpty(liveInfo.getHeartBeat())) {
            CurLiveInfo.setAdmires(Integer.parseInt(liveInfo.getHeartBeat()));
        }
        if (!TextUtils.isEmpty(liveInfo.getViewCount())) {
            CurLiveInfo.setMembers(Integer.parseInt(liveInfo.getViewCount()) + 1);
        }
        CurLiveInfo.setCoverurl(liveInfo.getPath());
        CurLiveInfo.setDescrition(liveInfo.getSpeakerDescription());
        CurLiveInfo.setState(liveInfo.getStatus());
        CurLiveInfo.setCourseDes(liveInfo.getDescription());
        if (liveInfo.getHasRecord() == 0) {
            CurLiveInfo.setRecord(false);
        } else {
            CurLiveInfo.setRecord(true);
        }
    }

    /**
     * Reports whether the popup window is currently shown.
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
