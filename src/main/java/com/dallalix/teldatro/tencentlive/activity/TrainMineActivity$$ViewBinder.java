/*
 * Binds the seven views of the training personal center to the activity's fields. That is three
 * SettingView groups, the avatar, the name and the two learning-statistics texts. Unlike the
 * course-list binder, it implements ButterKnife.ViewBinder directly, so there is no parent binding
 * step. Each field is looked up by its layout id with findRequiredView, and the quoted field name
 * is used in the error if the view is missing. castView then converts the found view to the
 * field's declared type. unbind sets every one of the same seven fields back to null, so the two
 * methods must list the same fields.
 */
package com.dallalix.teldatro.tencentlive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.settingview.SettingView;

public class TrainMineActivity$$ViewBinder<T extends TrainMineActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same local view variable is reused for each lookup, and it is assigned just before
        // its cast into the matching field.
        view = finder.findRequiredView(source, R.id.sv_train_mine_upload, "field 'myUploadSv'");
        target.myUploadSv = finder.castView(view, R.id.sv_train_mine_upload, "field 'myUploadSv'");
        view = finder.findRequiredView(source, R.id.sv_train_mine_collect, "field 'myCollectSv'");
        target.myCollectSv = finder.castView(view, R.id.sv_train_mine_collect, "field 'myCollectSv'");
        view = finder.findRequiredView(source, R.id.sv_train_mine_history, "field 'myHistorySv'");
        target.myHistorySv = finder.castView(view, R.id.sv_train_mine_history, "field 'myHistorySv'");
        view = finder.findRequiredView(source, R.id.iv_train_mine_avatar, "field 'avatarIv'");
        target.avatarIv = finder.castView(view, R.id.iv_train_mine_avatar, "field 'avatarIv'");
        view = finder.findRequiredView(source, R.id.tv_train_mine_name, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.tv_train_mine_name, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.tv_mine_learn_time, "field 'learnTimeTv'");
        target.learnTimeTv = finder.castView(view, R.id.tv_mine_learn_time, "field 'learnTimeTv'");
        view = finder.findRequiredView(source, R.id.tv_mine_learn_ranking, "field 'learnRankingTv'");
        target.learnRankingTv = finder.castView(view, R.id.tv_mine_learn_ranking, "field 'learnRankingTv'");
    }

    @Override public void unbind(T target) {
        // The order does not matter here; each bound field is released so the activity holds no
        // view references after unbinding.
        target.myUploadSv = null;
        target.myCollectSv = null;
        target.myHistorySv = null;
        target.avatarIv = null;
        target.nameTv = null;
        target.learnTimeTv = null;
        target.learnRankingTv = null;
    }
}
