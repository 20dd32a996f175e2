/*
 * Binds ticket rows for a RecyclerView: each row shows shop name, ticket number, time and a type
 * icon, plus badges for a cached or downloadable video, and forwards taps to a
 * TicketOperationListener. A share mode, switched by setShareMode, shows a share button and makes
 * rows swipeable to reveal a delete action. While in share mode, openedLayouts tracks rows swiped
 * open, so that a tap on a row closes them first. Neither setShareMode nor setSelectedPosition
 * notifies; rows change on their next bind.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.TicketOperationListener;
import com.dallalix.teldatro.model.TicketModel;
import com.dallalix.teldatro.module.video.cache.TicketCacheManager;
import com.dallalix.teldatro.util.FileUtils;
import com.dallalix.teldatro.util.ShareHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.ShareModeBar;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.dallalix.teldatro.widgets.problem.RoundStokeTextView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TicketListAdapter extends BaseRecyclerAdapter<TicketModel> {
    
    private TicketOperationListener listener;
    
    /**
     * Index of the highlighted row, whose number is drawn yellow; -1 matches no row.
     */
    private int selectedPosition = -1;
    
    /**
     * When true, tickets that have a device id but no cached video show the download button.
     */
    private boolean canDownload = false;
    
    private boolean shareMode = false;
    
    /**
     * Rows currently swiped open; the opened callback closes and clears every entry before adding
     * the new row.
     */
    private List<SwipeItemLayout> openedLayouts = new ArrayList<>();
    
    public TicketListAdapter(Activity activity, TicketOperationListener listener, boolean canDownload) {
        super(activity);
        this.listener = listener;
        this.canDownload = canDownload;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTicket((TickListHolder) holder, position);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        bindTicketWithPayloads((TickListHolder) holder, position, payloads);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTicketHolder(parent, viewType);
    }
    
    public boolean isShareMode() {
        return shareMode;
    }
    
    public void setShareMode(boolean shareMode) {
        this.shareMode = shareMode;
    }
    
    public TickListHolder createTicketHolder(ViewGroup parent, int viewType) {
        // Inflates item_ticket; the holder's ButterKnife binding then fills its view fields.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_ticket, parent, false);
        return new TickListHolder(view);
    }
    
    public int getSelectedPosition() {
        return selectedPosition;
    }
    
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    
    public void bindTicketWithPayloads(TickListHolder holder, int position, List<Object> payloads) {
        // A non-empty payload list leaves the row as it is, so notifyItemChanged with a payload
        // skips the full rebind.
        if (payloads.isEmpty()) {
            bindTicket(holder, position);
        }
    }
    
    public void bindTicket(final TickListHolder holder, int position) {
        // Any exception during binding, including a position outside the list, is caught and shown
        // as a data error toast; the row keeps whatever was set before the failure.
        try {
            final TicketModel ticket = mList.get(position);
            // A null ticket skips every field and click listener in this block, but the swipe
            // setup after it still runs.
            if (ticket != null) {
                
                if (position == selectedPosition) {
                    holder.mNum.setTextColor(mActivity.getResources().getColor(R.color.main_text_yellow_color));
                } else {
                    holder.mNum.setTextColor(mActivity.getResources().getColor(R.color.main_text_black_color));
                }
                
                holder.mDept.setText(ticket.getShopName());
                holder.mNum.setText(ticket.getTicketNumber());
                
                holder.mTime.setText(ticket.getTicketTime());
                // Type 0 shows the barcode image; every other type shows the other drawable.
                holder.mImage.setBackgroundResource(ticket.getType() == 0 ? R.drawable.xpdj_img_barcode
                    : R.drawable.xpdj_img_ascend);
                
                holder.mImageLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // Passes the holder's position at tap time rather than the bound position,
                        // so moves since the bind are reflected; the other callbacks below do the
                        // same.
                        listener.onTicketIndex(holder.getAdapterPosition());
                    }
                });
                
                holder.mContainer.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // The tap is guarded against repeats once, in the listener's onTicketOpen:
                        // a second guard here took the same tap for a repeat when the clock moved
                        // on a millisecond between the two checks, and dropped it.
                        // In share mode, a tap while any row is swiped open only closes it and
                        // does not open the ticket.
                        if (shareMode && (!CollectionUtils.isEmpty(openedLayouts))) {
                            closeOpenedLayouts();
                        } else {
                            listener.onTicketOpen(holder.getAdapterPosition(), ticket);
                        }
                    }
                });
                
                // Badge text size is set in pixels from the micro_text dimension on every bind.
                holder.mDownloaded.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.micro_text));
                holder.mDownload.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.micro_text));
                
                // Without a device id, neither video badge shows.
                if (ticket.getDeviceId() == null) {
                    holder.mDownloaded.setVisibility(View.GONE);
                    holder.mDownload.setVisibility(View.GONE);
                } else {
                    // A cached video path is also stored on the ticket, and the share button later
                    // reads it from there.
                    String mediaLocalPath = TicketCacheManager.getInstance().getTicketVideoPath(ticket);
                    if (!StringUtils.isEmpty(mediaLocalPath)) {
                        ticket.setVideoPath(mediaLocalPath);
                        holder.mDownloaded.setVisibility(View.VISIBLE);
                        holder.mDownload.setVisibility(View.GONE);
                    } else {
                        holder.mDownloaded.setVisibility(View.GONE);
                        // With no cached video, the download button shows only if the adapter was
                        // built with canDownload.
                        holder.mDownload.setVisibility(canDownload ? View.VISIBLE : View.GONE);
                    }
                }

                // Share mode shows the share button and hides the downloaded badge; the download
                // button keeps the state set above.
                if (shareMode) {
                    holder.mShareBtn.setVisibility(View.VISIBLE);
                    holder.mDownloaded.setVisibility(View.GONE);
                } else {
                    holder.mShareBtn.setVisibility(View.GONE);
                }
                
                // The download button reports onTicketEdit and the downloaded badge reports
                // onTicketDelete.
                holder.mDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onTicketEdit(holder.getAdapterPosition(), ticket);
                        }
                    }
                });
                holder.mDownloaded.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onTicketDelete(holder.getAdapterPosition(), ticket);
                        }
                    }
                });
            }
            
            // Swiping is enabled only in share mode, and the delegate and the touch, delete and
            // share listeners are attached only in that branch.
            if (!shareMode) {
                holder.swipeLayout.setSwipeAble(false);
            } else {
                holder.swipeLayout.setSwipeAble(true);
                holder.swipeLayout.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
                    @Override
                    public void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout) {
                        
                    }
                    
                    @Override
                    public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
                        // Shakes the revealed delete view, then closes any other open rows before
                        // recording this one, so the list holds just the newest row.
                        YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(swipeItemLayout.findViewById(R.id.item_ticket_delete));
                        closeOpenedLayouts();
                        openedLayouts.add(swipeItemLayout);
                    }
                    
                    @Override
                    public void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout) {
                        openedLayouts.remove(swipeItemLayout);
                    }
                });

                holder.mContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A press is consumed only when it starts while some row is open: it
                        // closes the open rows and returns true, so the press goes no further.
                        // Every other event returns false and reaches the click listener.
                        if (MotionEvent.ACTION_DOWN != event.getAction()) {
                            return false;
                        }
                        if (CollectionUtils.isEmpty(openedLayouts)) {
                            return false;
                        }
                        closeOpenedLayouts();
                        return true;
                    }
                });

                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A delete tap on a swiped row calls onTicketRefresh only after the
                        // isFastClick(600L) check lets it through.
                        if (ToastUtils.isFastClick(600L)) {
                            return;
                        }
                        if (null != listener) {
                            listener.onTicketRefresh(holder.getAdapterPosition(), ticket);
                        }
                    }
                });

                holder.mShareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ToastUtils.isFastClick(600L)) {
                            return;
                        }
                        // Shares only a video file that exists at the path stored during bind;
                        // otherwise a toast says the video is missing.
                        if (null == ticket || null == ticket.getVideoPath() || !FileUtils.exists(ticket.getVideoPath())) {
                            ToastUtils2.showToast(mActivity, R.string.video_not_exist);
                            return;
                        }
                        // Only WeChat and QQ are enabled in the share bar, and only their
                        // callbacks act, each sharing the video file.
                        HashMap<String, Boolean> sharePlatformMap = new HashMap<String, Boolean>();
                        sharePlatformMap.put("WeChat", true);
                        sharePlatformMap.put("QQ", true);
                        ShareModeBar.showShareMode(mActivity, sharePlatformMap, new ShareModeBar.OnShareModeBarClickListener() {
                            @Override
                            public void onWorkCircleClick() {

                            }

                            @Override
                            public void onWeChatClick() {
                                ShareHelper.shareVideoToWeChat(mActivity, ticket.getVideoPath());
                            }

                            @Override
                            public void onWeChatFirendClick() {

                            }

                            @Override
                            public void onWeiboClick() {

                            }

                            @Override
                            public void onQQClick() {
                                ShareHelper.shareVideoToQQ(mActivity, ticket.getVideoPath());
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        }, null);
                    }
                });
            }
            
        } catch (Exception e) {
            ToastUtils.showToast(mActivity, mActivity.getString(R.string.get_data_exception));
        }
    }

    /**
     * Starts the close animation on every tracked row and forgets them all; does nothing when none
     * are open.
     */
    public void closeOpenedLayouts() {
        if (0 != openedLayouts.size()) {
            for (SwipeItemLayout openedLayout : openedLayouts) {
                openedLayout.closeWithAnim();
            }
            openedLayouts.clear();
        }
    }
    
    /**
     * Row view holder; its fields are package-private because the ViewBinder in this package
     * assigns them directly.
     */
    class TickListHolder extends RecyclerView.ViewHolder {
        
        @Bind(R.id.item_ticket_image_layout)
        LinearLayout mImageLayout;
        
        @Bind(R.id.item_ticket_image)
        ImageView mImage;
        
        @Bind(R.id.item_ticket_swipe_layout)
        SwipeItemLayout swipeLayout;
        
        @Bind(R.id.item_ticket_delete)
        TextView delete;
        
        @Bind(R.id.item_ticket_number)
        TextView mNum;
        
        @Bind(R.id.item_ticket_time)
        TextView mTime;
        
        @Bind(R.id.item_ticket_department)
        TextView mDept;
        
        @Bind(R.id.item_ticket_container)
        LinearLayout mContainer;
        
        @Bind(R.id.item_ticket_playing)
        TextView mPlaying;
        
        @Bind(R.id.item_ticket_downloaded_finished)
        RoundStokeTextView mDownloaded;
        
        @Bind(R.id.item_ticket_downloaded)
        RoundStokeTextView mDownload;

        @Bind(R.id.item_video_download_share)
        ImageView mShareBtn;
        
        public TickListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
}
