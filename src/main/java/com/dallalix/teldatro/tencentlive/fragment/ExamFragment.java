/*
 * Shows the signed-in user's name and avatar above a list of courses fetched from the server with
 * the user's token and isCreator=1, and turns a tap on a course into entering a live room.
 * initListeners creates the adapter and the user header, and onResume calls loadCourses on every
 * resume. The HTTP callback then fills the adapter, shows an empty page, or shows an error page
 * whose refresh button repeats the request. A tap reads the shared courses list, copies that
 * course into the static CurLiveInfo state through startLive, and only then asks LiveEnterHelper
 * to enter the room; the back button is handed to whatever listener the host set.
 */
package com.dallalix.teldatro.tencentlive.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.SingleViewClickListener;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.model.LiveMember;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.tencentlive.helper.LiveEnterHelper;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.ui.adapter.LiveListAdapter;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.dallalix.teldatro.widgets.ProgressTypeLayout;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;

import java.util.List;

public class ExamFragment extends BaseSwipeFragment {
    @ViewInject(R.id.fragment_minelive_list)
    private ListView listView;
    @ViewInject(R.id.fragement_mine_root)
    private LinearLayout mineRoot;
    @ViewInject(R.id.livemine_user_name)
    private TextView nameText;
    @ViewInject(R.id.livemine_user_avatar)
    private ImageView avatarImage;
    @ViewInject(R.id.btn_back)
    private ImageButton backButton;
    private LiveListAdapter adapter;
    @ViewInject(R.id.type_page_progress)
    private ProgressTypeLayout progressLayout;
    /**
     * The last list returned by a successful request. Item clicks index it by position, which
     * matches the adapter rows because the adapter is filled from this same list.
     */
    private List<CourseInfor> courses;
    private CourseInfor selectedCourse;
    /**
     * Set by the host; while it is null the back button does nothing.
     */
    private SingleViewClickListener backClickListener;
    public void setBackClickListener(SingleViewClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }
    private View rootView;
    private String TAG=ExamFragment.class.getSimpleName();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment's view is created again, so it is
        // first removed from any former parent; adding a view that still has a parent throws
        // IllegalStateException.
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragement_minelive, container, false);
        }
        ViewGroup vg = (ViewGroup) rootView.getParent();
        if(vg != null) {
            vg.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void initData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click can arrive before the first successful load, while courses is still null
                // or empty; in that case the tap is ignored.
                if (CollectionUtils.isEmpty(courses)){
                    return;
                }
                selectedCourse =courses.get(position);
                // startLive must run before enterRoom so the static CurLiveInfo already holds this
                // course when the room is entered.
                startLive(selectedCourse);
                LiveEnterHelper.enterRoom(hostActivity, selectedCourse.getTrainingNavId());
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener!=null){
                    backClickListener.onItemClick(v);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // loadEnabled, inherited from the base class, is cleared here so the adapter and the user
        // header are set up at most once per fragment instance, even if this method runs again.
        if (loadEnabled) {
            adapter = new LiveListAdapter(getActivity());
            listView.setAdapter(adapter);
            loadEnabled = false;
            User user = getCurrentUser();
            String userThumb = user.getThumbUrl();
            ImageLoader.loadWithPlaceholder(getActivity(), userThumb, R.drawable.my_face, avatarImage);
            nameText.setText(user.getShowName());
        }
    }

    /**
     * loadData and the visibility callbacks stay empty; the course list is loaded from onResume
     * instead.
     */
    @Override
    public void loadData() {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the user returns from another screen,
        // such as a live room.
        loadCourses();
    }

    private void loadCourses() {
        RequestParams params = new RequestParams();
        params.put("token", getCurrentUser().getToken());
        params.put("isCreator","1");
        HttpRequestHelper.request(false, "service/getTraining.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                // The callback result is cast to the raw response body as a String; any other type
                // throws ClassCastException.
                handleResponse((String) o);
            }

            public void handleResponse(String result){
                ApiResponse response = ResponseParser.getInstance().parseCourseInfoList(getActivity(), result);
                if (response.getCode()==ApiResponse.CODE_SUCCESS){
                    // courses is replaced even when the new list is empty, so later clicks see the
                    // latest server state.
                    courses = response.getData().getList();
                    if (!CollectionUtils.isEmpty(courses)){
                        progressLayout.showContent();
                        // The adapter's own list is cleared and refilled in place, so the adapter
                        // already attached to the ListView stays in use.
                        adapter.getList().clear();
                        adapter.getList().addAll(courses);
                        adapter.notifyDataSetChanged();
                    }else {
                        // getResources and getString need the fragment to be attached to an
                        // activity, and the response can arrive after it has been detached.
                        if (isAdded()) {
                            progressLayout.showEmpty(getResources().getDrawable(R.drawable.error_no_file), null,
                                    getString(R.string.no_create_course_to_create));
                        }
                    }

                }else {
                    // The server's message is shown as a toast before the error page replaces the
                    // content.
                    ToastUtils.show(hostActivity,response.getData().getMessage());
                    if (isAdded()) {
                        progressLayout.showError(getResources().getDrawable(R.drawable.error_load_failure), null,
                                getString(R.string.load_failed_click_refresh),
                                getString(R.string.btn_refresh), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadCourses();
                                    }
                                });
                    }

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Logger.e(TAG,"code --> "+errorNo+ " msg --> "+strMsg );
                // If earlier results are still displayed, a network failure keeps them and shows
                // no error page.
                if (!CollectionUtils.isEmpty(adapter.getList())) {
                    return;
                }
                // Resources come from the application context, so this branch does not need the
                // fragment to be attached.
                progressLayout.showError(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.error_load_failure), null,
                        BaseApplication.getAppContext().getResources().getString(R.string.load_failed_click_refresh),
                        BaseApplication.getAppContext().getResources().getString(R.string.btn_refresh), new
                                View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadCourses();
                                    }
                                });
            }
        });
    }
    public void startLive(CourseInfor course){
        CurLiveInfo.clearCache();
        CurLiveInfo.setTitle(course.getTitle());
        CurLiveInfo.setHostID(MySelfInfo.getInstance().getId());
        CurLiveInfo.setHostName(getCurrentUser().getShowName());
        CurLiveInfo.setHostAvator(course.getHeadUrl());
        // The course id serves as both the room number and the course id.
        CurLiveInfo.setRoomNum(course.getId());
        CurLiveInfo.setCourseId(course.getId());
        CurLiveInfo.setAdmires(0);
        CurLiveInfo.setMembers(1);
        CurLiveInfo.setCoverurl(course.getPath());
        CurLiveInfo.setCourseId(course.getId());
        // Any nonzero hasRecord turns recording on; for example, 0 gives false, while 1 or 2 gives
        // true.
        if (course.getHasRecord() ==0){
            CurLiveInfo.setRecord(false);
        }else {
            CurLiveInfo.setRecord(true);
        }
        // Member user ids arrive as strings and are parsed into an int array; for example, ids
        // "12" and "7" become {12, 7}. A non-numeric id throws NumberFormatException, and an empty
        // or null list skips setAudienceId.
        List<LiveMember> members = course.getUserBos();
        if (!CollectionUtils.isEmpty(members)){
            int[] ints = new int[members.size()];
            for (int i = 0; i < members.size(); i++) {
                ints[i] = Integer.parseInt(members.get(i).getUserId());
            }
            CurLiveInfo.setAudienceId(ints);
        }
    }
    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onHttpResult(NetworkResponse.NetworkError obj) {

    }
}
