/*
 * Binds a list of message users, each row showing an avatar, a name and the last arrival time as a
 * relative or short date, inside a SwipeItemLayout that carries merge and delete actions.
 * openedLayouts tracks open rows: opening one closes the others, and any scroll-state change on
 * the pull-to-refresh list or any tap in a row closes them all. Taps are forwarded to
 * MessageUserCallback. Delete first asks for confirmation in a SweetAlertDialog and calls onDelete
 * only on confirm.
 */
package com.dallalix.teldatro.membership.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.membership.model.MemberShipMessageUserModel;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.delegate.ItemViewDelegate;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;
import com.dallalix.teldatro.util.DateUtils;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class MemberShipMessageAdapter extends DelegateRecyclerAdapter<MemberShipMessageUserModel> {

    /**
     * May be null; every action checks it, and without it a delete tap shows no dialog.
     */
    private MessageUserCallback listener;
    /**
     * The latest delete confirmation; each delete tap replaces it, and both buttons dismiss
     * whichever dialog the field holds at that moment.
     */
    private SweetAlertDialog dialog;
    /**
     * Rows currently swiped open; emptied by closeOpenedLayouts.
     */
    protected List<SwipeItemLayout> openedLayouts = new ArrayList<>();

    public interface MessageUserCallback {
        void onItemClick(MemberShipMessageUserModel model);

        void onMerge(MemberShipMessageUserModel model);

        /**
         * position is the adapter position captured when the row was bound.
         */
        void onDelete(MemberShipMessageUserModel model, int position);
    }

    public MemberShipMessageAdapter(Context context, PullToRefreshRecycleView ptrv, MessageUserCallback listener) {
        super(context);
        this.listener = listener;
        // Without ptrv no scroll listener is added, so open rows are not closed on scrolling.
        if (null != ptrv) {
            ptrv.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    closeOpenedLayouts();
                }
            });
        }

        addItemViewDelegate(new ItemViewDelegate<MemberShipMessageUserModel>() {
            @Override
            public void convert(RecyclerViewHolder holder, final MemberShipMessageUserModel model, final int position) {

                ImageView imageView = (ImageView) holder.getView(R.id.item_member_ship_message_head_iv);
                ImageLoader.loadImage(context, model.getFaceUrl(), imageView);

                holder.setText(R.id.item_member_ship_message_name_tv, model.getName());
                holder.setText(R.id.item_member_ship_message_last_time_tv, DateUtils.timeAgoOrShortDate(context, model.getLastArriveDate()));

                final SwipeItemLayout swipeLayout = (SwipeItemLayout) holder.getView(R.id.item_member_ship_message_layout_sil);
                swipeLayout.setSwipeAble(false);
                swipeLayout.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
                    @Override
                    public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
                        // Closes any other open row before recording this one, so the list holds
                        // at most this row.
                        closeOpenedLayouts();
                        openedLayouts.add(swipeLayout);

                    }

                    @Override
                    public void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout) {
                        // Removed so a later closeOpenedLayouts does not animate a row that is
                        // already closed.
                        openedLayouts.remove(swipeLayout);
                    }

                    @Override
                    public void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout) {

                    }
                });

                View contentView = holder.getView(R.id.item_member_ship_message_layout_rl);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap in the row closes open rows before the callback runs.
                        closeOpenedLayouts();
                        if (null != listener) {
                            listener.onItemClick(model);
                        }
                    }
                });

                View merge = holder.getView(R.id.item_member_ship_message_merge_tv);
                merge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeOpenedLayouts();
                        if (null != listener) {
                            listener.onMerge(model);
                        }
                    }
                });

                View delete = holder.getView(R.id.item_member_ship_message_delete_tv);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeOpenedLayouts();
                        if (null != listener) {
                            // Built only when a listener exists, since confirming calls
                            // listener.onDelete.
                            dialog = new SweetAlertDialog(context);
                            dialog.setTitle(context.getString(R.string.member_ship_message_delete_member_title));
                            dialog.setContentText(context.getString(R.string.member_ship_message_delete_member_all));
                            dialog.setConfirmText(context.getString(R.string.confirm)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Deletion is left to the callback; the adapter itself does
                                    // not remove the row from its data.
                                    listener.onDelete(model, position);
                                    if (null != dialog) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            dialog.setCancelText(context.getString(R.string.cancel)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    if (null != dialog) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            dialog.show();
                        }
                    }
                });

            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_member_ship_message_user;
            }

            @Override
            public boolean isForViewType(MemberShipMessageUserModel memberShipMessageUserModel, int position) {
                return true;
            }
        });

    }

    /**
     * Closes each tracked row with animation and forgets them all; returns at once when none are
     * open.
     */
    protected void closeOpenedLayouts() {
        if (openedLayouts.size() == 0) {
            return;
        }

        for (SwipeItemLayout swipeItemLayout : openedLayouts) {
            swipeItemLayout.closeWithAnim();
        }

        // Cleared after the loop rather than by removing during it, which a for-each over an
        // ArrayList does not allow.
        openedLayouts.clear();
    }
}
