/*
 * Fills a RecyclerView with customer rows from a VipBo list, one VipBoHolder per row, with the
 * holder's views bound by id when it is constructed. onBindViewHolder picks what each row shows
 * from the customer's flags: a blacklist tag, a customer id, a name and level that depend on the
 * customer kind, an arrival date, and either the receptionist or a reception button. showReception
 * can hide that button. Taps go to the OnVipActionListener, and the label of the swipe-out action
 * follows the mode passed to the constructor. swipeLayouts tracks rows swiped open, so that
 * opening another row, tapping the action or scrolling closes them.
 */
package com.dallalix.teldatro.membership.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.membership.listener.OnVipActionListener;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.teldatro.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 会员信息展示的adapter
 */
public class MemberShipReceptAdapter extends ClickableRecyclerAdapter {
    /**
     * Mode value that labels the swipe action as merge. Any other mode, including the default -1,
     * gets the delete label.
     */
    public static final int MODE_MERGE = 1;

    /**
     * onBindViewHolder only tests for MODE_MERGE, so this value gets the same delete label as any
     * non-merge mode.
     */
    public static final int MODE_DELETE = 2;

    /**
     * Backing data for every position. There is no setter here, so callers change it through
     * getVipList and must notify the adapter themselves.
     */
    private List<VipBo> vipList = new ArrayList<>();
    private String[] levelNames = new String[] {};
    /**
     * Colour resources indexed by the customer's level id, used only when a level name is present.
     */
    private TypedArray levelColors;
    private Activity activity;
    /**
     * 是否展示接待按钮
     */
    private boolean showReception = true;

    /**
     * Receives reception-button, row and swipe-action taps. Only the swipe-action path checks it
     * for null.
     */
    private OnVipActionListener listener;

