/*
 * Drives a grid of manager entries with one header row at adapter position 0, so list index i is
 * shown at adapter position i + 1. The header shows either a banner of images or a single top
 * image; label rows, chosen by isLabel, title each category and span the whole grid width.
 * Long-pressing an item enters edit mode and starts a drag through the given ItemTouchHelper.
 * onProgress reorders items only within one category, and the remove icon deletes an item. Clicks,
 * drags, reorders and removals are reported to a ManagerEventListener when one is set.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.ManagerItem2;
import com.dallalix.teldatro.helper.ProgressCallback;
import com.dallalix.teldatro.helper.ResultCallback;
import com.dallalix.teldatro.imageloader.BannerImageLoader;
import com.dallalix.teldatro.model.Advertisements;
import com.dallalix.teldatro.result.ManagerItem;
import com.dallalix.teldatro.tencentlive.activity.TrainActivity;
import com.dallalix.teldatro.ui.activity.WebOtherActivity;
import com.dallalix.teldatro.ui.activity.WorkCircleDetailActivity;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DensityUtils;
import com.lorletia.bussiness.statistic.StatisticManager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ManagerAdapter extends ClickableRecyclerAdapter<ManagerItem> implements ProgressCallback {

    /**
     * Intent extra key under which a banner of kind 1 passes its numeric id to
     * WorkCircleDetailActivity.
     */
    private static final String EXTRA_HANDOVER_BOOK_ID = "HANDOVER_BOOK_ID";

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_BANNER = 1;
    /**
     * getItemViewType returns this type for every non-header row whose item is not a label.
     */
    private static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPE_LABEL=3;

    /**
     * In edit mode a finger must stay down longer than this many milliseconds before a move starts
     * a drag.
     */
    private static final long DRAG_DELAY_MS = 600;

    /**
     * Controls whether remove icons are shown and whether the touch listener can start drags;
     * enterEditMode and exitEditMode change it and rebind every row.
     */
    private boolean inEditMode = false;
    /**
     * Time of the last ACTION_DOWN in edit mode; reset to 0 on up or cancel.
     */
    private long lastTouchTime;

    private ManagerEventListener listener;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Set each time the header is bound; it stays null until then, which stopBannerAutoPlay and
     * setBannerHeight depend on.
     */
    private ManagerHeaderViewHolder headerHolder;

    private ManagerLabelViewHolder labelHolder;

    /**
     * Header image sources; when empty the header shows the top image instead of the banner.
     */
    private List<String> bannerImages = new ArrayList<>();
    private List<String> bannerLinks = new ArrayList<>();
    /**
     * Advertisement records looked up by banner index in onBannerClick.
     */
    private List<Advertisements> banners;

    /**
     * When false, a long press no longer enters edit mode or starts a drag.
     */
    private boolean dragEnabled = true;

    public ManagerAdapter(Activity activity, ItemTouchHelper itemTouchHelper) {
        super(activity);
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setListener(ManagerEventListener listener) {
        this.listener = listener;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }


    /**
     * Only stores the lists; the header shows them the next time it is bound.
     */
    public void setBanners(List<String> bannerImages, List<String> bannerLinks, List<Advertisements> banners) {
        this.bannerImages = bannerImages;
        this.bannerLinks = bannerLinks;
        this.banners = banners;
    }

    /**
     * Does nothing until the header has been bound at least once.
     */
    public void stopBannerAutoPlay() {
        if (headerHolder != null && headerHolder.banner != null) {
            headerHolder.banner.stopAutoPlay();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; every other position reads mList at position - 1.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }else {
            if(mList.get(position-1).isLabel()){
                return VIEW_TYPE_LABEL;
            }
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manager_header, parent, false);
                return new ManagerHeaderViewHolder(view);
            case VIEW_TYPE_ITEM:
                View mFactorItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manager_change, parent, false);
                return new ManagerItemViewHolder(mFactorItem);
            case VIEW_TYPE_LABEL:
                View mLabeItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_head_label, parent, false);
                return new ManagerLabelViewHolder(mLabeItem);
        }
        // getItemViewType only returns the three handled types.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ManagerItemViewHolder) {
            //item: [1, inf)
            final ManagerItemViewHolder itemHolder = (ManagerItemViewHolder) holder;
            // Adapter position 3, for example, shows mList index 2 because of the header row.
            final ManagerItem item = mList.get(position - 1);
            itemHolder.imageView.setImageResource(ManagerItem2.getIconResById(item.getId()));
            itemHolder.titleView.setText(mActivity.getString(ManagerItem2.getTitleResById(item.getId())));
            // Remove icons are visible only in edit mode.
            itemHolder.removeView.setVisibility(inEditMode ? View.VISIBLE : View.GONE);

            itemHolder.badgeView.setBackgroundColor(mActivity.getResources().getColor(R.color.message_red_h));
            // A count of zero or less hides the badge.
            if (item.getNum() > 0) {
                itemHolder.badgeView.setVisibility(View.VISIBLE);
                itemHolder.badgeView.setNotifiText(item.getNum());
            } else {
                itemHolder.badgeView.setVisibility(View.GONE);
            }

            itemHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ManagerAdapter.this.listener != null) {
                        listener.onItemClick(itemHolder.titleView, item.getId());
                    }
                }
            });

            // Returning true consumes the long press, so a click does not also fire after it.
            itemHolder.container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only the first long press outside edit mode starts a drag here; once in edit
                    // mode, drags come from the touch listener below.
                    if (dragEnabled) {
                        if (!inEditMode) {
                            enterEditMode();
                            itemTouchHelper.startDrag(itemHolder);
                            if (listener != null) {
                                listener.onDragStarted();
                            }
                        }
                    }
                    return true;
                }
            });

            // This listener returns false in every case, so clicks and long presses are still
            // handled.
            itemHolder.container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!inEditMode) {
                        return false;
                    }
                    switch (MotionEventCompat.getActionMasked(event)) {
                        case MotionEvent.ACTION_DOWN:
                            lastTouchTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // For example, with a down at t and a move at t + 700 ms, 700 > 600
                            // starts the drag; a move at t + 500 does not.
                            if (System.currentTimeMillis() - lastTouchTime > DRAG_DELAY_MS) {
                                itemTouchHelper.startDrag(itemHolder);
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            lastTouchTime = 0;
                            break;
                    }
                    return false;
                }
            });

            // Removal happens only when a listener is set; the listener gets the list index before
            // the item is removed.
            itemHolder.removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRemoveClick(itemHolder.container, itemHolder.getAdapterPosition() - 1);
                        removeItem(itemHolder.getAdapterPosition() - 1);
                    }
                }
            });
        } else if (holder instanceof ManagerHeaderViewHolder) {
            //Header
            headerHolder = (ManagerHeaderViewHolder) holder;

            // With images, the banner is sized and started with the links as its titles; without
            // images the top image is shown.
            if (CollectionUtils.isEmpty(bannerImages)) {
                if ("com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.rise")) {
                    setBannerHeight();

                    headerHolder.banner.setVisibility(View.VISIBLE);
                    headerHolder.topImageView.setVisibility(View.GONE);

                    List list = new ArrayList<Integer>();
                    list.add(R.drawable.banner1);
                    list.add(R.drawable.banner2);
                    list.add(R.drawable.banner3);

                    headerHolder.banner.setImages(list).setBannerStyle(1).setImageLoader(new BannerImageLoader()).start();

                } else {

                    headerHolder.topImageView.setVisibility(View.VISIBLE);

                    headerHolder.banner.setVisibility(View.GONE);
                }


            } else {
                setBannerHeight();

                headerHolder.banner.setVisibility(View.VISIBLE);
                headerHolder.topImageView.setVisibility(View.GONE);

                headerHolder.banner.setImages(bannerImages).setBannerTitles(bannerLinks).setBannerStyle(1).setImageLoader(new BannerImageLoader()).start();

                if ("com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro")) {
                    headerHolder.banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                        @Override
                        public void OnBannerClick(int i) {
                            onBannerClick(i);
                        }
                    });
                }
            }
        } else if (holder instanceof ManagerLabelViewHolder) {
            // Label rows read their category from the same offset list index as item rows.
            labelHolder = (ManagerLabelViewHolder) holder;
            ManagerItem manager = mList.get(position - 1);// Label

            // Categories 100, 200, 300, 400 and 500 each get their own string; any other value
            // shows manage_no_group.
            switch (manager.getManageCategory()) {
                case 100:
                    labelHolder.labelView.setText(mActivity.getString(R.string.manage_patrol_shop));
                    break;
                case 200:
                    labelHolder.labelView.setText(mActivity.getString(R.string.manage_report_form));
                    break;
                case 300:
                    labelHolder.labelView.setText(mActivity.getString(R.string.manage_oa));
                    break;
                case 400:
                    labelHolder.labelView.setText(mActivity.getString(R.string.manage_shop_affairs));
                    break;
                case 500:
                    labelHolder.labelView.setText(mActivity.getString(R.string.manage_manage_member));
                    break;
                default:
                    labelHolder.labelView.setText(mActivity.getString(R.string.manage_no_group));
                    break;

            }
        }
    }

    public boolean isInEditMode() {
        return inEditMode;
    }

    public void setInEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
    }

    /**
     * Takes a list index; the removed row is at adapter position index + 1 because of the header.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position + 1);
        if (position != mList.size()) {
            notifyItemRangeChanged(position, mList.size());
        }
    }

    private void setBannerHeight() {
        //广告栏高度按屏幕宽度 750:360 的比例计算
        int screen2px = DensityUtils.getScreenWidth(mActivity);// 获取屏幕宽度

        // For example, a screen 1080 px wide gives 1080 * 360 / 750 = 518 px after integer
        // division.
        int adY = screen2px * 360 / 750;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adY);

        headerHolder.banner.setLayoutParams(layoutParams);
    }


    /**
     * 广告页面点击事件
     */
    private void onBannerClick(int i) {
        // Any failure in this method, such as i being outside banners, is caught and shown in a
        // toast.
        try {

            // The link has the form "kind,value"; for example "1,42" opens a work circle detail
            // with id 42.
            String linkUrl = banners.get(i).getLinkUrl();
            if (linkUrl != null) {
                // Links that do not split into exactly two parts are ignored.
                String[] split = linkUrl.split(",");
                if (split.length == 2) {
                    String id = split[0];
                    if ("1".equals(id)) {
                        if (split[1] != null) {
                            try {
                                Intent intent = new Intent(mActivity, WorkCircleDetailActivity.class);
                                // A value that is not an integer throws here and is caught by the
                                // inner handler, so nothing opens.
                                intent.putExtra(EXTRA_HANDOVER_BOOK_ID, Integer.parseInt(split[1]));
                                mActivity.startActivity(intent);
                                StatisticManager.getInstance().recordClick("0701", 31);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else if ("2".equals(id)) {
                        // Kind 2 ignores the value and opens TrainActivity.
                        Intent intent = new Intent(mActivity, TrainActivity.class);
                        mActivity.startActivity(intent);
                        StatisticManager.getInstance().recordClick("0701", 31);

                    } else if ("3".equals(id) || "4".equals(id)) { //直接跳转url地址
                        if (split[1] != null) {
                            // Kinds 3 and 4 pass the value as the URL to WebOtherActivity, with
                            // WEBVIEW_TYPE 0.
                            Intent intent = new Intent(mActivity, WebOtherActivity.class);
                            intent.putExtra("INTENT_URL_TAG", split[1]);
                            intent.putExtra("WEBVIEW_TYPE", 0);

                            mActivity.startActivity(intent);

                            StatisticManager.getInstance().recordClick("0701", 31);

                        }

                    }

                }
            }

        } catch (Exception e) {
            Toast.makeText(mActivity, "e:" + e.toString(), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public int getItemCount() {
        // One extra row for the header.
        return mList.size() + 1;
    }

    @Override
    public void onProgress(int srcPosition, int targetPosition) {
        // Takes adapter positions and subtracts 1 to reach list indexes; a move between different
        // categories is dropped and nothing is reported.
        if (mList.get(srcPosition - 1).getManageCategory() != mList.get(targetPosition - 1).getManageCategory()) {
            // 只允许在同一分组内拖拽
            return;
        }
        // Remove then insert shifts the items in between; moving adapter position 2 to 4 moves
        // list index 1 to index 3.
        ManagerItem manager = mList.get(srcPosition - 1);
        mList.remove(srcPosition - 1);
        mList.add(targetPosition - 1, manager);
        notifyItemMoved(srcPosition, targetPosition);
        if (listener != null) {
            listener.onOrderChanged();
        }
    }

    /**
     * Holds one grid cell; as a ResultCallback, onSuccess gives the cell a solid colour background
     * and onFailure restores the button drawable.
     */
    private class ManagerItemViewHolder extends RecyclerView.ViewHolder implements ResultCallback {
        private RelativeLayout container;
        private ImageView imageView;
        private TextView titleView;
        private CircleTextView badgeView;
        private ImageView removeView;


        ManagerItemViewHolder(View v) {
            super(v);
            container = (RelativeLayout) v.findViewById(R.id.item_manager_layout);
            imageView = (ImageView) v.findViewById(R.id.item_manager_image);
            titleView = (TextView) v.findViewById(R.id.item_manager_item);
            badgeView = (CircleTextView) v.findViewById(R.id.item_manager_num);
            removeView = (ImageView) v.findViewById(R.id.item_manager_remove);
        }

        @Override
        public void onSuccess() {
            container.setBackgroundColor(mActivity.getResources().getColor(R.color.main_black_line_color));
        }

        @Override
        public void onFailure() {
            container.setBackgroundResource(R.drawable.main_btn);
        }
    }


    private class ManagerLabelViewHolder extends RecyclerView.ViewHolder {

        TextView labelView;
        public ManagerLabelViewHolder(View itemView) {
            super(itemView);
            labelView= (TextView) itemView.findViewById(R.id.tv_manage_label);
        }
    }

    private class ManagerHeaderViewHolder extends RecyclerView.ViewHolder {
        public Banner banner;
        private ImageView topImageView;

        ManagerHeaderViewHolder(View v) {
            super(v);
            banner = (Banner) v.findViewById(R.id.banner);
            topImageView = (ImageView) v.findViewById(R.id.item_manager_top_image);

        }
    }

    /**
     * Callbacks for drag start, reorder, removal and item clicks; onItemClick receives the item's
     * id in its position parameter.
     */
    public interface ManagerEventListener {
        void onDragStarted();
        void onOrderChanged();
        void onRemoveClick(View clickView, int position);
        void onItemClick(View clickView, int position);
    }


    /**
     * Rebinds every row, header included, so the remove icons appear.
     */
    private void enterEditMode() {
        inEditMode = true;
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Clears edit mode and rebinds every row so the remove icons are hidden again.
     */
    public void exitEditMode() {
        inEditMode = false;
        notifyItemRangeChanged(0, getItemCount());
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Span sizes are set only when the RecyclerView uses a GridLayoutManager.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 对于标头, 占满全部的宽度;
                    // 对于普通item, 占用1格宽度
                    if (getItemViewType(position) == VIEW_TYPE_HEADER) {
                        // For example, with a span count of 4 the header and label rows take all 4
                        // columns and each item takes 1.
                        return gridManager.getSpanCount();
                    } else if(getItemViewType(position)==VIEW_TYPE_LABEL){
                        return gridManager.getSpanCount();
                    }
                    else {
                        return 1;
                    }
                }
            });
        }
    }

    /**
     * Joins item ids with commas; ids of -100 are skipped except in the last entry, so ids 3,
     * -100, 7 give "3,7". An empty list gives "".
     */
    public String getItemIdsJoined() {
        if (CollectionUtils.isEmpty(mList)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mList.size() - 1; i++) {
            if (mList.get(i).getId() == -100) {
                continue;
            }
            sb.append(mList.get(i).getId()).append(",");
        }
        // The last id is added without a trailing comma; a one-item list skips the loop and
        // returns just that id.
        sb.append(mList.get(mList.size() - 1).getId());
        return sb.toString();
    }
}
