/*
 * Renders each CourseInfor in the list as one live-course row, reusing the recycled row view when
 * the list passes one in. Each row's cover image, title, start time, viewer count and state badge
 * are filled from the course. The state badge is picked from the status code and then replaced
 * when the course has a recording.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ViewCache;

/**
 * Items come from the list held by ListDataAdapter, read through getList(). The activity given to
 * the constructors is used for inflating rows and loading images.
 */
public class LiveListAdapter extends ListDataAdapter<CourseInfor> {
    public LiveListAdapter(Activity activity) {
        super(activity);
    }

    public LiveListAdapter(Activity activity, Handler handler) {
        super(activity, handler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        CourseInfor ci = getList().get(position);

        if (convertView == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.list_item_minelivelist, parent, false);
        } else {
            view = convertView;
        }

        // Child views are looked up through ViewCache on every bind, whether the row is new or
        // recycled.
        ImageView livePic = (ImageView) ViewCache.findViewCached(view, R.id.list_item_minelivelist_livepic);
        TextView liveTitle = (TextView) ViewCache.findViewCached(view, R.id.list_item_minelivelist_livetitle);
        TextView liveTime = (TextView) ViewCache.findViewCached(view, R.id.list_item_minelivelist_livetime);
        ImageView liveState = (ImageView) ViewCache.findViewCached(view, R.id.list_item_minelivelist_livestate);
        TextView liveMembers = (TextView) ViewCache.findViewCached(view, R.id.list_item_minelivelist_livemembers);

        // A null or empty path skips Glide and sets the banner drawable directly. A non-empty path
        // that fails to load falls back to the same drawable.
        if (!TextUtils.isEmpty(ci.getPath())) {
            com.bumptech.glide.Glide.with(mActivity.getApplicationContext()).load(ci.getPath())
                    .error(R.drawable.zsxy_my_banner).into(livePic);
        } else {
            livePic.setImageResource(R.drawable.zsxy_my_banner);
        }

        liveTitle.setText(ci.getTitle());
        if (!TextUtils.isEmpty(ci.getStartTime())) {
            liveTime.setText(StringUtils.formatTime(ci.getStartTime()));
        }

        // The count is reset to "0" first, so a recycled row never keeps an earlier course's
        // count. Only status 1 and 2 replace it, and only when the view count is non-null.
        liveMembers.setText("0");

        switch (ci.getStatus()) {
            case 0: // 未开始
                liveState.setImageResource(R.drawable.zsxy_wks);
                break;
            case 1: // 直播中
                if (ci.getViewCount() != null) {
                    liveMembers.setText(ci.getViewCount());
                }
                liveState.setImageResource(R.drawable.zsxy_zb);
                break;
            case 2: // 已结束
                liveState.setImageResource(R.drawable.zsxy_yjs);
                if (ci.getViewCount() != null) {
                    liveMembers.setText(ci.getViewCount());
                }
                break;
            case 3: // 回放
                liveState.setImageResource(R.drawable.zsxy_hf);
                break;
            case 4:
                liveState.setImageResource(R.drawable.zsxy_kj);
                break;
            case 5: // 审批中
                liveState.setImageResource(R.drawable.zsxy_sp);
                break;

            default:
                break;
        }

        // This runs after the switch, so a course with hasRecord equal to 1 shows zsxy_hf whatever
        // its status. For example, status 0 with a recording shows zsxy_hf, not zsxy_wks.
        if (ci.getHasRecord() == 1) {
            liveState.setImageResource(R.drawable.zsxy_hf);
        }

        return view;
    }

}
