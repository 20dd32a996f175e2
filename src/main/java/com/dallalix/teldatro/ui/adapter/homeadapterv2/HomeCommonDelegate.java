/*
 * Base for home-list delegates that share one card layout. convert runs bindView, which fills the
 * common header, wires the remove, function and card clicks and the swipe behaviour, and finally
 * calls bindContent so subclasses fill their own content area. Clicks are not handled here but
 * posted on the default EventBus as remove or click events carrying the row's tag type and model
 * data. Opened swipe rows are tracked in openedItems. Opening a row, removing one, tapping a card
 * or binding a swipe row closes all tracked rows first.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.HomeItemClickEvent;
import com.dallalix.teldatro.event.HomeItemRemoveEvent;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.widgets.SwipeItemLayout;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class HomeCommonDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<UserShopTagModel> {
    protected Context context;
    /**
     * These view fields are shared by every row this delegate binds and are reassigned in
     * bindView; outside a bind they point at the views of the row bound last.
     */
    protected ImageView arrowView;
    protected LinearLayout contentLayout;
    protected TextView sevenDayView;
    protected LinearLayout functionLayout;
    protected TextView titleView;
    protected LinearLayout removeLayout;



    protected abstract int getContentLayoutId();
    protected abstract void bindContent(com.zhy.adapter.recyclerview.base.ViewHolder holder, UserShopTagModel model, int position);


    /**
     * Swipe rows currently open; subclasses may replace it with a list shared across delegates.
     */
    protected List<SwipeItemLayout> openedItems = new ArrayList<>();
    protected SwipeItemLayout swipeLayout;



    public HomeCommonDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, UserShopTagModel o, int position) {
        bindView(holder, o, position);
    }

    public void bindView(final com.zhy.adapter.recyclerview.base.ViewHolder holder, final UserShopTagModel model, final int position) {
        try {
            contentLayout = (LinearLayout) holder.getView(R.id.homev2_ll_content);
            // The content layout is inflated only while the container holds exactly one child.
            // After the first inflation it holds two, so a recycled holder is not inflated again.
            // A layout id of 0 skips inflation.
            if (contentLayout != null && getContentLayoutId() != 0 && contentLayout.getChildCount() == 1) {
                View view = View.inflate(context, getContentLayoutId(), null);
                contentLayout.addView(view);
            }

            sevenDayView = holder.getView(R.id.tv_sevenday);
            titleView = holder.getView(R.id.tv_function_title);
            if (titleView != null) {
                titleView.setText(model.getTagName());
            }

            removeLayout = holder.getView(R.id.homev2_item_remove);
            arrowView = (ImageView) holder.getView(R.id.ib_arrow_down);
            if (arrowView != null) {
                if (shouldShowArrow(model)) {
                    arrowView.setVisibility(View.VISIBLE);
                } else {
                    arrowView.setVisibility(View.GONE);
                }
            }

            functionLayout = holder.getView(R.id.ll_function);

            if (removeLayout != null) {
                // throttleFirst lets through only the first click in each two-second window, so
                // quick repeated taps post a single event.
                com.jakewharton.rxbinding2.view.RxView.clicks(removeLayout).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // Open rows are closed before the removal event is posted; the event
                        // carries the position captured when this row was bound.
                        closeOpenedItems();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new HomeItemRemoveEvent(model.getTagType(), removeLayout,
                                position, model.getId()));
                    }
                });
            }
            if (functionLayout != null) {
                com.jakewharton.rxbinding2.view.RxView.clicks(functionLayout).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new HomeItemClickEvent(model.getTagType(), model.getHomeBaseModel()));
                    }
                });
            }


            swipeLayout = holder.getView(R.id.homev2_swpieitemlayout);
            if (swipeLayout != null) {
                // Any tracked open rows are closed whenever a row with a swipe layout is bound.
                closeOpenedItems();
                swipeLayout.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
                    @Override
                    public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
                        // Closing the others before adding this one leaves only this row tracked
                        // after an open. The delete icon then plays a 500 ms Tada animation after
                        // a 100 ms delay.
                        closeOpenedItems();
                        YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(swipeItemLayout.findViewById(R.id.homev2_iv_delete));

                        openedItems.add(swipeItemLayout);
                    }

                    @Override
                    public void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout) {
                        openedItems.remove(swipeItemLayout);
                    }

                    @Override
                    public void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout) {

                    }
                });
            }

            CardView cardView = holder.getView(R.id.homev2_cardview);
            if(cardView != null) {
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the card only closes open rows; it posts no event.
                        if (!com.teldatro.framework.utils.CollectionUtils.isEmpty(openedItems)) {
                            closeOpenedItems();
                        }
                    }
                });
            }

            bindContent(holder, model, position);
        } catch (Exception e) {
            Log.e("HomeDelegate", e.toString());
        }
    }




    /**
     * Each tracked row is closed with animation and the list is then cleared, so the tracked set
     * ends empty.
     */
    protected void closeOpenedItems() {
        if (openedItems.size() != 0) {
            for(SwipeItemLayout itemLayout : openedItems) {
                itemLayout.closeWithAnim();
            }
            openedItems.clear();
        }
    }


    protected boolean shouldShowArrow(UserShopTagModel model) {
        return true;
    }
    /**
     * Default false; isForViewType returns this, so a subclass must override it to claim any row.
     */
    public boolean isSwipeEnabled(UserShopTagModel model, int position) {
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        // Shared card layout used by every subclass that does not override this.
        return R.layout.item_home_adapter_base;
    }

    @Override
    public boolean isForViewType(UserShopTagModel item, int position) {
        return isSwipeEnabled(item, position);
    }


}
