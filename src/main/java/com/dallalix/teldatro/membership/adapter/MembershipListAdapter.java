/*
 * Binds VIP rows whose content depends on the registration type that VipBoHelper.dispatchRegType
 * reports through callbacks. onBasicInfo fills in the avatar, reception state, id and arrival
 * time, and the other callbacks adjust the name, the level or the black-list marker. Each row has
 * three actions, all forwarded to OnVipActionListener: a reception button behind a confirmation
 * dialog, a whole-row click, and a swipe action whose label depends on mode. Opened swipe rows are
 * kept in openedLayouts so that opening one closes the rest, and scrolling or using the swipe
 * action closes them. lastFaceCustomerId supplies a paging cursor from the loaded data.
 */
package com.dallalix.teldatro.membership.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.helper.VipBoHelper;
import com.dallalix.teldatro.membership.listener.OnVipActionListener;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.delegate.ItemViewDelegate;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.SwipeItemLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * vip列表适配器
 */
public class MembershipListAdapter extends DelegateRecyclerAdapter<VipBo> {


    private static final String TAG = "ShipReceptionAdapter";

    public static final int TYPE_DEFAULT = 2;

    /**
     * Read during binding by onRegularCustomer and bindVipInfo; the setter does not rebind, so the
     * list must be refreshed for a change to show.
     */
    private boolean showAttendTimes = true;

    /**
     * Mode value that labels the swipe action as a correction; any other mode labels it as delete.
     */
    private static final int MODE_CORRECTION = 1;

    private int mode = -1;

    /**
     * The reception dialog and swipe action check it for null before calling; the whole-row click
     * calls it directly.
     */
    private OnVipActionListener callback;

    protected List<SwipeItemLayout> openedLayouts = new ArrayList<>();



