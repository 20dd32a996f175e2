/*
 * Renders problem remarks as list rows taken from mList, using the inflater and activity supplied
 * by ListDataAdapter. Each row shows one line of colored HTML built from the remark's author, text
 * and operations, along with a relative time, a loading spinner while the remark is pending, and a
 * picture strip. Tapping the strip turns the remark's pictures into ShakeCheckEntity items and
 * opens PicModifyPagerActivity on the first one. getOperateLabel maps an operation's type and
 * status codes to the label shown in red.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.PictureInfo;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.model.obj.RemarkObj;
import com.dallalix.teldatro.module.problem.model.Remark;
import com.dallalix.teldatro.ui.activity.PicModifyPagerActivity;
import com.dallalix.teldatro.util.DateUtils;
import com.teldatro.framework.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RemarkListAdapter extends ListDataAdapter<Remark> {

    public RemarkListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RemarkViewHolder holder = null;

        if (convertView == null) {
            holder = new RemarkViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_check_center_operate_remark, null);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.list_item_check_center_operate_remark_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.list_item_check_center_operate_remark_time);
            holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.list_item_check_center_operate_remark_loading);
            holder.picLayout = (LinearLayout) convertView.findViewById(R.id.list_item_check_center_operate_remark_pic);
            convertView.setTag(holder);
        } else {
            holder = (RemarkViewHolder) convertView.getTag();
        }

        Remark item = mList.get(position);

        if (item != null) {

            boolean isLoading = item.isLoading();

            String username = item.getUsername();
            String content = item.getContent();
            // getOperateDos must return a non-null list, since the loop below iterates it
            // directly; an empty list adds nothing after the content.
            List<RemarkObj> operate = item.getOperateDos();

            // Builds the HTML line. For example, author "user", content "ok" and one operation of
            // type 4 give the author in blue, then "：ok", then the copied-to label in red and the
            // target name in blue, with spaces between each operation's parts.
            final StringBuilder sb = new StringBuilder();
            sb.append("<font color=\"#04BBFF\">");
            sb.append(username);
            sb.append("</font>");
            sb.append(TextUtils.isEmpty(content) ? "" : "：" + content);
            for (RemarkObj operateObj : operate) {

                sb.append(" ");
                sb.append("<font color=\"#ff4444\">");
                sb.append(getOperateLabel(operateObj.getOperateType(), operateObj.getOperateSatus()));
                sb.append("</font>");
                sb.append(" ");
                sb.append("<font color=\"#04BBFF\">");
                // The target user id must be non-null; the id "isAtAll" shows the localized
                // all-contacts string instead of a name.
                sb.append(operateObj.getTargetUserId().equals("isAtAll") ? mActivity.getString(R.string.contact_all) : operateObj.getTargetUserName());
                sb.append("</font>");

            }

            // Html.fromHtml turns the font tags into colored spans; username, content and target
            // names are appended raw, so they are parsed as HTML too.
            holder.contentText.setText(Html.fromHtml(sb.toString()));
            holder.timeText.setText(DateUtils.formatRelative(mActivity, item.getShowCreateTime()));

            // Both branches set visibility, so a recycled row never keeps another remark's spinner
            // state.
            if (isLoading) {
                holder.loadingBar.setVisibility(View.VISIBLE);
            } else {
                holder.loadingBar.setVisibility(View.GONE);
            }

            final List<PictureInfo> pictureInfos = item.getPictureInfoDos();
            // The click listener is set only when pictures exist; otherwise the strip is hidden
            // and cannot be tapped.
            if (!CollectionUtils.isEmpty(pictureInfos)) {

                holder.picLayout.setVisibility(View.VISIBLE);

                holder.picLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final List<ShakeCheckEntity> entities = new ArrayList<ShakeCheckEntity>();

                        if (CollectionUtils.isEmpty(pictureInfos)) {

                            return;
                        }

                        // Each picture becomes an entity with its thumb and full URLs, a fixed
                        // name and picState false, in the same order as the remark's pictures.
                        for (PictureInfo pictureInfo : pictureInfos) {

                            final ShakeCheckEntity shakeCheckEntity = new ShakeCheckEntity();
                            shakeCheckEntity.setUrl(pictureInfo.getThumbUrl());
                            shakeCheckEntity.setPicUrl(pictureInfo.getPicUrl());
                            shakeCheckEntity.setName("ProblemOperate");
                            shakeCheckEntity.setPicState(false);
                            entities.add(shakeCheckEntity);
                        }

                        // The viewer opens at index 0; entities is an ArrayList, so the
                        // Serializable cast holds.
                        final Bundle bundle = new Bundle();
                        bundle.putString("INTENT_FROM", "INTENT_FROM_PROBLEAM_OPERATE");
                        bundle.putInt("INTENT_IMAGE_POS", 0);
                        bundle.putSerializable("INTENT_IMAGE_TAG", (Serializable) entities);
                        final Intent intent = new Intent(mActivity, PicModifyPagerActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                });
            } else {

                holder.picLayout.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class RemarkViewHolder {

        TextView contentText;
        TextView timeText;
        ProgressBar loadingBar;
        LinearLayout picLayout;
    }

    /**
     * Type 1 depends on status, where 1, 2, 3, 4 and 6 each have a string, while types 3 and 4
     * ignore status. Any other case gives an empty string, including type 2 and type 1 with status
     * 5, and that leaves an empty red span before the target name.
     */
    private String getOperateLabel(int type, int status) {

        switch (type) {

            case 1:

                switch (status) {
                    case 1:
                        return mActivity.getString(R.string.already_rectification);
                    case 2:
                        return mActivity.getString(R.string.no_rectification);
                    case 3:
                        return mActivity.getString(R.string.recheck_not_by);
                    case 4:
                        return mActivity.getString(R.string.recheck_pass);
                    case 6:
                        return mActivity.getString(R.string.discover_problems);
                    default:
                        break;
                }

                break;
            case 2:
                break;
            case 3:
                return mActivity.getString(R.string.problem_operate_forwarding);
            case 4:
                return mActivity.getString(R.string.copied_to);
            default:
                break;

        }

        return "";
    }
}
