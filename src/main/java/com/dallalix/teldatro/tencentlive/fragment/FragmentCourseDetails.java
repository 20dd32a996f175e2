/*
 * Shows the details of the live course kept in CurLiveInfo and lets its host start or delete the
 * live session. initListeners decides once whether the current user is the host, shows or hides
 * the host controls and calls loadCourse. loadCourse fetches the course, stores the list and the
 * push address, and posts message 3; handleMessage2 then takes the first course, and showCourse
 * fills the views and writes the course back into CurLiveInfo through saveCourseCache. A
 * CourseRefreshEvent on the EventBus repeats the load. Starting a session posts state 1 and opens
 * LiveRoomActivity; deleting posts the course ID, then fetches its recordings, which showRecords
 * deletes one by one before finishing the host activity.
 */
package com.dallalix.teldatro.tencentlive.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.CourseInfoEvent;
import com.dallalix.teldatro.event.CourseRefreshEvent;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.tencentlive.model.RecordInfo;
import com.dallalix.teldatro.tencentlive.presenters.RecordListPresenter;
import com.dallalix.teldatro.tencentlive.presenters.callbacks.RecordView;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.LiveRoomActivity;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 直播间的课程详情
 */
public class FragmentCourseDetails extends BaseSwipeFragment implements RecordView {

    /**
     * The fields below are filled by the ButterKnife binder from the fragment's layout, so they
     * are null until binding and need package visibility for it.
     */
    @Bind(R.id.course_title)
    TextView mCourseTitleTv;

    @Bind(R.id.course_des)
    TextView mCourseDesTv;

    @Bind(R.id.course_privils)
    TextView mCoursePrivilsTv;

    @Bind(R.id.course_teacher_name)
    TextView mCourseTeacherNameTv;

    @Bind(R.id.course_teacher_des)
    TextView mCourseTeacherDesTv;

    @Bind(R.id.course_teacher_pic)
    ImageView mCourseTeacherPicIv;

    @Bind(R.id.course_createlive_bt)
    Button mCreateLiveBt;

    @Bind(R.id.course_createlive_delete)
    Button mDeleteLiveBt;

    @Bind(R.id.course_live_record)
    TextView mLiveRecord;

    @Bind(R.id.course_livetime_ll)
    LinearLayout mStartTimeLl;

    @Bind(R.id.course_starttime_rl)
    RelativeLayout mStartTimeRl;

    @Bind(R.id.course_live_starttime_tv)
    TextView mLiveTimeTv;

    @Bind(R.id.course_live_timelength_rl)
    RelativeLayout mTimeLengthRl;

    @Bind(R.id.course_live_timelength_tv)
    TextView mTimeLengthTv;

    @Bind(R.id.course_who_purview)
    TextView mPurviewWho;

    @Bind(R.id.course_reminded_ll)
    LinearLayout mRemindedLl;

    @Bind(R.id.course_bind)
    TextView mBindWho;
    @Bind(R.id.course_remind_people_tv)
    TextView mRemindPeopleTv;
    @Bind(R.id.course_host_info)
    LinearLayout mHostInfo;

    private String logTag = FragmentCourseDetails.class.getSimpleName();

    /**
     * Kept across onCreateView calls so the same inflated tree is returned when the fragment's
     * view is recreated.
     */
    private View rootView;
    /**
     * Courses from the last successful loadCourse. handleMessage2 and deleteLive read only its
     * first element, so they rely on it being non-null and non-empty.
     */
    private List<CourseInfor> courseList;

    /**
     * Created in initListeners; deleteLive and showRecords call into it, so initListeners must
     * have run first.
     */
    private RecordListPresenter presenter;


    /**
     * The course last shown by handleMessage2; null until the first load arrives.
     */
    private CourseInfor courseInfor;