    public MembershipListAdapter(Activity activity, int mode, OnVipActionListener callback) {
        super(activity);

        this.mode = mode;
        this.callback = callback;
        addItemViewDelegate(new ItemViewDelegate<VipBo>() {
            @Override
            public void convert(final RecyclerViewHolder holder, final VipBo bo, final int position) {
                // The helper decides which of these callbacks run for this item; each one writes
                // into the same holder.
                VipBoHelper.dispatchRegType(context, bo, new VipBoHelper.RegTypeCallback() {
                    @Override
                    public void onBasicInfo(VipBo bo) {
                        bindVipInfo(holder, bo);
                    }

                    @Override
                    public void onNewCustomer(VipBo bo) {
                        holder.setText(R.id.membership_list_name, bo.getName());
                    }

                    @Override
                    public void onRegTypeOne(VipBo bo) {
                        holder.setText(R.id.membership_list_name, bo.getName());
                        // 达到会员等级，显示星相
                            holder.setVisible(R.id.membership_list_layout_level, true);
                        holder.setText(R.id.membership_list_level, bo.getVipLevelName());
                    }

                    @Override
                    public void onRegTypeTwo(VipBo bo) {
                        // Employee rows show the name followed by a tag string, in orange.
                        holder.setText(R.id.membership_list_name, String.format("%s%s", bo.getName(), context.getString(R.string.membership_employee_tag)));
                        holder.setTextColor(R.id.membership_list_name, R.color.member_orange);
                        // 达到会员等级，显示星相
                            holder.setVisible(R.id.membership_list_layout_level, true);
                        holder.setText(R.id.membership_list_level, bo.getVipLevelName());
                    }

                    @SuppressLint({"DefaultLocale", "StringFormatMatches"})
                    @Override
                    public void onRegularCustomer(VipBo bo) {
                        // The plain name is set first, so it stays when attend times are off;
                        // otherwise the formatted repeat-arrival count replaces it in the same
                        // view.
                        holder.setText(R.id.membership_list_name, bo.getName());
                        // 如果不显示到店次数，就不显示到店次数
                        if (showAttendTimes) {
                            holder.setText(R.id.membership_list_name, String.format(context.getString(R.string.membership_attend_times), bo.getRepeatedArrivalTimes()));
                        }
                    }

                    @Override
                    public void onRegTypeFour(VipBo bo) {
                        holder.setText(R.id.membership_list_name, bo.getName());
                    }

                    @Override
                    public void onUnknownType(VipBo bo) {
                        String name;
                        // Appends the error reason in parentheses when it is not blank, giving
                        // "name(reason)".
                        if (!StringUtils.isBlank(bo.getErrorReason())) {
                            name = String.format("%s(%s)", bo.getName(), bo.getErrorReason());
                        } else {
                            name = bo.getName();
                        }
                        holder.setText(R.id.membership_list_name, name);
                    }

                    @Override
                    public void onBlackList(VipBo bo) {
                        holder.setVisible(R.id.membership_item_black_list, true);
                    }

                });

                // 接待按钮
                holder.getView(R.id.membership_list_reception).setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("StringFormatInvalid")
                    @Override
                    public void onClick(View v) {
                        // The message is formatted with the current user's display name and the
                        // current time as yyyy-MM-dd HH:mm:ss; only the positive button reaches
                        // the callback.
                        new AlertDialog.Builder(context)
                                .setMessage(context.getString(R.string.membership_recept_message, SessionHelper.getCurrentUser().getShowName(),
                                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())))
                                .setCancelable(true)
                                .setNegativeButton(context.getString(R.string.membership_recept_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton(context.getString(R.string.membership_recept_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (null != callback) {
                                            // Confirming reception is reported as onVipEdit with
                                            // the bound position.
                                            callback.onVipEdit(bo, position);
                                        }
                                    }
                                })
                                .create()
                                .show();
                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap anywhere on the row is reported as onVipDelete.
                        callback.onVipDelete(bo, position);
                    }
                });


                // Only the label depends on mode; the tap below always reports onVipDetail.
                if (mode == MODE_CORRECTION) {
                    holder.setText(R.id.membership_list_merge_tv, context.getString(R.string.member_ship_merge_correction));
                } else {
                    holder.setText(R.id.membership_list_merge_tv, context.getString(R.string.delete));
                }

                View delete = holder.getView(R.id.membership_list_merge_tv);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != callback) {
                            callback.onVipDetail(bo, position);
                        }
                        // Swipe rows are closed after the callback, so the action row collapses
                        // once it has been handled.
                        closeOpenedLayouts();
                    }
                });

                final SwipeItemLayout swipeLayout = (SwipeItemLayout) holder.getView(R.id.membership_list_layout_sil);
            swipeLayout.setSwipeAble(false);
            swipeLayout.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
                @Override
                public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
                    // Closes other open rows first, so openedLayouts holds at most this one.
                    closeOpenedLayouts();
                    openedLayouts.add(swipeLayout);

                }

                @Override
                public void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout) {
                    openedLayouts.remove(swipeLayout);
                }

                @Override
                public void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout) {

                }
            });

            // Adds a listener during this bind that closes open rows on any scroll-state change;
            // nothing is added while the adapter has no RecyclerView.
            if(getRecyclerView() != null){
                getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        closeOpenedLayouts();
                    }
                });}
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_membership_list;
            }

            @Override
            public boolean isForViewType(VipBo vipBo, int position) {
                return true;
            }
        });
    }

    /**
     * 显示基础信息
     */
    private void bindVipInfo(RecyclerViewHolder holder, VipBo bo) {
        // Name visibility and color are reset on each bind because holders are reused and
        // onRegTypeTwo turns the name orange.
        holder.setVisible(R.id.membership_list_name, true);
        holder.setTextColor(R.id.membership_list_name, R.color.member_black);
        SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.membership_list_draweeview);
        imageView.setImageURI(bo.getFaceUrl());
        // A null or 0 isReception means not yet received, so the reception button is shown;
        // otherwise the button is hidden and the receiver's name and time are shown.
        if (null == bo.getIsReception() || bo.getIsReception() == 0) {
            holder.setVisible(R.id.membership_list_reception, true);
            holder.setVisible(R.id.membership_reception_layout, false);
        } else {
            holder.setVisible(R.id.membership_list_reception, false);
            holder.setVisible(R.id.membership_reception_layout, true);
            holder.setText(R.id.membership_list_reception_name, bo.getReceptionName());
            // Expects receptionTime as two parts split by a space and shows only the second; a
            // value with no space makes rtime[1] throw.
            String[] rtime = bo.getReceptionTime().split(" ");
            if (!StringUtils.isBlank(rtime[1])) {
                holder.setText(R.id.membership_list_reception_time, rtime[1]);
            }
        }
        holder.setVisible(R.id.membership_list_reception_layout, showAttendTimes);
        // Reset here; onBlackList makes it visible for black-listed items.
        holder.setVisible(R.id.membership_item_black_list, false);

        // 显示面熟识别的vipId
        Integer id = null;
        // Prefers the VIP id and falls back to the face set detail id; e.g. a null vipId with a
        // detail id of 42 shows 42, and both null hide the label.
        if (bo.getVipId() == null) {
            id = bo.getFaceSetDetailId();
        } else {
            id = bo.getVipId();
        }
        if (null != id) {
            holder.setVisible(R.id.membership_list_facecustomer_id, true);
            holder.setText(R.id.membership_list_facecustomer_id, context.getString(R.string.membership_list_face_customer_id, id));
        } else {
            holder.setVisible(R.id.membership_list_facecustomer_id, false);
        }

        // 显示当前到店时间
        if (!StringUtils.isEmpty(bo.getThisArriveDate())) {
            holder.setVisible(R.id.membership_list_layout_arrive_today, true);
            holder.setText(R.id.membership_list_date_arrive_this, bo.getThisArriveDate());
        } else {
            holder.setVisible(R.id.membership_list_layout_arrive_today, false);
        }


        // The level row starts hidden; onRegTypeOne and onRegTypeTwo show it with the level name.
        holder.setVisible(R.id.membership_list_layout_level, false);


    }

    /**
     * Closes each tracked row with animation and then clears the list outside the loop; returns at
     * once when none are open.
     */
    protected void closeOpenedLayouts() {
        if (openedLayouts.size() == 0) {
            return;
        }

        for (SwipeItemLayout swipeItemLayout : openedLayouts) {
            swipeItemLayout.closeWithAnim();
        }

        openedLayouts.clear();
    }


    public boolean isAttendTimesShown() {
        return showAttendTimes;
    }

    /**
     * Does not notify the adapter; only rows bound afterwards use the new value.
     */
    public void setAttendTimesShown(boolean showAttendTimes) {
        this.showAttendTimes = showAttendTimes;
    }


    /**
     * The paging cursor: the face customer id of the last row that has one, or -1 when none has.
     */
    public int lastFaceCustomerId() {
        // Scans from the end so trailing rows without an id are skipped; ids 5, 9, null give 9,
        // and an empty list gives -1.
        for (int i = getData().size() - 1; i >= 0; i--) {
            Integer faceCustomerId = getData().get(i).getFaceCustomerId();
            if (faceCustomerId != null) {
                return faceCustomerId;
            }
        }
        return -1;
    }
}