    /**
     *处理左滑
     */
    protected List<SwipeItemLayout> swipeLayouts = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        // Gives the base adapter the row object. It is the same as getVip, so a position outside
        // the list throws from List.get.
        return this.getVip(position);
    }

    /**
     * Set once in the constructor and read in onBindViewHolder to choose the swipe-action label.
     */
    private int mode = -1;

    /**
     * 会员管理的界面
     *
     * @param activity
     */
    public MemberShipReceptAdapter(Activity activity,int mode, OnVipActionListener listener) {
        super(activity);
        this.mode = mode;
        this.activity = activity;
        this.listener = listener;
        // Names and colours are loaded once, at construction. The colour array is later indexed by
        // level id during binding.
        levelNames = activity.getResources().getStringArray(R.array.membership_level_list);
        levelColors = activity.getResources().obtainTypedArray( R.array.membership_level_color);
    }

    public boolean getShowReception() {
        return showReception;
    }

    /**
     * When false, binding hides the reception button, and returning customers show a fixed label
     * instead of their visit count. Row taps then need a positive flag or both ids. Rows already
     * on screen change only when they are rebound.
     */
    public void setShowReception(boolean showReception) {
        this.showReception = showReception;
    }

    /**
     * Returns the live list, not a copy, so additions here change what getItemCount and binding
     * see.
     */
    public List<VipBo> getVipList() {
        return vipList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_membership_list, parent, false);
        return new VipBoHolder(view);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every branch below sets visibility both ways, because a recycled row still carries the
        // state of the item it showed before.
        super.onBindViewHolder(holder, position);
        final VipBoHolder vipHolder = (VipBoHolder)holder;
        final VipBo vip = vipList.get(position);
        // A null entry leaves the recycled row showing its previous contents and listeners.
        if ( vip != null ) {

            //黑名单处理
            if ( vip.getIsBlackList() != null ) {
                // The blacklist tag shows only for a non-null, non-zero flag; a null flag counts
                // as not blacklisted.
                if (vip.getIsBlackList().intValue() == 0) {
                    vipHolder.mBlackList.setVisibility(View.GONE);
                } else {
                    vipHolder.mBlackList.setVisibility(View.VISIBLE);
                }
            } else {
                vipHolder.mBlackList.setVisibility(View.GONE);
            }

            //头像
            vipHolder.mUserImage.setImageURI(vip.getFaceUrl());

            //顾客ID
            Integer faceCustomerId = vip.getVipId() == null ? vip.getFaceSetDetailId() : vip.getVipId();
            // The id prefers getVipId and falls back to getFaceSetDetailId. When both are null,
            // the id line is hidden.
            if ( faceCustomerId != null ) {
                vipHolder.mFaceCustomerId.setVisibility(View.VISIBLE);
                vipHolder.mFaceCustomerId.setText(activity.getString(R.string.membership_list_face_customer_id, faceCustomerId));
            } else {
                vipHolder.mFaceCustomerId.setVisibility(View.GONE);
            }

            // Exceptions in this section are logged and swallowed, for example a reception time
            // without a space. The row then keeps the views set so far, and binding goes on to the
            // click handlers.
            try {
                // A null or non-positive flag means a non-member: the level is hidden and a fixed
                // literal name is shown.
                if (vip.isVip() == null || vip.isVip() <= 0) {
                    vipHolder.mLevelLayout.setVisibility(View.GONE);
                    vipHolder.mUserName.setText("新顾客");
                    vipHolder.mNameLayout.setVisibility(View.VISIBLE);
                    //会员的报到时间
                    if ( !StringUtils.isEmpty(vip.getThisArriveDate()) ) {
                        vipHolder.mArriveTodayLayout.setVisibility(View.VISIBLE);
                        vipHolder.mDateThisArrive.setText(vip.getThisArriveDate());
                    } else {
                        vipHolder.mArriveTodayLayout.setVisibility(View.GONE);
                    }
                } else {
                    //会员名字设置
                    if (!StringUtils.isEmpty(vip.getName())) {
                        vipHolder.mNameLayout.setVisibility(View.VISIBLE);
                        //员工需增加一个标识文字
                        if (vip.isVip() != null && vip.isVip() == 2) {
                            vipHolder.mUserName.setTextColor(mActivity.getResources().getColor(R.color.member_orange));
                            vipHolder.mUserName.setText(vip.getName() + mActivity.getString(R.string.membership_employee_tag));
                        } else {
                            vipHolder.mUserName.setTextColor(mActivity.getResources().getColor(R.color.member_black));
                            vipHolder.mUserName.setText(vip.getName());
                        }
                    } else {
                        vipHolder.mNameLayout.setVisibility(View.VISIBLE);
                        //员工需增加一个标识文字
                        if (vip.isVip() != null && vip.isVip() == 2) {
                            vipHolder.mUserName.setTextColor(mActivity.getResources().getColor(R.color.member_orange));
                            vipHolder.mUserName.setText(this.mActivity.getString(R.string.membership_employee_tag));
                        } else {
                            vipHolder.mUserName.setTextColor(mActivity.getResources().getColor(R.color.member_black));
                            vipHolder.mUserName.setText(this.mActivity.getString(R.string.membership_current_no_name));
                        }
                    }

                    //会员的报到时间
                    if (!StringUtils.isEmpty(vip.getThisArriveDate())) {
                        vipHolder.mArriveTodayLayout.setVisibility(View.VISIBLE);
                        vipHolder.mDateThisArrive.setText(vip.getThisArriveDate());
                    } else {
                        vipHolder.mArriveTodayLayout.setVisibility(View.GONE);
                    }

                    //会员等级的设置
                    if (!StringUtils.isBlank(vip.getVipLevelName())) {
                        vipHolder.mLevelLayout.setVisibility(View.VISIBLE);
                        // The level id is used directly as the index into membership_level_color,
                        // so level ids and that array's order must line up.
                        vipHolder.mLevel.setTextColor(mActivity.getResources().getColor(levelColors.getResourceId(vip.getVipLevelId(),0)));
                        vipHolder.mLevel.setText(vip.getVipLevelName());
                    } else {
                        // Without a level name, the level row still shows, in light black with a
                        // no-level text.
                        vipHolder.mLevelLayout.setVisibility(View.VISIBLE);
                        vipHolder.mLevel.setTextColor(mActivity.getResources().getColor(R.color.member_light_black));
                        vipHolder.mLevel.setText(mActivity.getResources().getString(R.string.membership_current_no_level));
                    }

                    //回头客，需要额外处理的设置
                    if (vip.isVip() == 3) {
                        // A flag value of 3 is a returning customer. It overrides the name and
                        // level set above: the level is hidden, and the name shows the visit count
                        // when showReception is true or a fixed regular-customer label otherwise.
                        vipHolder.mLevelLayout.setVisibility(View.GONE);

                        // The comment lines do not change the if/else pairing; each branch is the
                        // single setText that follows it.
                        if (showReception)
                            //展示接待时显示到店次数
                        vipHolder.mUserName.setText(this.mActivity.getString(R.string.membership_attend_times, vip.getRepeatedArrivalTimes()));
                        else
                            //否则回头客只需要显示常客
                        vipHolder.mUserName.setText(this.mActivity.getString(R.string.membership_regular_customer));

                        vipHolder.mNameLayout.setVisibility(View.VISIBLE);
                        //会员的报到时间
                        if (!StringUtils.isEmpty(vip.getThisArriveDate())) {
                            vipHolder.mArriveTodayLayout.setVisibility(View.VISIBLE);
                            vipHolder.mDateThisArrive.setText(vip.getThisArriveDate());
                        } else {
                            vipHolder.mArriveTodayLayout.setVisibility(View.GONE);
                        }
                    }
                }

                //接待者信息的设置
                if (vip.getIsReception() != null) {
                    // A reception flag of 1 shows the receptionist and hides the button. Any other
                    // value, or null, shows the button instead.
                    if (vip.getIsReception() == 1) {
                        vipHolder.mReception.setVisibility(View.GONE);
                        vipHolder.mReceptionLayout.setVisibility(View.VISIBLE);
                        vipHolder.mReceptionName.setText(vip.getReceptionName());
                        // Only the second space-separated token is shown, so "A B" displays "B". A
                        // value with no space throws here, and the catch below leaves the row
                        // partly updated.
                        String time[] = vip.getReceptionTime().split(" ");
                        vipHolder.mReceptionTime.setText(time[1]);
                    } else {
                        vipHolder.mReceptionLayout.setVisibility(View.GONE);
                        vipHolder.mReception.setVisibility(View.VISIBLE);
                    }
                } else {
                    vipHolder.mReception.setVisibility(View.VISIBLE);
                    vipHolder.mReceptionLayout.setVisibility(View.GONE);
                }
                //是否展示接待
                if ( !showReception ) {
                    // Applied after the reception branch, so a false showReception hides the
                    // button whatever the flag says.
                    vipHolder.mReception.setVisibility(View.GONE);
                }

                vipHolder.mReception.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Passes the position captured at bind time. It matches the list only
                        // until items shift without a rebind.
                        listener.onVipEdit(vip, position);
                    }
                });

            } catch (Exception e) {
                Logger.e("MEMBER_LOG", e.toString());
            }

            //设置每一项item的点击事件
            vipHolder.mContentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (vip.isVip() != null) {
                        // Only rows with a non-null flag react. They reach onVipDelete when the
                        // flag is positive, when reception is shown, or when both vipId and
                        // faceCustomerId are set. For example, a row with flag 0, showReception
                        // false and no vipId does nothing.
                        if ( vip.isVip() > 0 || showReception || (vip.getVipId() != null && vip.getFaceCustomerId() != null) ) {
                            listener.onVipDelete(vip, position);
                        }
                    }
                }
            });


            // MODE_MERGE gives the merge title. MODE_DELETE and the default -1 both give the
            // delete label.
            if (mode == MODE_MERGE) {
                vipHolder.mMergeTv.setText(mActivity.getString(R.string.member_ship_merge_title));
            }else {
                vipHolder.mMergeTv.setText(mActivity.getString(R.string.delete));
            }

            // Re-reads the entry through getVipList at the bound position and calls onVipDetail
            // only if a listener exists. Every open swipe row is then closed.
            vipHolder.mMergeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onVipDetail(getVipList().get(position), position);
                    }
                    closeOpenedItems();
                }
            });

            // Keeps at most one row recorded as open. Opening a row closes and forgets the others,
            // then records this one; closing it removes it from the record.
            vipHolder.mItemLayoutSil.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
                @Override
                public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {

                    closeOpenedItems();
                    swipeLayouts.add(vipHolder.mItemLayoutSil);
                }

                @Override
                public void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout) {
                    swipeLayouts.remove(vipHolder.mItemLayoutSil);
                }

                @Override
                public void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout) {
                }
            });


            // Reinstalled on every bind and replacing the previous scroll listener, so any scroll
            // state change closes the open rows.
            if (getRecyclerView() != null) {
                getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        closeOpenedItems();
                    }
                });
            }

        }
    }


    /**
     * Animates every recorded open row closed and empties the record. With nothing recorded, it
     * does nothing.
     */
    protected void closeOpenedItems() {
        if (swipeLayouts.size() != 0) {
            for (SwipeItemLayout layout : swipeLayouts) {
                layout.closeWithAnim();
            }
            swipeLayouts.clear();
        }
    }

    /**
     * ButterKnife.bind fills these package-private fields from the row view by id, so they cannot
     * be private.
     */
    static class VipBoHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.membership_list_child_view)
        LinearLayout mContentView;
        @Bind(R.id.membership_list_reception_layout)
        LinearLayout mReceptionMainLayout;
        @Bind(R.id.membership_list_draweeview)
        SimpleDraweeView mUserImage;
        @Bind(R.id.membership_list_name)
        TextView mUserName;
        @Bind(R.id.membership_list_level)
        TextView mLevel;
        @Bind(R.id.membership_reception_layout)
        LinearLayout mReceptionLayout;
        @Bind(R.id.membership_list_reception_name)
        TextView mReceptionName;
        @Bind(R.id.membership_list_reception_time)
        TextView mReceptionTime;
        @Bind(R.id.membership_list_facecustomer_id)
        TextView mFaceCustomerId;
        @Bind(R.id.membership_list_date_arrive_this)
        TextView mDateThisArrive;
        @Bind(R.id.membership_list_reception)
        Button mReception;
        @Bind(R.id.membership_list_layout_arrive_today)
        LinearLayout mArriveTodayLayout;
        @Bind(R.id.membership_list_layout_level)
        LinearLayout mLevelLayout;
        @Bind(R.id.membership_list_layout_name)
        LinearLayout mNameLayout;
        @Bind(R.id.membership_item_black_list)
        TextView mBlackList;
        @Bind(R.id.membership_list_layout_sil)
        SwipeItemLayout mItemLayoutSil;
        @Bind(R.id.membership_list_merge_tv)
        TextView mMergeTv;

        /**
         * Binding happens once per holder. onBindViewHolder then reuses these fields for every
         * item the row shows.
         */
        public VipBoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public VipBo getVip(int position) {
        // The index is not checked, so a position outside the list throws.
        return vipList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // The count follows the list size directly, so changes made through getVipList show up
        // after a notify.
        return vipList.size();
    }

}
