/*
 * Shows the training personal center: three single-item setting groups, the user's avatar and
 * name, and learning time and ranking fetched from TrainingApi. loadData builds each group through
 * shared builder fields. It fills settingItemData, requestImSign wraps it and appends it to
 * settingItems, and that list goes to one SettingView before it is cleared for the next group.
 * Each item's id (1, 2 or 3) is what the shared click listener switches on. It starts
 * MineCourseListActivity with the matching "mode" string, which that screen parses back into its
 * list mode.
 */
package com.dallalix.teldatro.tencentlive.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.networkApi.training.TrainingApi;
import com.dallalix.teldatro.networkApi.training.TrainingParams;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.tencentlive.model.LearnTimeRankingBean;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.settingview.SettingView;
import com.teldatro.framework.settingview.item.BasicItemViewH;
import com.teldatro.framework.settingview.model.SettingItem;
import com.teldatro.framework.settingview.model.SettingItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName TrainMineActivity
 * @Description  培训个人中心页面
 */
public class TrainMineActivity extends ToolbarActivity {


    @Bind(R.id.sv_train_mine_upload)
    SettingView myUploadSv;
    @Bind(R.id.sv_train_mine_collect)
    SettingView myCollectSv;
    @Bind(R.id.sv_train_mine_history)
    SettingView myHistorySv;

    @Bind(R.id.iv_train_mine_avatar)
    ImageView avatarIv;

    @Bind(R.id.tv_train_mine_name)
    TextView nameTv;
    @Bind(R.id.tv_mine_learn_time)
    TextView learnTimeTv;
    @Bind(R.id.tv_mine_learn_ranking)
    TextView learnRankingTv;

    /**
     * These values must match the ids set on the three setting items and the mode numbers
     * MineCourseListActivity understands.
     */
    private final int modeLesson = 1;//我的课程
    private final int modeFavor = 2;//我的收藏
    private final int modeHistory = 3;//我的观看历史



    private User user;

    /**
     * Scratch state reused while building the groups; requestImSign reads settingItemData, so it
     * must be set before each call.
     */
    private SettingItemData settingItemData = null;

    private SettingItem settingItem = null;

    private List<SettingItem> settingItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_mine;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void loadData() {
        setTitle(new StringBuilder().append(getString(R.string.train_mine_person_center)).toString());
        settingItemData = new SettingItemData();
        // Builds the first group. Id 1 is what makes a click open the "my lessons" list.
        settingItemData.setTitle(getString(R.string.my_lessons));
        settingItemData.setId(1);
        settingItemData.setDrawable(getDrawable(R.drawable.train_mine_upload));
        requestImSign();
        // The same settingItems list object is handed to each SettingView and emptied right after,
        // so the next group starts from an empty list.
        myUploadSv.setAdapter(settingItems);
        settingItems.clear();

        settingItemData = new SettingItemData();
        settingItemData.setTitle(getString(R.string.mine_favor));
        settingItemData.setId(2);
        settingItemData.setDrawable(getDrawable(R.drawable.train_mine_collect));
        // The favorites item carries id 2, and history below carries id 3; the ids feed the click
        // switch.
        requestImSign();
        myCollectSv.setAdapter(settingItems);
        settingItems.clear();

        settingItemData = new SettingItemData();
        settingItemData.setTitle(getString(R.string.train_mine_watch_history));
        settingItemData.setId(3);
        settingItemData.setDrawable(getDrawable(R.drawable.train_mine_history));
        requestImSign();
        myHistorySv.setAdapter(settingItems);
        settingItems.clear();

        // 获取用户基本信息
        user = getCurrentUser();
        // Needs getCurrentUser to return a user; the my_face drawable is passed along with the
        // thumbnail URL.
        ImageLoader.loadImage(this, user.getThumbUrl(), R.drawable.my_face, avatarIv);
        nameTv.setText(new StringBuilder().append(user.getShowName()).toString());


        //获取已学习课程总时间
        TrainingApi.getInstance().getVideoTotalTime(TrainingParams.noParams(this), new LoadingCallback() {
            @Override
            protected void onSuccess(Object o) {
                // The response object is cast to LearnTimeRankingBean, so a different payload type
                // would throw here.
                showRanking((LearnTimeRankingBean) o);
            }

            protected void showRanking(LearnTimeRankingBean ranking) {
                super.onSuccess(ranking);
                // videoTime is divided by 3600 before the hour suffix is added; for an integral
                // value such as 5400 this shows 1 plus the suffix.
                learnTimeTv.setText(ranking.videoTime / 3600 + getString(R.string.train_mine_learn_hour));
                learnRankingTv.setText(ranking.ranking + getString(R.string.train_mine_learn_name));
            }

            @Override
            protected void onSuccessError(String message, String errorCode) {
                super.onSuccessError(message, errorCode);
                // A server-side error and a network failure both show the same "no learn time" and
                // "no ranking" texts.
                learnTimeTv.setText(getString(R.string.train_mine_no_learn_time));
                learnRankingTv.setText(getString(R.string.train_mine_no_learn_ranking));
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                learnTimeTv.setText(getString(R.string.train_mine_no_learn_time));
                learnRankingTv.setText(getString(R.string.train_mine_no_learn_ranking));
            }
        });


    }

    @Override
    protected void initEvents() {
        // All three groups share one listener, which tells them apart by item id rather than by
        // position.
        myUploadSv.setOnSettingViewItemClickListener(itemClickListener);
        myCollectSv.setOnSettingViewItemClickListener(itemClickListener);
        myHistorySv.setOnSettingViewItemClickListener(itemClickListener);
    }



    SettingView.SettingViewItemClickListener itemClickListener = new SettingView.SettingViewItemClickListener() {
        @Override
        public void onItemClick(int position, int id) {
            // Each id turns into a string mode: id 2 starts MineCourseListActivity with "mode" =
            // "2". Any other id is ignored.
            switch (id) {
                case modeLesson:
                    Bundle bundle = new Bundle();
                    bundle.putString("mode", "1");
                    startActivityWithBundle(MineCourseListActivity.class, bundle);
                    break;
                case modeFavor:
                    Bundle favorBundle = new Bundle();
                    favorBundle.putString("mode", "2");
                    startActivityWithBundle(MineCourseListActivity.class, favorBundle);
                    break;
                case modeHistory:
                    Bundle historyBundle = new Bundle();
                    historyBundle.putString("mode", "3");
                    startActivityWithBundle(MineCourseListActivity.class, historyBundle);
                    break;
                default:

            }
        }
    };


    /**
     * Makes a new clickable SettingItem with a horizontal basic item view from the current
     * settingItemData and appends it. The settingItem field is replaced each call.
     */
    private void requestImSign() {
        settingItem = new SettingItem();
        settingItem.setItemData(settingItemData);
        settingItem.setClickable(true);
        settingItem.setItemView(new BasicItemViewH(this));
        settingItems.add(settingItem);
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError paramNetworkError) {

    }

    @Override
    public void onClick(View paramView) {

    }

}
