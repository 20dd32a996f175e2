/*
 * Loads the scenes of the task id from the intent, builds one CheckScenesView per scene, and shows
 * them as pages. scenesList and sceneViews are kept in the same order, so one index names the same
 * scene in both. The activity is registered on EventBus from initEvents until onDestroy and reacts
 * to three events. A submitted scene opens the result screen for this task. Coming back from that
 * result posts RefreshCheckCenterEvent and closes this screen. A saved marked picture reaches the
 * page whose scene id matches the preset. The page label shows loading, failure, none, or the
 * current position.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.CheckResultBackEvent;
import com.dallalix.teldatro.event.MarkPicSavedEvent;
import com.dallalix.teldatro.event.RefreshCheckCenterEvent;
import com.dallalix.teldatro.event.SceneSubmittedEvent;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.model.Scenes;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.ui.view.CheckScenesView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The scenes of one check task (check center row, patrol record of source type 1, push type 2):
 * one page per scene (CheckScenesView: its snapshots, the evaluation and the remark that turn it
 * into a problem). A submitted scene opens the task's result (CheckCenterOperateResultActivity);
 * leaving the result goes back to the check list, which reloads. Extras: "INTENT_TASK_ID_TAG" (int), "INTENT_TASK_STATUS_TAG" ("0" open).
 */
public class SenceActivity extends ToolbarActivity implements ViewPager.OnPageChangeListener {

    /** Source flag the picture editor compares with to know it was opened from here. */
    public static String logTag = "SenceActivity";

    private ViewPager viewPager;
    private TextView pageText;
    private final List<CheckScenesView> sceneViews = new ArrayList<>();
    private List<Scenes> scenesList = new ArrayList<>();
    /**
     * -1 when the extra is missing, and that value is still sent as the taskId parameter.
     */
    private int taskId;
    private String taskStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sence;
    }

    @Override
    protected void initFields() {
        super.initFields();
        setTitle(R.string.sence_title);
        taskId = getIntent().getIntExtra("INTENT_TASK_ID_TAG", -1);
        taskStatus = getIntent().getStringExtra("INTENT_TASK_STATUS_TAG");
        viewPager = (ViewPager) findViewById(R.id.sence_viewpager);
        pageText = (TextView) findViewById(R.id.sence_page_tv);
    }

    @Override
    protected void initEvents() {
        viewPager.addOnPageChangeListener(this);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SceneSubmittedEvent event) {
        Intent intent = new Intent(this, CheckCenterOperateResultActivity.class);
        // Only the task id is passed on; the event's contents are not read.
        intent.putExtra(CheckCenterOperateResultActivity.TASK_ID_EXTRA, taskId);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckResultBackEvent event) {
        // The check list is told to reload before this screen closes, so it shows the submitted
        // task's new state.
        EventBus.getDefault().post(new RefreshCheckCenterEvent());
        finish();
    }

    /** A picture of a scene (its preset) was marked: the server keeps the marked one in its place, so that scene reloads its pictures. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MarkPicSavedEvent event) {
        // Every scene whose id equals the event's preset id is matched, through its index in
        // scenesList, to the view at the same index in sceneViews.
        for (int i = 0; i < scenesList.size(); i++) {
            if (scenesList.get(i).getId() == event.getPresetId()) {
                sceneViews.get(i).setSelectedIndex(i);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops a destroyed activity from receiving further
        // events and from being held by EventBus.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void loadData() {
        RequestParams params = new RequestParams(this);
        User user = getCurrentUser();
        if (user != null) {
            params.put("token", user.getToken());
        }
        params.put("taskId", String.valueOf(taskId));
        // A null or empty status sends no state parameter.
        if (!TextUtils.isEmpty(taskStatus)) {
            params.put("state", taskStatus);
        }
        // The page label doubles as the status text until scenes arrive.
        pageText.setText(R.string.dialog_wait_message);
        HttpRequestHelper.request(false, "service/getScenesByTaskId.action", params, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object t) {
                // The raw body is passed on as a string; showScenes does the parsing.
                showScenes((String) t);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                pageText.setText(R.string.sence_load_failed);
            }
        });
    }

    private void showScenes(String response) {
        BaseNetData<BaseNetListData<Scenes>> netData = null;
        // A body that fastjson cannot parse leaves netData null and ends in the no-scenes text
        // instead of an error.
        try {
            netData = JSON.parseObject(response, new TypeReference<BaseNetData<BaseNetListData<Scenes>>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A result other than "ok", missing data or an empty list all show the same no-scenes
        // text, and skip rebuilding the pages.
        if (netData == null || !"ok".equalsIgnoreCase(netData.getResult()) || netData.getData() == null
                || CollectionUtils.isEmpty(netData.getData().getData())) {
            pageText.setText(R.string.sence_none);
            return;
        }
        // Old views are dropped before new ones are built, so the adapter below counts only the
        // current scenes.
        sceneViews.clear();
        scenesList = netData.getData().getData();
        for (Scenes scenes : scenesList) {
            // A scene without a task record id takes the task id as text; for example, taskId 42
            // gives "42".
            if (TextUtils.isEmpty(scenes.getTaskRecordId())) {
                scenes.setTaskRecordId(String.valueOf(taskId));
            }
            sceneViews.add(new CheckScenesView(this, scenes));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sceneViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is the prebuilt sceneView of its CheckScenesView, added when the pager
                // asks for it. The view itself is the page key that isViewFromObject compares.
                View page = sceneViews.get(position).sceneView;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The first page is announced by hand so that the label reads 1/n and the first scene's
        // data loads without a swipe.
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        // Example: the second of five scenes shows "2/5".
        pageText.setText((position + 1) + "/" + sceneViews.size());
        // initData runs on every selection, including a return to a page already seen.
        sceneViews.get(position).initData();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }
}
