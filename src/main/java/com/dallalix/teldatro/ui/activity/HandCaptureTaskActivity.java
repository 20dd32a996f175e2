/*
 * Shows the capture scenes of one task, passed in the "DATA" extra, as a two-column grid. Tapping
 * a scene takes a camera photo and uploads it, and each scene's progress is tracked in the adapter
 * list. Upload callbacks post messages to the handler, and dispatchMessage applies them: 4096 sets
 * an intermediate progress, while 4098 marks the scene done and bumps the "done/total" counter. A
 * progress of -1 marks a failed upload and 100 a finished one. Leaving is routed through
 * requestImSign, which finishes at once when no scene sits between those values and otherwise asks
 * for confirmation.
 */
package com.dallalix.teldatro.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.HandCaptureUpdateEvent;
import com.dallalix.teldatro.event.HandCaptureCloseEvent;
import com.dallalix.teldatro.util.ToastUtils;
import com.teldatro.framework.utils.BitmapUtils;
import com.dallalix.teldatro.util.FileUtils;
import com.dallalix.teldatro.result.HandCaptureResult;
import com.dallalix.teldatro.result.obj.HandCaptureScenes;
import com.dallalix.teldatro.ui.adapter.HandCaptureSceneAdapter;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.MaterialDialog;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.xutils.common.util.FileProviderUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HandCaptureTaskActivity extends ToolbarActivity {
    @ViewInject(R.id.hand_capture_task_layout)
    CoordinatorLayout layout;
    @ViewInject(R.id.hand_capture_task_state)
    StateView stateView;
    @ViewInject(R.id.hand_capture_task_recyclerview)
    RecyclerView recyclerView;
    @ViewInject(R.id.hand_capture_task_progress)
    TextView progressText;

    /**
     * Task data read from the intent in initViews; its scene list also feeds the adapter, and
     * uploadPicture reads the department, task and scene ids from it by position.
     */
    private HandCaptureResult result;
    private HandCaptureSceneAdapter adapter;
    /**
     * Scene index and photo file of the camera shot in progress; both are saved in
     * onSaveInstanceState because onActivityResult needs them after the camera returns, even if
     * this activity was recreated meanwhile.
     */
    private int photoPosition;
    private String imagePath;
    /**
     * Set by an upload's onStart and never cleared here, so once any upload has started,
     * requestImSign posts a HandCaptureUpdateEvent on leave.
     */
    private boolean uploading = false;

    /**
     * Starts from the scenes already flagged complete (countCompleted) and grows by one per
     * finished-upload message.
     */
    private int completedCount = 0;
    /**
     * Quit confirmation, created on first need and reused afterwards.
     */
    private MaterialDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hand_capture_task;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initEvents() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public boolean canFinish() {
        // Always refuses a direct finish and lets requestImSign decide, either finishing at once
        // or after the user confirms.
        requestImSign();
        return false;
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // arg1 is the scene's adapter position for both message codes; arg2 carries the percentage
        // only for 4096.
        int index = msg.arg1;
        int progress = msg.arg2;
        switch (msg.what) {
            // Sent from the upload's handleResponse: the scene shows 100, and the counter text
            // reads e.g. "3/5" after the third of five scenes finishes.
            case 4098:
                adapter.getList().get(index).setProgress(100);
                adapter.notifyItemChanged(index);
                ++completedCount;
                progressText.setText(getString(R.string
                        .hand_capture_complete_already) + completedCount + "/" + result.getScenes().size());
                // With every scene at 100 or already complete, listeners get a
                // HandCaptureUpdateEvent, and a non-cancelable dialog offers only the button that
                // cancels requests and closes the screen.
                if (isAllUploaded(adapter.getList())) {
                    EventBus.getDefault().post(new HandCaptureUpdateEvent());
                    new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.hand_capture_complete)
                            .setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            HttpRequestHelper.cancelAll();
                            ActivityCompat.finishAfterTransition(HandCaptureTaskActivity.this);
                        }
                    }).show();
                }
                break;
            // Intermediate step from onProgress, e.g. 30; 100 never arrives here, only through
            // 4098.
            case 4096:
                adapter.getList().get(index).setProgress(progress);
                adapter.notifyItemChanged(index);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPosition = savedInstanceState.getInt("photoPosition");
            imagePath = savedInstanceState.getString("imagePath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("photoPosition", photoPosition);
        outState.putString("imagePath", imagePath);
    }

    @Override
    protected void initFields() {
        super.initFields();
        // the screen sets itself up in initViews, which BaseActivity does not call
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // Shared-element name for the toolbar title, used by the finishAfterTransition exits.
        ViewCompat.setTransitionName(toolbarTitle, "picture");

        result = (HandCaptureResult) getIntent().getSerializableExtra("DATA");
        // Falls back to a generic title when no task was passed.
        setTitle(result == null ? getString(R.string.hand_capture_title) : result.getDeptName());

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager
                .VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // turn off change animations on item updates
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new HandCaptureSceneAdapter(HandCaptureTaskActivity.this, new HandCaptureSceneAdapter
                .SceneClickListener() {
            @Override
            public void onSceneClick(final int position) {
                // Stored before asking for permissions because the grant callback and the camera
                // result arrive later.
                photoPosition = position;
                requestPermissions(getString(R.string.access_phone_info), new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The camera writes the full image to this path through the FileProvider
                        // uri; request code 200 is matched in onActivityResult.
                        imagePath = BitmapUtils.buildImagePath(0);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile
                                (HandCaptureTaskActivity.this, com.teldatro.framework.utils.FileUtils.getFile(imagePath)));
                        startActivityForResult(intent, 200);
                    }

                    @Override
                    public void onDenied() {
                        com.teldatro.framework.utils.ToastUtils.show(HandCaptureTaskActivity.this, getString(R.string
                                .no_camrea_album));
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE);
            }

            @Override
            public void onCaptureClick(int index, String imagePath) {
                // Uploads the image path the adapter hands over for that index, without taking a
                // new photo.
                uploadPicture(index, imagePath);
            }
        });
        recyclerView.setAdapter(adapter);
        // With no task or no scenes, the grid and counter are hidden and only the empty state
        // shows, so no scene can start an upload; uploadPicture reads result without a null check.
        if (result == null || CollectionUtils.isEmpty(result.getScenes())) {
            recyclerView.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            stateView.setEmptyResource(R.layout.view_empty);
            stateView.showEmptyWithMsg(getString(R.string.hand_capture_no_scenes));
        } else {
            adapter.setList(result.getScenes());
            adapter.notifyDataSetChanged();
            // The counter starts from scenes the server already flags complete, e.g. 2 of 5 gives
            // "2/5".
            completedCount = countCompleted(result.getScenes());
            progressText.setText(getString(R.string.hand_capture_complete_already) + completedCount + "/" + result
                    .getScenes().size());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMainThread(HandCaptureCloseEvent event) {
        if (event != null) {
            // Defers the leave check by 600 through the activity handler instead of running it
            // inside the event delivery.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestImSign();
                }
            }, 600L);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera shot leaves the scene unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 200:
                // The new photo replaces the scene image, progress is reset to 0, and the upload
                // starts at once.
                adapter.getList().get(photoPosition).setImageUrl(imagePath);
                adapter.getList().get(photoPosition).setProgress(0);
                adapter.notifyItemChanged(photoPosition);
                uploadPicture(photoPosition, imagePath);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through requestImSign, like canFinish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            requestImSign();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestImSign() {
        if (uploading) {
            EventBus.getDefault().post(new HandCaptureUpdateEvent());
        }
        // Example: progresses 100 and -1 finish at once; 100 and 40 bring up the confirmation.
        if (isNothingPending(adapter.getList())) {
            ActivityCompat.finishAfterTransition(HandCaptureTaskActivity.this);
            return;
        }
        if (dialog == null) {
            dialog = new MaterialDialog(HandCaptureTaskActivity.this);
        }
        dialog.setMessage(getString(R.string.hand_capture_quit_confirm)).setCancelable(true).setNegativeButton
                (R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Calls HttpRequestHelper.cancelAll before closing, as the completion dialog also
                // does.
                HttpRequestHelper.cancelAll();
                ActivityCompat.finishAfterTransition(HandCaptureTaskActivity.this);
            }
        }).show();
    }

    /**
     * True for an empty list or when every scene is failed (-1) or finished (100); any other
     * value, including 0 right after a new photo, counts as pending.
     */
    private boolean isNothingPending(List<HandCaptureScenes> list) {
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        for (HandCaptureScenes scenes : list) {
            if (scenes.getProgress() != -1 && scenes.getProgress() != 100) {
                return false;
            }
        }

        return true;
    }

    /**
     * An empty list is never all uploaded; otherwise each scene needs progress 100 or a nonzero
     * isComplete flag, so server-complete scenes never hold back the completion dialog.
     */
    private boolean isAllUploaded(List<HandCaptureScenes> list) {
        if (CollectionUtils.isEmpty(list)) {
            return false;
        }
        for (HandCaptureScenes scenes : list) {
            if (scenes.getProgress() != 100 && scenes.getIsComplete() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts only scenes whose isComplete is exactly 1.
     */
    private int countCompleted(List<HandCaptureScenes> list) {
        if (CollectionUtils.isEmpty(list)) {
            return 0;
        }
        int count = 0;
        for (HandCaptureScenes scenes : list) {
            if (scenes.getIsComplete() == 1) {
                ++count;
            }
        }
        return count;
    }

    private void uploadPicture(final int position, String path) {
        // does current path exit
        if (!FileUtils.fileExists(path)) {
            ToastUtils.showSnackbar(toolbar, getString(R.string.picture_not_exit));
            return;
        }

        RequestParams params = new RequestParams(HandCaptureTaskActivity.this);
        if (null != getCurrentUser()) {
            params.put("token", getCurrentUser().getToken());
        }
        // The scene id comes from result and the display from the adapter list by the same
        // position, so both lists must keep the same order.
        params.put("depId", result.getDeptId());
        params.put("presetId", result.getScenes().get(position).getSceneId());
        params.put("taskId", result.getId());
        // Sends the copy returned by BitmapUtils.compressToFile, not the file at path itself.
        params.put("temp", BitmapUtils.compressToFile(path));
        HttpRequestHelper.request("service/uploadPic.action", params, 60000L, new HttpResponseCallback() {

            @Override
            protected void onSuccess(Object o) {
                // Any success callback counts as a finished upload; the body is not inspected.
                handleResponse((String) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                uploading = true;
            }

            protected void handleResponse(String response) {
                super.onSuccess(response);
                // The completion goes through the handler so dispatchMessage applies it the same
                // way as the progress steps.
                Message message = Message.obtain();
                message.arg1 = position;
                message.what = 4098;
                handler.sendMessage(message);
            }

            @Override
            public void onProgress(int progress, long currentSize, boolean done) {
                super.onProgress(progress, currentSize, done);
                // Forwards only whole tens below 100: 30 is sent, 35 and 100 are not.
                if (progress % 10 == 0 && progress != 100) {
                    Message message = Message.obtain();
                    message.arg1 = position;
                    message.arg2 = progress;
                    message.what = 4096;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);

                // Marks the scene failed with -1, which isNothingPending counts as settled, and
                // tells the user to tap the image to retry.
                adapter.getList().get(position).setProgress(-1);
                adapter.notifyItemChanged(position);
                ToastUtils.showSnackbar(layout, getString(R.string.upload_failed_click_image_re_upload));
            }
        });
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }
}
