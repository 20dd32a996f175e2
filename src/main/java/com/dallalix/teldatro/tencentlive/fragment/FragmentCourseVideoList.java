/*
 * Lists a course's recorded videos and attached files and shows the learner's overall progress for
 * that course. initListeners sets up the list and the download folder, then loadCourseFiles
 * fetches attachments, server videos and a cloud file set, merges them into displayList (records
 * first, then attachments) and hands it to CourseFilesAdapter. A non-empty list triggers
 * loadLearnProgress, which drives the progress bar and can open the exam reminder dialog. Progress
 * reports and exam content arrive over EventBus, while EnabledHolderEvent is posted out to say
 * whether a record is available. Host id, room number, course id and the selected record are
 * shared through CurLiveInfo.
 */
package com.dallalix.teldatro.tencentlive.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.EndlessScrollListener;
import com.dallalix.teldatro.callback.StringProvider;
import com.dallalix.teldatro.event.EnabledHolderEvent;
import com.dallalix.teldatro.model.CourseData;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.model.FileBean;
import com.dallalix.teldatro.model.TxFile;
import com.dallalix.teldatro.model.TxListInfo;
import com.dallalix.teldatro.model.VideoInfo;
import com.dallalix.teldatro.networkApi.training.TrainingApi;
import com.dallalix.teldatro.networkApi.training.TrainingParams;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.tencentlive.adapters.CourseFilesAdapter;
import com.dallalix.teldatro.tencentlive.adapters.LiveRecordAdapter;
import com.dallalix.teldatro.tencentlive.dialog.ExamRemindDialog;
import com.dallalix.teldatro.tencentlive.model.AttachProgressBean;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.tencentlive.model.CurrentPagerBean;
import com.dallalix.teldatro.tencentlive.model.ExamModel;
import com.dallalix.teldatro.tencentlive.model.LearnProgressBean;
import com.dallalix.teldatro.tencentlive.model.RecordInfo;
import com.dallalix.teldatro.tencentlive.presenters.RecordListPresenter;
import com.dallalix.teldatro.tencentlive.presenters.callbacks.LiveActionView;
import com.dallalix.teldatro.tencentlive.presenters.callbacks.RecordView;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.dallalix.teldatro.util.WebNavigator;
import com.dallalix.teldatro.widgets.ListNoTitleDialog;
import com.dallalix.teldatro.widgets.StateView;
import com.dallalix.teldatro.ui.activity.WebViewWithToolbarActivity;
import com.lzy.okserver.download.DownloadTask;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentCourseVideoList extends BaseSwipeFragment implements LiveActionView, RecordView {

    private View rootView;
    private RecordListPresenter presenter;
    private CourseFilesAdapter adapter;
    private List<CourseInfor> courseInfos;
    private CourseData courseData;
    private TxListInfo txListInfo;
    @Bind(R.id.live_comment_list_stateview)
    StateView mListStateview;
    @Bind(R.id.recyclelists)
    RecyclerView mRecyclerView;

    @Bind(R.id.tv_course_learn)
    TextView courseLearnTv;
    @Bind(R.id.tv_course_percent)
    TextView coursePercentTv;
    @Bind(R.id.pb_course_learn_progress)
    ProgressBar courseLearnPb;
    @Bind(R.id.rl_course_learn_progress_root)
    RelativeLayout courseLearnProgressRoot;

    private LiveRecordAdapter recordAdapter;
    private EndlessScrollListener scrollListener;
    private ListNoTitleDialog listDialog;
    private ExamModel.ContentBean examContent;

    private final String logTag = "courseVideoList";
    private List<FileBean> attachList = new ArrayList<>();
    private List<VideoInfo> videoList = new ArrayList<>();

    private ArrayList<RecordInfo> recordList = new ArrayList<>();
    private List<StringProvider> displayList = new ArrayList<>();
    private boolean isHostUser = false;
    private boolean isLiveHost = false;


    /**
     * Only message 4100 is handled. It fetches record info keyed by host id followed by room
     * number, e.g. host "abc" and room 12 give "abc12", and it is skipped when the host id is
     * empty or the room number is 0.
     */
    @Override
    protected void handleMessage2(Message msg) {
        switch (msg.what) {
            case 4100:
                if (!TextUtils.isEmpty(CurLiveInfo.getHostID()) && CurLiveInfo.getRoomNum() != 0) {
                    presenter.fetchRecordInfo(CurLiveInfo.getHostID() + CurLiveInfo.getRoomNum());
                    mListStateview.showLoading();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated once and reused across onCreateView calls. It is detached from any
        // earlier parent first, because a view can have only one parent and adding it again would
        // throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_course_video_list, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // 视图可能被重复创建, 避免重复注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    protected void initData() {

        // Retry reruns the full course file request.
        mListStateview.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadCourseFiles();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Players are released before unregistering, and unregistering pairs with the register in
        // onCreateView.
        if (adapter != null) {
            adapter.releasePlayers();
        }
        EventBus.getDefault().unregister(this);
        // 如果结束, 要停止正在下载的下载任务
        cancelDownloads();
        super.onDestroy();
    }

    /**
     * 取消所有下载的任务
     */
    public void cancelDownloads() {
        // The task map belongs to the shared OkDownload instance, so every task in it is visited,
        // not only this course's. Each task gets unRegister called with its own key.
        Map<String, DownloadTask> downloadList = com.lzy.okserver.OkDownload.getInstance().getTaskMap();
        for (String key : downloadList.keySet()) {
            DownloadTask download = downloadList.get(key);
            download.unRegister(key);
        }
    }

    @Override
    protected void initListeners() {
        // The progress area stays hidden until loadLearnProgress succeeds.
        courseLearnProgressRoot.setVisibility(View.GONE);
        // loadEnabled is cleared inside this block, so the presenter, list and first load are set
        // up once; later calls only rebuild the exam dialog and reset the progress text.
        if (loadEnabled) {
            presenter = new RecordListPresenter(this);

            // A user whose name equals the host id gets a two-item dialog. Item 0 posts
            // EnabledHolderEvent(true); item 1 shows a cancelable loading dialog and asks the
            // presenter to delete the currently selected record by its file id.
            if (getCurrentUser().getUserName().equals(CurLiveInfo.getHostID())) {
                isHostUser = true;
                ArrayList<String> items = new ArrayList<>();
                items.add(getString(R.string.live_check_record));
                items.add(getString(R.string.message_delete));
                listDialog = new ListNoTitleDialog(hostActivity, items);
                listDialog.setListDialogItemListener(new ListNoTitleDialog.OnListDialogItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                EventBus.getDefault().post(new EnabledHolderEvent(true));
                                break;
                            case 1:
                                showLoadingDialogFinishOnCancel(getString(R.string.being_deleted));
                                presenter.deleteRecord(CurLiveInfo.getRecordInfo().getStrFileId());
                                break;
                            default:
                                break;
                        }
                    }
                });
            }

            // The same host comparison, null-checked, decides whether the adapter allows deleting
            // files on the server.
            if (getCurrentUser() != null && CurLiveInfo.getHostID() != null && CurLiveInfo.getHostID().equals(getCurrentUser().getUserName())) {
                isLiveHost = true;
            } else {
                isLiveHost = false;
            }

            loadEnabled = false;
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            // Pages are never loaded on scroll, because onLoadMore is empty; the whole list comes
            // from one request.
            scrollListener = new EndlessScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page) {
                }
            };

            mRecyclerView.addOnScrollListener(scrollListener);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            mRecyclerView.setNestedScrollingEnabled(false);
            adapter = new CourseFilesAdapter(getActivity());

            // Downloads go into a per-course folder, e.g. course 42 gives DOWNLOAD_PATH + "/42".
            // It is set on the shared OkDownload instance.
            String basePath = AppConstants.StoragePaths.DOWNLOAD_PATH.concat("/").concat(String.valueOf(CurLiveInfo.getCourseId()));
            com.lzy.okserver.OkDownload.getInstance().setFolder(basePath);
            // The empty message is configured before the first load so later showEmpty calls
            // display it.
            mListStateview.setEmptyWithMsg(R.string.curse_no_record, R.drawable.error_no_file);
            mListStateview.showLoading();
            loadCourseFiles();

        }

        initPaperDialog();
        // With a maximum of 100, trainingProgress is used directly as a percentage.
        courseLearnPb.setMax(100);
        coursePercentTv.setText("0%");
    }


    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    /**
     * Swipe refresh reloads everything. The refresh indicator is cleared in the success handler of
     * loadCourseFiles.
     */
    @Override
    public void onRefresh2() {
        loadCourseFiles();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStop() {
        Log.v(logTag, "onstop");
        super.onStop();
    }

    @Override
    public void loadData() {

    }

    /**
     * Presenter callback for fetched records. When data is empty nothing changes.
     */
    @Override
    public void showRecords(ArrayList<RecordInfo> data) {
        if (!CollectionUtils.isEmpty(data)) {
            mListStateview.showContent();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setType("TYPE_TENCHVIDEO");
            }
            // The list is replaced by the records alone, so attachments shown earlier drop out of
            // displayList.
            displayList.clear();
            adapter.clearList();
            displayList.addAll(data);
            adapter.setList(displayList);
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Reports the result of a record delete: code 0 means success and reloads the list, any other
     * code shows a failure toast. Either way it closes the loading dialog opened when the delete
     * started.
     */
    @Override
    public void showRecordError(int errCode, String errMsg) {
        dismissLoadingDialogs();
        if (errCode == 0) {
            ToastUtils.showToast(hostActivity, getString(R.string.delete_success));
            loadCourseFiles();
        } else {
            ToastUtils.showToast(hostActivity, getString(R.string.delete_failed));
        }
    }

    @Override
    public void onHttpResult(NetworkResponse.NetworkError error) {
    }


    /**
     * Posts the user token and course id and rebuilds the whole list from the reply.
     */
    private void loadCourseFiles() {
        RequestParams params = new RequestParams(this);
        // Without a logged-in user it returns at once, leaving the state view as it was.
        if (getCurrentUser() == null) {
            return;
        }
        params.put("token", getCurrentUser().getToken());
        params.put("trainingId", CurLiveInfo.getCourseId());
        HttpRequestHelper.request(false, "service/getAttachByTrainingId.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleCourseFilesResponse((String) obj);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                mListStateview.showRetry();
            }

            public void handleCourseFilesResponse(String jsonString) {
                try {
                    // Any exception from parsing or from the UI updates below is only printed,
                    // which can leave the state view showing loading.
                    ApiResponse response = ResponseParser.getInstance().parseCourseData(getActivity(), jsonString);
                    if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                        courseData = (CourseData) response.getData().getResult();
                        // recordList is refilled in place, while attachList and videoList are
                        // replaced by the lists from the response.
                        attachList.clear();
                        recordList.clear();
                        videoList.clear();

                        attachList = courseData.getAttachList();
                        videoList = courseData.getVideoList();
                        txListInfo = courseData.getqCloud();


                        // A missing cloud block counts as code -1. For example, no attachments, no
                        // videos and no cloud block give the empty state plus
                        // EnabledHolderEvent(false).
                        int txCode = txListInfo != null ? txListInfo.getCode() : -1;
                        //腾讯云上传文件，腾讯云返回错误码，显示无数据提示
                        if (attachList.size() == 0 && txCode != 0 && videoList.size() == 0) {
                            mListStateview.showEmpty();
                            EventBus.getDefault().post(new EnabledHolderEvent(false));
                            return;
                        }


                        if (txListInfo != null) {
                            List<TxFile> files = txListInfo.getFileSet();
                            if (files != null) {
                                // Only files longer than 10 seconds are kept; a file of exactly 10
                                // is also dropped.
                                for (int i = 0; i < files.size(); i++) {
                                    //过滤检测录制时长低于10s的记录
                                    if (files.get(i).getDuration() > 10) {
                                        recordList.add(new RecordInfo(files.get(i)));
                                    }
                                }
                            }
                        }

                        // Server videos are appended after cloud files, so a cloud file, when
                        // present, becomes the default selection.
                        for (int m = 0; m < videoList.size(); m++) {
                            recordList.add(new RecordInfo(videoList.get(m)));
                        }


                        //无腾讯与自家服务器同时无录制数据，显示无数据提示
                        if (recordList.size() == 0) {
                            // With no records but a non-null attachment list, the code continues
                            // to show attachments without posting any EnabledHolderEvent.
                            if (attachList == null) {
                                EventBus.getDefault().post(new EnabledHolderEvent(false));
                                mListStateview.showEmpty();
                                return;
                            }
                        } else {
                            //默认选中第一条录制记录
                            CurLiveInfo.setRecordInfo(recordList.get(0));
                            EventBus.getDefault().post(new EnabledHolderEvent(true));
                        }

                        // deleteItem relies on this tag to treat a row as a FileBean.
                        for (int n = 0; n < attachList.size(); n++) {
                            attachList.get(n).setType("TYPE_CUSTOM_FILE");
                        }

                        if (mListStateview != null) {
                            mListStateview.showContent();
                        }
                        setRefreshing(false);
                        displayList.clear();
                        adapter.clearList();
                        // Adapter positions follow this order: records first, then attachments.
                        displayList.addAll(recordList);
                        displayList.addAll(attachList);
                        // Only the live host gets server deletion enabled in the adapter.
                        adapter.setDeleteServerEnabled(isLiveHost);
                        adapter.setList(displayList);
                        adapter.setPresenter(FragmentCourseVideoList.this);
                        adapter.stopAllDownloads();
                        mRecyclerView.setAdapter(adapter);
                        // An empty list can still arrive here, e.g. cloud code 0 whose files are
                        // all 10 seconds or shorter, no videos and no attachments. In that case
                        // the progress area is hidden instead of loaded.
                        if (CollectionUtils.isEmpty(displayList)) {
                            courseLearnProgressRoot.setVisibility(View.GONE);
                            mListStateview.showEmpty();
                        } else {
                            loadLearnProgress();
                        }
                    } else {
                        mListStateview.showRetry();
                        ToastUtils.showToast(hostActivity, response.getData().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The loading dialog opens before the user check. Only rows tagged TYPE_CUSTOM_FILE are sent
     * to the server.
     */
    private void deleteItem(final int position, final DownloadTask item, final boolean isLocked) {
        showLoadingDialogFinishOnCancel(getString(R.string.being_deleted));
        RequestParams params = new RequestParams();
        if (getCurrentUser() == null) {
            return;
        }

        if ("TYPE_CUSTOM_FILE" == displayList.get(position).emptyImp()) {
            final FileBean file = (FileBean) displayList.get(position);
            params.put("token", getCurrentUser().getToken());
            params.put("trainingId", file.getTrainingId());
            // ids carries the single id of the attachment at this position.
            params.put("ids", file.getId());

            HttpRequestHelper.request(false, "service/deleteTrainingAttach.action", params, new HttpResponseCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleDeleteResponse((String) obj);
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    dismissLoadingDialogs();
                    ToastUtils.showToast(hostActivity, strMsg);
                }

                public void handleDeleteResponse(String jsonString) {
                    dismissLoadingDialogs();
                    ApiResponse response = ResponseParser.getInstance().parseDeleteAttachResult(getActivity(), jsonString);
                    if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                        // After the server confirms, the download task is removed with the given
                        // lock flag and the row at the same position is removed from the adapter's
                        // list.
                        item.remove(isLocked);
                        adapter.getList().remove(position);
                        adapter.stopAllDownloads();
                    } else {
                        ToastUtils.showToast(hostActivity, response.getData().getMessage());
                    }
                }
            });
        }
    }


    @Override
    public void onDeleteItem(int position, DownloadTask item, boolean isLocked) {
        deleteItem(position, item, isLocked);

    }

    /**
     * The position must index a RecordInfo in the adapter list, otherwise the cast fails. Records
     * occupy the leading positions.
     */
    @Override
    public void onRecordSelected(int position) {
        CurLiveInfo.setRecordInfo((RecordInfo) adapter.getList().get(position));
        EventBus.getDefault().post(new EnabledHolderEvent(true));
    }

    /**
     * MAIN delivery keeps handleProgress and its callbacks on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LearnProgressBean learnProgressBean) {
        handleProgress(learnProgressBean);
    }

    /**
     * Keeps the latest exam content; the exam dialog reads it when the user starts the exam.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExamModel.ContentBean contentBean) {
        examContent = contentBean;
    }

    ExamRemindDialog paperDialog;

    /**
     * Start posts CurrentPagerBean and opens the exam page only when exam content has arrived,
     * passing "3" when the status is "3" and an empty string otherwise, together with the exam id.
     * Both buttons dismiss the dialog.
     */
    public void initPaperDialog() {
        paperDialog = new ExamRemindDialog(getActivity(), new ExamRemindDialog.ExamRemindListener() {
            @Override
            public void onStartExam() {
                if (examContent != null) {
                    EventBus.getDefault().post(new CurrentPagerBean());
                    WebNavigator.startWebView(getActivity(), WebViewWithToolbarActivity.TYPE_COLLEGE, "3".equals(examContent.getStatus()) ? "3" : "", examContent.getId());
                }
                if (paperDialog != null) {
                    paperDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                if (paperDialog != null) {
                    paperDialog.dismiss();
                }
            }
        });
    }

    /**
     * The two branches differ only in the number sent. Success, a server error code and a network
     * failure all reload the progress, so the bar reflects the server after each report.
     */
    private void handleProgress(LearnProgressBean learnProgressBean) {
        if (learnProgressBean.type == 0) {
            //type=0 时进度num传-1
            TrainingApi.getInstance().updateProgress(TrainingParams.videoProgressParams(this, learnProgressBean.attachId, -1, CurLiveInfo.getCourseId()), new CancelableDialogCallback() {
                @Override
                protected void onSuccess(Object o) {
                    handleProgressResponse((String) o);
                }

                // Calling super.onSuccess first keeps the base callback's handling before the
                // reload.
                protected void handleProgressResponse(String res) {
                    super.onSuccess(res);
                    loadLearnProgress();
                }

                @Override
                protected void onSuccessError(String code, String msg) {
                    super.onSuccessError(code, msg);
                    loadLearnProgress();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    loadLearnProgress();
                }
            });
        } else {
            //其他类型传实际进度num
            TrainingApi.getInstance().updateProgress(TrainingParams.videoProgressParams(this, learnProgressBean.attachId, learnProgressBean.progressNum, CurLiveInfo.getCourseId()), new CancelableDialogCallback() {
                @Override
                protected void onSuccess(Object o) {
                    handleProgressResponse((String) o);
                }

                protected void handleProgressResponse(String res) {
                    super.onSuccess(res);
                    loadLearnProgress();
                }

                @Override
                protected void onSuccessError(String code, String msg) {
                    super.onSuccessError(code, msg);
                    loadLearnProgress();

                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    loadLearnProgress();

                }
            });
        }
    }

    /**
     * Requests the course's overall progress by course id, passed as a string. A server error or
     * failure hides the progress area.
     */
    private void loadLearnProgress() {
        TrainingApi.getInstance().getAttachProgress(TrainingParams.idParams(this, "" + CurLiveInfo.getCourseId()), new LoadingCallback() {
            @Override
            protected void onSuccess(Object o) {
                handleAttachProgress((AttachProgressBean) o);
            }

            protected void handleAttachProgress(AttachProgressBean res) {
                super.onSuccess(res);
                if (res != null) {
                    courseLearnProgressRoot.setVisibility(View.VISIBLE);
                    // ProgressBar clamps to its maximum, so 120 fills the bar. The text first
                    // reads "120%" and is then replaced by "100%" below.
                    courseLearnPb.setProgress(res.trainingProgress);
                    coursePercentTv.setText(res.trainingProgress + "%");
                    if (!CollectionUtils.isEmpty(displayList)) {
                        // The bean is re-posted only when the list has items. This fragment does
                        // not subscribe to AttachProgressBean, so the post never comes back here.
                        EventBus.getDefault().post(res);
                    }
                    if (res.trainingProgress > 100) {
                        coursePercentTv.setText("100%");
                    }
                    // The reminder opens at 95 or more with isPaper 0, e.g. 95 shows it and 94
                    // does not. It can reopen on each reload that meets the condition.
                    if (res.trainingProgress >= 95 && res.isPaper == 0 && paperDialog != null) {
                        paperDialog.show();
                    }
                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                courseLearnProgressRoot.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                courseLearnProgressRoot.setVisibility(View.GONE);
            }
        });
    }


}
