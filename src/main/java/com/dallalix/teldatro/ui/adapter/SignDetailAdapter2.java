/*
 * Shows attendance sign records day by day under sticky date headers, choosing a row kind for each
 * item from isNoSchedule. A scheduled row has start and end sign panels, and a no-schedule row
 * lists every sign of the day. getHeaderId turns the item's display date into a number, and both
 * holders compare it with the next item's id so the gray separator appears only after the last row
 * of a date group. Tapping a start or end panel reads the position stored in its tag, then opens
 * either an application screen or the sign detail screen, depending on the sign's type.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblaria.stickyrecyclerview.StickyHeaderAdapter;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.SignDetailV2Entity;
import com.dallalix.teldatro.model.SignEntity;
import com.dallalix.teldatro.ui.activity.ApplicationContentActivity;
import com.dallalix.teldatro.ui.activity.SignDetailInfoV2Activity;
import com.dallalix.teldatro.util.AttendanceTexts;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.NoScheduleSignView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DateUtils2;

/**
 * 签到内容 adapter
 *
 */
public class SignDetailAdapter2 extends ClickableRecyclerAdapter<SignDetailV2Entity> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int typeSignDetail = 1;
    private final int typeNoSchedule = 2;

    public SignDetailAdapter2(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than the two handled below; getItemViewType returns only
        // those two.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case typeSignDetail:
                View typeSignDetailView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_detail_v2, parent, false);
                viewHolder = new SignDetailViewHolder(typeSignDetailView);
                break;
            case typeNoSchedule:
                View typeNoScheduleView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.item_sign_no_schedule_v2, parent,
                        false);
                viewHolder = new NoScheduleViewHolder(typeNoScheduleView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry falls through to the scheduled type, whose bind then returns early.
        SignDetailV2Entity item = mList.get(position);
        if (item != null && item.isNoSchedule) {
            return typeNoSchedule;
        }
        return typeSignDetail;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter's binding runs first, then the holder of the matching kind fills the
        // row.
        super.onBindViewHolder(holder, position);

        if (holder instanceof SignDetailViewHolder) {
            SignDetailViewHolder _holder = (SignDetailViewHolder) holder;
            _holder.bind(position);
        }
        else if (holder instanceof NoScheduleViewHolder) {
            NoScheduleViewHolder _holder = (NoScheduleViewHolder) holder;
            _holder.bind(position);
        }
    }

    //按日期分组的头部 id
    @Override
    public long getHeaderId(int position) {
        // Starts as 0, which is kept when the list is empty or the item has no display date, so
        // all such items share one header.
        String dateTime = "0";
        if (getItemCount() > 0 && !StringUtils.isEmpty(getItem(position).tjDateNeedShow)) {
            // Dashes are stripped so the date becomes one run of digits, for example "12-34"
            // becomes 1234.
            dateTime = getItem(position).tjDateNeedShow.replace("-", "");
        }
        // Long.decode reads a leading 0 as octal and a leading 0x or # as hex, and throws
        // NumberFormatException on other non-digit characters, so the id equals the plain digits
        // only for strings that avoid those forms.
        return Long.decode(dateTime);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The root of this header layout is the TextView filled in onBindHeaderViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyleview_header_white, parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        String dateTime = getItem(position).tjDateNeedShow;
        // The header shows the same tjDateNeedShow that the id was built from, turned into display
        // text by DateUtils.
        textView.setText(DateUtils.formatDayMonthHtml(mActivity, dateTime, null));
    }

    /**
     * 签到内容
     */
    class SignDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        //请假时间
        public TextView leaveTime;
        public RelativeLayout leaveLayout;
        //开始工作时间
        public TextView startWorkTime;
        //开始工作名称
        public TextView startWorkName;
        //结束工作时间
        public TextView endWorkTime;
        //结束工作名称
        public TextView endWorkName;
        //开始工作签到内容
        public View startSignView;
        public TextView startSignTime;
        public TextView startSignStatus;
        public TextView startSignAddress;
        public TextView startSignStore;
        public ImageView startSignPhoto;
        public TextView startRetroactive;
        //结束工作签到内容
        public View endSignView;
        public TextView endSignTime;
        public TextView endSignStatus;
        public TextView endSignAddress;
        public TextView endSignStore;
        public ImageView endSignPhoto;
        public ImageView endSignPhotoArrow;
        public TextView endRetroactive;
        public View grayView;


        /**
         * The start and end panels contain the same child ids, so each panel's children are looked
         * up inside that panel; a search of the whole row would find the start panel's copies
         * twice.
         */
        SignDetailViewHolder(View itemView) {
            super(itemView);

            leaveLayout = (RelativeLayout) itemView.findViewById(R.id.rl_leave);
            leaveTime = (TextView) itemView.findViewById(R.id.tv_leave_time);
            startWorkTime = (TextView) itemView.findViewById(R.id.tv_start_work_time);
            startWorkName = (TextView) itemView.findViewById(R.id.tv_startwork_name);
            endWorkTime = (TextView) itemView.findViewById(R.id.tv_end_work_time);
            endWorkName = (TextView) itemView.findViewById(R.id.tv_end_work_name);

            startSignView = itemView.findViewById(R.id.view_sign_start_work);
            startSignTime = (TextView) startSignView.findViewById(R.id.tv_sign_time);
            startSignStatus = (TextView) startSignView.findViewById(R.id.tv_sign_status);
            startSignAddress = (TextView) startSignView.findViewById(R.id.tv_sign_address);
            startSignStore = (TextView) startSignView.findViewById(R.id.tv_sign_store);
            startSignPhoto = (ImageView) startSignView.findViewById(R.id.item_sign_detail_in_photo);
            startRetroactive = (TextView) startSignView.findViewById(R.id.tv_apply_retroactive);
            endSignView = itemView.findViewById(R.id.view_sign_end_work);
            endSignTime = (TextView) endSignView.findViewById(R.id.tv_sign_time);
            endSignStatus = (TextView) endSignView.findViewById(R.id.tv_sign_status);
            endSignAddress = (TextView) endSignView.findViewById(R.id.tv_sign_address);
            endSignStore = (TextView) endSignView.findViewById(R.id.tv_sign_store);
            endSignPhoto = (ImageView) endSignView.findViewById(R.id.item_sign_detail_in_photo);
            endSignPhotoArrow = (ImageView) endSignView.findViewById(R.id.item_sign_detail_in_photo_arrow);
            endRetroactive = (TextView) endSignView.findViewById(R.id.tv_apply_retroactive);
            grayView = itemView.findViewById(R.id.view_gray);
        }

        /**
         * Sets every view on each call because holders are reused; a null item returns before
         * anything changes, so the views keep their earlier content.
         */
        public void bind(int position) {
            SignDetailV2Entity item = getItem(position);
            if (null == item) {
                return;
            }
            SignEntity startSign = item.firstSignEntity;
            SignEntity endSign = item.lastSignEntity;
            //上下班时间
            startWorkTime.setText(StringUtils.isEmpty(item.startWork4Show) ? mActivity.getString(R.string.no_sign_time) : item.startWork4Show);
            endWorkTime.setText(StringUtils.isEmpty(item.endWork4Show) ? mActivity.getString(R.string.no_sign_time) : item.endWork4Show);
            // A name label is hidden when its time is missing, leaving only the no_sign_time
            // placeholder.
            startWorkName.setVisibility(StringUtils.isEmpty(item.startWork4Show) ? View.GONE : View.VISIBLE);
            endWorkName.setVisibility(StringUtils.isEmpty(item.endWork4Show) ? View.GONE : View.VISIBLE);

            //请假状态时间
            if (!StringUtils.isEmpty(item.leaveStatus)) {
                // leaveStatus holds HTML markup, rendered through Html.fromHtml.
                leaveTime.setText(Html.fromHtml(item.leaveStatus));
                leaveLayout.setVisibility(View.VISIBLE);
            }
            else {
                leaveLayout.setVisibility(View.GONE);
            }

            // The separator stays invisible while the next item has the same date id, and shows
            // after the last row of a date group or of the list; for example ids 1, 1, 2 give
            // invisible, visible, visible.
            int nextPosition = position + 1;
            if (nextPosition < getItemCount() && SignDetailAdapter2.this.getHeaderId(position) == SignDetailAdapter2.this.getHeaderId(nextPosition)) {
                grayView.setVisibility(View.INVISIBLE);
            }
            else {
                grayView.setVisibility(View.VISIBLE);
            }

            boolean noStartSign = false;
            boolean noEndSign = false;
            // Both panels are reset first, start to INVISIBLE so it keeps its space and end to
            // GONE so it takes none; each is shown below only when its sign exists.
            startSignView.setVisibility(View.INVISIBLE);
            endSignView.setVisibility(View.GONE);
            // The tag carries the bound position to onClick, and this holder listens on both
            // panels.
            startSignView.setTag(position);
            endSignView.setTag(position);
            startSignView.setOnClickListener(this);
            endSignView.setOnClickListener(this);

            //开始签到
            {
                // noStartSign drives every visibility in this block.
                noStartSign = startSign == null;

                // 显示开始签到内容
                if (!noStartSign) {
                    startSignView.setVisibility(View.VISIBLE);
                }

                // Each condition tests noStartSign first, so && stops before startSign's fields
                // are read when it is null.
                startSignPhoto.setVisibility(!noStartSign && !StringUtils.isEmpty(startSign.url) ? View.VISIBLE : View.GONE);
                if (null != startSign && !StringUtils.isEmpty(startSign.url)) {
                    ImageLoader.load(mActivity, startSign.url, 0, startSignPhoto);
                }

                startSignAddress.setVisibility(!noStartSign && !StringUtils.isEmpty(startSign.address) ? View.VISIBLE : View.GONE);
                if (null != startSign) {
                    startSignAddress.setText(startSign.address);
                }
                startSignStore.setVisibility(!noStartSign && !StringUtils.isEmpty(startSign.depName) ? View.VISIBLE : View.GONE);
                if (null != startSign) {
                    startSignStore.setText(startSign.depName);
                    startSignTime.setText(DateUtils2.formatTime(startSign.signTime));

                    startSignStatus.setText(AttendanceTexts.getAttendanceStatusText(startSign.signType));
                    // signType 9 shows the retroactive link; onClick routes the same type to the
                    // application screen.
                    startRetroactive.setVisibility(startSign.signType == 9 ? View.VISIBLE : View
                            .GONE);
                }
                else {
                    startRetroactive.setVisibility(View.GONE);
                }
                startSignStatus.setVisibility(!noStartSign && startSign.isShowSignStatus ? View.VISIBLE : View.GONE);
            }

            //结束签到
            {
                noEndSign = endSign == null;

                //显示结束签到内容
                if (!noEndSign) {
                    endSignView.setVisibility(View.VISIBLE);
                }

                endSignPhoto.setVisibility(!noEndSign && !StringUtils.isEmpty(endSign.url) ? View.VISIBLE : View.GONE);
                if (null != endSign && !StringUtils.isEmpty(endSign.url)) {
                    ImageLoader.load(mActivity, endSign.url, 0, endSignPhoto);
                }

                endSignAddress.setVisibility(!noEndSign && !StringUtils.isEmpty(endSign.address) ? View.VISIBLE : View.GONE);
                if (null != endSign) {
                    endSignAddress.setText(endSign.address);
                }
                endSignStore.setVisibility(!noEndSign && !StringUtils.isEmpty(endSign.depName) ? View.VISIBLE : View.GONE);
                if (null != endSign) {
                    endSignStore.setText(endSign.depName);

                    // The color is reset to black on every bind because the not-yet-end-time case
                    // below turns it gray, and a reused holder would otherwise keep the gray.
                    endSignTime.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.main_text_black_color));
                    endSignTime.setText(DateUtils2.formatTime(endSign.signTime));

                    endSignStatus.setText(AttendanceTexts.getAttendanceStatusText(endSign.signType));
                    endRetroactive.setVisibility(endSign.signType == 9 ? View.VISIBLE : View.GONE);
                }
                else {
                    endRetroactive.setVisibility(View.GONE);
                }

                //当天未到结束工作时间
                if (item.isToday && !noEndSign && item.lastSignEntity.isNoToEndWorkTime) {
                    endSignTime.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.p2r_sub_text));
                    endSignTime.setText(BaseApplication.getAppContext().getString(R.string.not_to_end_worktime));
                    endSignPhotoArrow.setVisibility(View.INVISIBLE);
                }
                else {
                    endSignPhotoArrow.setVisibility(View.VISIBLE);
                }

                endSignStatus.setVisibility((!noEndSign && endSign.isShowSignStatus) ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Reads the position that bind stored in the tapped panel's tag and looks the item up in
         * mList at tap time.
         */
        @Override
        public void onClick(View v) {
            if (v == startSignView) {
                Object object = v.getTag();
                if (null != object) {
                    int position = (int) object;
                    SignDetailV2Entity item = mList.get(position);
                    if (null != item.firstSignEntity) {
                        // Type 9 opens ApplicationContentActivity with the value 67 and the sign's
                        // retroactiveTime; any other type opens SignDetailInfoV2Activity for this
                        // sign.
                        if (item.firstSignEntity.signType == 9) {
                            Intent intent = new Intent(mActivity, ApplicationContentActivity.class);
                            ApplicationContentActivity.putApplicationExtras(intent, 67,
                                    item.firstSignEntity.retroactiveTime);
                            mActivity.startActivity(intent);
                        }
                        else {
                            SignDetailInfoV2Activity.start(mActivity, item.firstSignEntity);
                        }
                    }
                }
            }
            else if (v == endSignView) {
                Object object = v.getTag();
                if (null != object) {
                    int position = (int) object;
                    SignDetailV2Entity item = mList.get(position);
                    if (null != item.lastSignEntity) {
                        // Same routing as the start panel, except that an end sign flagged
                        // isNoToEndWorkTime opens nothing.
                        if (item.lastSignEntity.signType == 9) {
                            Intent intent = new Intent(mActivity, ApplicationContentActivity.class);
                            ApplicationContentActivity.putApplicationExtras(intent, 67,
                                    item.lastSignEntity.retroactiveTime);
                            mActivity.startActivity(intent);
                        }
                        else if (item.lastSignEntity.isNoToEndWorkTime) {
                        }
                        else {
                            SignDetailInfoV2Activity.start(mActivity, item.lastSignEntity);
                        }
                    }
                }
            }

        }
    }

    /**
     * 无排班签到内容
     */
    class NoScheduleViewHolder extends RecyclerView.ViewHolder {

        public View grayView;
        //开始工作时间
        public TextView startWorkTime;
        //开始工作名称
        public TextView startWorkName;
        //结束工作时间
        public TextView endWorkTime;
        //结束工作名称
        public TextView endWorkName;
        //签到列表
        public LinearLayout signsLayout;
        /**
         * Shared by every sign row this holder adds: full width, with height wrapping the row's
         * content.
         */
        private LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);

        NoScheduleViewHolder(View itemView) {
            super(itemView);

            startWorkTime = (TextView) itemView.findViewById(R.id.tv_start_work_time);
            startWorkName = (TextView) itemView.findViewById(R.id.tv_startwork_name);
            endWorkTime = (TextView) itemView.findViewById(R.id.tv_end_work_time);
            endWorkName = (TextView) itemView.findViewById(R.id.tv_end_work_name);

            signsLayout = (LinearLayout) itemView.findViewById(R.id.ll_signs);
            grayView = itemView.findViewById(R.id.view_gray);
        }

        /**
         * Follows the same separator and work-time rules as the scheduled row, but lists each sign
         * as its own NoScheduleSignView.
         */
        public void bind(int position) {
            SignDetailV2Entity item = getItem(position);
            if (null == item) {
                return;
            }
            int nextPosition = position + 1;
            if (nextPosition < getItemCount() && SignDetailAdapter2.this.getHeaderId(position) == SignDetailAdapter2.this.getHeaderId(nextPosition)) {
                grayView.setVisibility(View.INVISIBLE);
            }
            else {
                grayView.setVisibility(View.VISIBLE);
            }


            //上下班时间
            startWorkTime.setText(StringUtils.isEmpty(item.startWork4Show) ? mActivity.getString(R.string.no_sign_time) : item.startWork4Show);
            endWorkTime.setText(StringUtils.isEmpty(item.endWork4Show) ? mActivity.getString(R.string.no_sign_time) : item.endWork4Show);
            startWorkName.setVisibility(StringUtils.isEmpty(item.startWork4Show) ? View.GONE : View.VISIBLE);
            endWorkName.setVisibility(StringUtils.isEmpty(item.endWork4Show) ? View.GONE : View.VISIBLE);

            // Old sign rows are removed first so a reused holder does not stack rows left from its
            // previous item.
            signsLayout.removeAllViews();
            // When CollectionUtils reports the list empty, the sign area stays blank.
            if (!CollectionUtils.isEmpty(item.signss)) {
                int count = item.signss.size();
                for (int i = 0; i < count; ++i) {
                    NoScheduleSignView view = new NoScheduleSignView(mActivity, item.signss.get(i));
                    // Only the last sign hides its divider line; for example, with three signs,
                    // lines show under the first two.
                    if (i == count - 1) {
                        view.setLineVisibility(View.GONE);
                    }
                    else {
                        view.setLineVisibility(View.VISIBLE);
                    }
                    signsLayout.addView(view.getRoot(), lineParams);
                }
            }
        }
    }


}
