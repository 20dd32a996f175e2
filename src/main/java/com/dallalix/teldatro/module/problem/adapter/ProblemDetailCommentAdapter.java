/*
 * Draws the comment timeline of a problem. Each row joins the user name, optional comment text and
 * one coloured line per operation into HTML. It also shows a relative time, a progress bar while
 * loading and a photo grid. The last row gets a status icon chosen by byMode, and every earlier
 * row gets the past icon. getLayoutResId gives the base class the row layout, and createViewHolder
 * hands it holders from newViewHolder.
 */
package com.dallalix.teldatro.module.problem.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.PictureInfo;
import com.dallalix.teldatro.model.obj.RemarkObj;
import com.dallalix.teldatro.module.problem.model.Remark;
import com.dallalix.teldatro.ui.adapter.LayoutRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.PhotoGridAdapter2;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.widgets.NoneScrollGridView;

import java.util.List;

public class ProblemDetailCommentAdapter extends LayoutRecyclerAdapter<Remark> {

    /**
     * Affects only the icon of the last row. Rows already bound keep their icon until they are
     * bound again.
     */
    private boolean byMode = false;

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((ProblemCommentViewHolder) holder, position);
    }

    public ProblemDetailCommentAdapter(Activity activity) {
        super(activity);
    }

    /**
     * 设置最后一条记录是否显示 by 状态图标
     */
    public void setByMode(boolean byMode) {
        this.byMode = byMode;
    }

    protected ProblemCommentViewHolder newViewHolder(View view) {
        return new ProblemCommentViewHolder(view);
    }

    /**
     * Fields are package-visible so the ButterKnife binder can assign them directly when
     * ButterKnife.bind runs in the constructor.
     */
    class ProblemCommentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.problem_detail_comment_icon)
        ImageView mCommentIcon;
        @Bind(R.id.problem_detail_comment_time)
        TextView mCommentTime;
        @Bind(R.id.problem_detail_comment_loading)
        ProgressBar mLoading;
        @Bind(R.id.problem_detail_comment_time_layout)
        LinearLayout mCommentTimeLayout;
        @Bind(R.id.problem_detail_comment_text)
        TextView mRemarkText;
        @Bind(R.id.problem_detail_comment_photo)
        NoneScrollGridView mCommentPhoto;

        public ProblemCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds an HTML string and shows it with Html.fromHtml. The string starts with the user name,
     * then adds the comment label and content on a new line if content is non-empty, then one line
     * per operation. A null remark leaves the row untouched.
     */
    public void bindComment(ProblemCommentViewHolder holder, int position) {
        Remark remark = mList.get(position);

        if (remark != null) {
            boolean loading = remark.isLoading();
            String remarkUser = remark.getUsername();
            String remarkContent = remark.getContent();
            List<RemarkObj> remarkObjList = remark.getOperateDos();
            StringBuilder sb = new StringBuilder();
            sb.append(remarkUser);
            if (!StringUtils.isEmpty(remarkContent)) {
                sb.append(" ").append(mActivity.getString(R.string.btn_comment)).append("<br>").append(remarkContent).append("</br>");
            }

            // getOperateDos must not return null, because the loop starts without a null check. An
            // empty list adds no operation lines.
            for (RemarkObj obj : remarkObjList) {
                String text = "";
                String color = "#333333";
                // Picks the label and colour for each operation. Example: type 1 with status 3
                // gives recheck_not_by in #ff4444. Type 3 gives the forwarding label in #04BBFF.
                // Type 2, or any unmatched type or status, keeps empty text and #333333, so that
                // line shows only the target.
                switch (obj.getOperateType()) {
                    case 2://评论

                        break;
                    case 3://转发
                        text = mActivity.getString(R.string.problem_operate_forwarding);
                        color = "#04BBFF";
                        break;
                    case 1:

                        switch (obj.getOperateSatus()) {
                            case 1://整改
                                text = mActivity.getString(R.string.already_rectification);
                                color = "#ff6600";
                                break;
                            case 2://不整改
                                text = mActivity.getString(R.string.no_rectification);
                                color = "#ff6600";
                                break;
                            case 3://复检未通过
                                text = mActivity.getString(R.string.recheck_not_by);
                                color = "#ff4444";
                                break;
                            case 4://复检通过
                                text = mActivity.getString(R.string.recheck_pass);
                                color = "#ff4444";
                                break;
                            case 6:
                                text = mActivity.getString(R.string.discover_problems);
                                color = "#ff4444";
                                break;
                        }
                        break;
                    case 4://抄送
                        text = mActivity.getString(R.string.copied_to);
                        color = "#04BBFF";
                        break;

                }
                // Each operation adds a line such as "<br><font color=#04BBFF>label</font>
                // name</br>". equals is called on the target id, so it must be non-null. A target
                // id of "isAtAll" shows the contact_all string in place of a user name.
                sb.append("<br>").append("<font color=").append(color).append(">").append(text).append("</font>").append(" ").append(obj.getTargetUserId().equals("isAtAll")?mActivity.getString(R.string.contact_all):obj.getTargetUserName()).append("</br>");
            }

            //整改操作相关
            holder.mRemarkText.setText(Html.fromHtml(sb.toString()));
            holder.mCommentTime.setText(DateUtils.formatRelative(mActivity, remark.getShowCreateTime()));

            //加载中，显示进度条
            if (loading) {
                holder.mLoading.setVisibility(View.VISIBLE);
            } else {
                holder.mLoading.setVisibility(View.GONE);
            }

            //图片
            List<PictureInfo> remarkImages = remark.getPictureInfoDos();
            //图片模块
            if (!CollectionUtils.isEmpty(remarkImages)) {
                holder.mCommentPhoto.setVisibility(View.VISIBLE);
                // Every bind with images builds a new grid adapter, so the grid never keeps
                // another remark's photos.
                PhotoGridAdapter2 adapter = new PhotoGridAdapter2(mActivity, false);
                holder.mCommentPhoto.setAdapter(adapter);
                adapter.setList(remarkImages);
            } else {
                holder.mCommentPhoto.setVisibility(View.GONE);
            }

            // Example: with 5 remarks, position 4 gets the by or current icon depending on byMode,
            // and positions 0 to 3 get the past icon.
            if(position == (getItemCount() - 1)){
                    holder.mCommentIcon.setImageResource(byMode ? R.drawable.dbd_icon_status_by : R.drawable.dbd_icon_status_current);
            } else {
                //不是最后一条
                holder.mCommentIcon.setImageResource(R.drawable.dbd_icon_status_past);
            }
        }
    }

    /**
     * Gives the same labels as the switch in bindComment, without colours. An unmatched type or
     * status returns an empty string.
     */
    private String getOperateText(int operateType, int operateStatus) {
        String text = "";
        switch (operateType) {
            case 2://评论
                break;
            case 3://转发
                text = mActivity.getString(R.string.problem_operate_forwarding);
                break;
            case 1:

                switch (operateStatus) {
                    case 1://整改
                        text = mActivity.getString(R.string.already_rectification);
                        break;
                    case 2://不整改
                        text = mActivity.getString(R.string.no_rectification);
                        break;
                    case 3://复检未通过
                        text = mActivity.getString(R.string.recheck_not_by);
                        break;
                    case 4://复检通过
                        text = mActivity.getString(R.string.recheck_pass);
                        break;
                    case 6:
                        text = mActivity.getString(R.string.discover_problems);
                        break;
                }
                break;
            case 4://抄送
                text = mActivity.getString(R.string.copied_to);
                break;

        }
        return text;
    }

    @Override
    protected int getLayoutResId() {
        // Every comment row is built from this layout, which must hold the six ids the holder
        // binds.
        return R.layout.problem_detail_comment_list_item;
    }

}