    @Override
    protected void handleMessage2(Message msg) {
        // Only what 3 is handled; loadCourse sends it when the server returns at least one course.
        switch (msg.what) {
            case 3:

                // The response can arrive after the fragment has left its activity. isAdded skips
                // the update then, because showCourse calls getResources and getString, which need
                // an attached fragment.
                if (isAdded()) {
                    courseInfor = courseList.get(0);
                    showCourse(courseInfor);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so CourseRefreshEvent
        // reaches the fragment for its whole life, even while its view is gone.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only once keeps the filled-in views when the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_course_details, container, false);
        }
        // A reused root may still be attached to the previous container. It is detached here
        // because a view can have only one parent, and returning it still attached would make
        // adding it throw.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * True only when initListeners found the signed-in user to be this course's host.
     */
    private boolean isHost = false;

    @Override
    public void onClick(View v) {

    }
    public final int modeOne = 1;
    public final int modeTwo = 2;
    public final int modeThree = 3;

    @Override
    protected void initData() {
        // Permissions are checked on each tap. When some are missing, checkPermissions asks for
        // them and this tap only shows a toast, so the user taps again after granting.
        mCreateLiveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkPermissions()) {
                    ToastUtils.show(hostActivity, getResources().getString(R.string.createcourse_add_permission));
                } else {
                    createLive();
                }
            }
        });
        mDeleteLiveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLive();
            }
        });
    }

    /**
     * Push address of the first loaded course, set in loadCourse and handed to LiveRoomActivity;
     * it stays empty until a load returns a course.
     */
    private String rtmpPushUrl = "";

    /**
     * 开启直播
     */
    public void createLive() {
        RequestParams params = new RequestParams();
        params.put("token", getCurrentUser().getToken());
        params.put("id", CurLiveInfo.getRoomNum());
        // State 1 matches the id_status of 1 that the success path puts in the intent and in
        // MySelfInfo.
        params.put("state", "1");

        HttpRequestHelper.post("service/saveTraining.action",
                params, new HttpResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResponse((String) data);
                    }

                    public void handleResponse(String response) {
                        Logger.debug(logTag, response);
                        dismissLoadingDialogs();
                        try {
                            JSONTokener jsonTokener = new JSONTokener(response);
                            JSONObject rootj = (JSONObject) jsonTokener.nextValue();
                            // The expected reply holds a result string and, when it is "ok", a
                            // data object whose integer data field becomes the room number.
                            String result = rootj.getString("result");
                            if (result.equals("ok")) {
                                JSONObject jsonObject = rootj.getJSONObject("data");
                                int data = jsonObject.getInt("data");
                                Intent intent = new Intent(hostActivity, LiveRoomActivity.class);
                                intent.putExtra("rtmpPush", rtmpPushUrl);
                                intent.putExtra("id_status", 1);
                                MySelfInfo.getInstance().setIdStatus(1);
                                MySelfInfo.getInstance().setJoinRoomWay(true);
                                // The room number stored for the session comes from the server
                                // reply, not from CurLiveInfo.
                                MySelfInfo.getInstance().setMyRoomNum(data);
                                startActivity(intent);
                            } else {
                                // Any result other than "ok" is shown to the user as it is.
                                ToastUtils.show(hostActivity, result);
                            }

                        } catch (JSONException e) {
                            // A missing key or malformed body is only logged; no activity starts
                            // and nothing is shown.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Logger.debug(logTag, "code --> " + errorNo + " msg --> " + strMsg);
                        dismissLoadingDialogs();
                        // The HTTP failure message is shown to the user.
                        ToastUtils.show(hostActivity, strMsg);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CourseRefreshEvent event) {
        // A refresh reloads the course and, because sendMsg is true, redisplays it.
        loadCourse(true, false);
    }

    @Override
    protected void initListeners() {
        // loadEnabled is cleared at the end, so the host check and first load run only once per
        // fragment even if initListeners is called again.
        if (loadEnabled) {
            // With no host ID cached, the cached title is shown and the host controls are hidden
            // before any load.
            if (TextUtils.isEmpty(CurLiveInfo.getHostID())) {
                mCourseTitleTv.setText(CurLiveInfo.getTitle());
                mCreateLiveBt.setVisibility(View.GONE);
                mDeleteLiveBt.setVisibility(View.GONE);
                mHostInfo.setVisibility(View.GONE);
            }
            presenter = new RecordListPresenter(this);
            if (getCurrentUser() != null && CurLiveInfo.getHostID() != null) {
                // Host controls appear only when the cached host ID equals the signed-in user
                // name, the course is marked as the user's own and IsChapter is 0. Every other
                // case, including no user or no host ID, hides them.
                if (CurLiveInfo.getHostID().equals(getCurrentUser().getUserName()) && CurLiveInfo.isIsMine() && CurLiveInfo.getIsChapter() == 0) {
                    isHost = true;
                    mCreateLiveBt.setVisibility(View.VISIBLE);
                    mDeleteLiveBt.setVisibility(View.VISIBLE);
                    mHostInfo.setVisibility(View.VISIBLE);
                } else {
                    isHost = false;
                    mCreateLiveBt.setVisibility(View.GONE);
                    mDeleteLiveBt.setVisibility(View.GONE);
                    mHostInfo.setVisibility(View.GONE);
                }
            } else {
                isHost = false;
                mCreateLiveBt.setVisibility(View.GONE);
                mDeleteLiveBt.setVisibility(View.GONE);
                mHostInfo.setVisibility(View.GONE);
            }

            // sendMsg true makes the response display the course.
            loadCourse(true, true);
            loadEnabled = false;
        }
    }

    /**
     * Android 6.0 以后需要动态申请权限
     * 若无权限，使用 requestPermissions 触发用户授权
     */
    private boolean checkPermissions() {
        // Below API 23, permissions are granted at install, so the check passes without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /**
             * 第 1 步: 检查是否有相应的权限
             */
            List<String> items = new ArrayList<String>();
            boolean isAllGranted = false;
            // 检查是否有存储、拍照和读取手机状态权限
            isAllGranted = ActivityCompat.checkSelfPermission(hostActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(hostActivity,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(hostActivity,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(hostActivity,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            // Only the permissions still missing are requested. For example, with storage granted
            // but camera and phone state denied, the request lists CAMERA and READ_PHONE_STATE.
            if (!isAllGranted) {
                if (ActivityCompat.checkSelfPermission(hostActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    items.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ActivityCompat.checkSelfPermission(hostActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    items.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (ActivityCompat.checkSelfPermission(hostActivity,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    items.add(Manifest.permission.CAMERA);
                }
                if (ActivityCompat.checkSelfPermission(hostActivity,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    items.add(Manifest.permission.READ_PHONE_STATE);
                }
                /**
                 * 第 2 步: 请求缺少的权限
                 */
                ActivityCompat.requestPermissions(
                        hostActivity,
                        items.toArray(new String[0]), 2);
                // Request code 2 identifies this request to the activity's result callback. The
                // method returns false at once because the user's answer arrives later.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    /**
     * Deletes the first loaded course on the server, so courseList must already hold at least one
     * course. A loading dialog stays up until the reply.
     */
    public void deleteLive() {
        RequestParams params = new RequestParams();
        params.put("token", getCurrentUser().getToken());
        params.put("id", courseList.get(0).getId());
        showLoadingDialogFinishOnCancel(getString(R.string.being_deleted));
        HttpRequestHelper.post("service/deleteTraining.action",
                params, new HttpResponseCallback() {

                    @Override
                    protected void onSuccess(Object data) {
                        handleResponse((String) data);
                    }

                    protected void handleResponse(String response) {
                        dismissLoadingDialogs();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("result");
                            if (result.equals("ok")) {
                                // Recordings are looked up by the announcer joined with the course
                                // ID, e.g. announcer "teacher" and ID 12 give "teacher12"; the
                                // list comes back in showRecords.
                                presenter.fetchRecordInfo(courseList.get(0).getAnnouncer() + courseList.get(0).getId());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The activity closes after any successful reply, whether the delete was
                        // accepted or the body failed to parse.
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // A failed request also closes the activity, then the base callback's
                        // failure handling runs.
                        dismissLoadingDialogs();
                        getActivity().finish();
                        super.onFailure(errorNo, strMsg);
                    }
                });
    }

    /**
     * Fills the detail views from one course, then writes it to CurLiveInfo through
     * saveCourseCache, so the shown course and the shared cache match.
     */
    public void showCourse(CourseInfor courseinfo) {
        mCourseTitleTv.setText(courseinfo.getTitle());
        if (!TextUtils.isEmpty(courseinfo.getDescription())) {
            mCourseDesTv.setText(getResources().getString(R.string.course_simple_des) + courseinfo.getDescription());
        } else {
            mCourseDesTv.setText(getResources().getString(R.string.course_simple_des_no));
        }
        // Only 1 selects the private text; every other value shows the broadcast text.
        if (courseinfo.getIsPrivate() == 1) {
            mCoursePrivilsTv.setText(getString(R.string.course_private));
        } else {
            mCoursePrivilsTv.setText(getString(R.string.course_board));
        }

        mCourseTeacherNameTv.setText(courseinfo.getSpeaker());
        ImageLoader.load(getBaseApplication(), courseinfo.getHeadUrl(), R.drawable.zsxy_tphoto_select, mCourseTeacherPicIv);
        // A null speaker description leaves the view's previous text in place.
        if (courseinfo.getSpeakerDescription() != null) {
            mCourseTeacherDesTv.setText(courseinfo.getSpeakerDescription());
        }
        if (!TextUtils.isEmpty(courseinfo.getStartTime())) {
            mStartTimeLl.setVisibility(View.VISIBLE);
            if (courseinfo.getStartTime() != null) {
                // A time such as "YYYY-MM-DDThh:mm" is shown as "YYYY.MM.DD hh:mm": T becomes a
                // space, then every dash becomes a dot.
                String s = courseinfo.getStartTime().replace("T", " ");
                mLiveTimeTv.setText(s.replace("-", "."));
            }
            // With no duration, the row is hidden and its text is set to the 45-minute default.
            if (TextUtils.isEmpty(courseinfo.getDuration())) {
                mTimeLengthTv.setText("45" + getString(R.string.minute));
                mTimeLengthRl.setVisibility(View.GONE);
            } else {
                mTimeLengthTv.setText(courseinfo.getDuration() + getString(R.string.minute));
            }
        } else {
            mStartTimeLl.setVisibility(View.GONE);
        }
        // HasRecord 0 shows no; any other value shows yes.
        if (courseinfo.getHasRecord() == 0) {
            mLiveRecord.setText(getString(R.string.no));
        } else {
            mLiveRecord.setText(getString(R.string.yes));
        }
        // Only 0 selects the open-to-all texts; every other value shows the designated-viewer
        // texts.
        if (courseinfo.getIsPrivate() == 0) {
            mPurviewWho.setText(R.string.text_live_all_see);
            mBindWho.setText(R.string.createcourse_binded_who);
        } else {
            mPurviewWho.setText(R.string.createcourse_designated);
            mBindWho.setText(R.string.createcourse_who);
        }

        int size = courseinfo.getUserBos().size();
        StringBuilder builder = new StringBuilder();
        // Names are joined with ';' and none follows the last, e.g. users A, B and C give "A;B;C".
        // With no users the text is empty but still shown.
        for (int i = 0; i < size; i++) {
            builder.append(courseinfo.getUserBos().get(i).getShowName());
            if (i != size - 1) {
                builder.append(";");
            }
        }

        mRemindPeopleTv.setText(builder.toString().trim());
        mRemindPeopleTv.setVisibility(View.VISIBLE);
        saveCourseCache(courseinfo);

    }

    /**
     * 缓存当前课程信息，时时更新
     */
    public void saveCourseCache(CourseInfor courseList) {
        // The cache is cleared first so fields skipped below (empty avatar, speaker or counts)
        // don't keep values from an earlier course; the recording this course's file list chose
        // (its answer may come first) stays.
        RecordInfo record = CurLiveInfo.getRecordInfo();
        CurLiveInfo.clearCache();
        CurLiveInfo.setRecordInfo(record);
        if (!TextUtils.isEmpty(courseList.getHeadUrl())) {
            CurLiveInfo.setHostAvator(courseList.getHeadUrl());
        }
        CurLiveInfo.setTitle(courseList.getTitle());
        // The announcer becomes the host ID that initListeners compares with the user name.
        CurLiveInfo.setHostID(courseList.getAnnouncer());
        if (!TextUtils.isEmpty(courseList.getSpeaker())) {
            CurLiveInfo.setHostName(courseList.getSpeaker());
        }
        CurLiveInfo.setIsChapter(courseList.getIsChapter());
        // The course ID serves as both room number and course ID; createLive sends the room number
        // and loadCourse the course ID.
        CurLiveInfo.setRoomNum(courseList.getId());
        CurLiveInfo.setCourseId(courseList.getId());
        // Counts are parsed with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException here.
        if (!TextUtils.isEmpty(courseList.getHeartBeat())) {
            CurLiveInfo.setAdmires(Integer.parseInt(courseList.getHeartBeat()));
        }
        if (!TextUtils.isEmpty(courseList.getViewCount())) {
            // One is added to the view count, e.g. "41" is stored as 42 members.
            CurLiveInfo.setMembers(Integer.parseInt(courseList.getViewCount()) + 1);
        }
        CurLiveInfo.setCoverurl(courseList.getPath());
        CurLiveInfo.setDescrition(courseList.getSpeakerDescription());
        CurLiveInfo.setState(courseList.getStatus());
        CurLiveInfo.setCourseDes(courseList.getDescription());
        if (courseList.getHasRecord() == 0) {
            CurLiveInfo.setRecord(false);
        } else {
            CurLiveInfo.setRecord(true);
        }
        // Listeners receive the title and cover path of the course just cached.
        EventBus.getDefault().post(new CourseInfoEvent(courseList.getTitle(), courseList.getPath()));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadCourse(boolean sendMsg, boolean isFirst) {
        RequestParams params = new RequestParams();
        // With no signed-in user, nothing is requested and nothing changes.
        if (getCurrentUser() == null) {
            return;
        }
        params.put("token", getCurrentUser().getToken());
        params.put("id", CurLiveInfo.getCourseId());

        HttpRequestHelper.request(false, "service/getTraining.action",
                params, new HttpResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResponse((String) data);
                    }

                    public void handleResponse(String response) {
                        ResponseParser parser = ResponseParser.getInstance();
                        ApiResponse<CourseInfor> apiResponse = parser
                                .parseCourseInfoList(getActivity(), response);
                        int code = apiResponse.getCode();
                        if (code == ApiResponse.CODE_SUCCESS) {
                            if (!CollectionUtils.isEmpty(apiResponse.getData().getDataList())) {
                                // The push address is taken from the first course before the list
                                // is stored.
                                rtmpPushUrl = apiResponse.getData().getDataList().get(0).getRtmpPush();
                            }
                            // courseList is replaced even by an empty list, but then no message is
                            // sent, so the views keep the previous course.
                            courseList = apiResponse.getData().getDataList();
                            if (CollectionUtils.isEmpty(courseList)) {
                                return;
                            }
                            if (sendMsg) {
                                FragmentCourseDetails.this.handler.sendEmptyMessage(3);
                            }

                        } else {
                            // An error code shows the message carried in the response data.
                            ToastUtils.show(hostActivity, apiResponse.getData().getMessage());
                        }

                    }

                    // Network failures are ignored; the views keep whatever they showed.
                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                    }
                });
    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onHttpResult(NetworkResponse.NetworkError error) {

    }

    @Override
    public void showRecordError(int viewTag, String errorMsg) {

    }

    @Override
    public void showRecords(final ArrayList<RecordInfo> records) {
        // With no recordings there is nothing to delete, so the loading dialog closes and the
        // activity finishes.
        if (CollectionUtils.isEmpty(records)) {
            dismissLoadingDialogs();
            hostActivity.finish();
        }
        // Deletion runs off the main thread so the pauses between calls do not block the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!CollectionUtils.isEmpty(records)) {
                    // 依据记录ID逐条删除历史记录
                    for (int i = 0; i < records.size(); i++) {
                        // Each recording is deleted by its file ID, with an 80 ms pause between
                        // calls.
                        presenter.deleteRecord(records.get(i).getStrFileId());
                        try {
                            Thread.sleep(80);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The activity finishes once every delete has been issued.
                hostActivity.finish();
            }
        }).start();
    }

    /**
     * Returns the course set by handleMessage2; null before the first load shows one.
     */
    public CourseInfor getCourseInfor() {
        return courseInfor;
    }
}
