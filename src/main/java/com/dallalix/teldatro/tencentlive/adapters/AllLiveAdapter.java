/*
 * Shows a scrolling home list of live courses made of three fixed header rows (banner, course-type
 * grid, horizontal recommendations) followed by the entries of mList, where an entry with a course
 * type becomes a section title and one without becomes a live-course cell. setData stores the five
 * data sources, then getItemViewType maps each position to a row type. onCreateViewHolder inflates
 * the matching holder and onBindViewHolder sends it to the bind method for that type. When the
 * list uses a GridLayoutManager, onAttachedToRecyclerView makes header and title rows full width
 * while live cells take one span each. Clicks on course types and "more" links are posted on the
 * default EventBus, and banner clicks go to the listener passed in.
 */
package com.dallalix.teldatro.tencentlive.adapters;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.IndexClickListener;
import com.dallalix.teldatro.event.CourseMoreEvent;
import com.dallalix.teldatro.event.CourseTypeEvent;
import com.dallalix.teldatro.imageloader.BannerImageLoader;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.model.CourseType;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.widgets.NoneScrollGridView;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions 0 to 2 are always the header rows, so mList entry i appears at adapter position i +
 * headerCount.
 */
public class AllLiveAdapter extends BaseLiveListAdapter<CourseInfor> {
    /**
     * View-type ids returned by getItemViewType; onCreateViewHolder, onBindViewHolder and the span
     * lookup all branch on them.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_COURSE_TYPE = 2;
    public static final int TYPE_TITLE = 3;
    public static final int TYPE_LIVE = 4;
    public static final int TYPE_RECOMMEND = 8;

    private List<CourseInfor> recommendCourses;
    private List<CourseType> courseTypes;
    private final String liveTag = "alllive";
    private List<String> bannerImages = new ArrayList();
    private List<String> bannerTitles = new ArrayList();

    private com.youth.banner.listener.OnBannerListener bannerLoader;

    /**
     * headerCount is set to 3 to match the three fixed header positions in getItemViewType;
     * changing one without the other shifts every mList index.
     */
    public AllLiveAdapter(Activity activity, com.youth.banner.listener.OnBannerListener loader, IndexClickListener listener) {
        super(activity);
        headerCount = 3;
        this.indexClickListener = listener;
        this.bannerLoader = loader;
    }

    /**
     * Only replaces the references and calls no notify method, so the caller has to refresh the
     * list afterwards. list must be non-null because getItemCount calls mList.size().
     */
    public void setData(List<CourseInfor> recommends, List<String> images, List<String> titles, List<CourseInfor> list, List<CourseType> types) {
        recommendCourses = recommends;
        bannerImages = images;
        bannerTitles = titles;
        mList = list;
        courseTypes = types;
    }

    /**
     * Example: with mList = [title "NEW", course A], position 3 reads mList.get(0), which has a
     * course type, so it is TYPE_TITLE; position 4 reads course A with a null type, so it is
     * TYPE_LIVE.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER;
        } else if (position == 1) {
            return TYPE_COURSE_TYPE;
        } else if (position == 2) {
            return TYPE_RECOMMEND;
        } else {
            if (mList.get(position - headerCount).getCourseType() == null){
                return TYPE_LIVE;
            }else {
                return TYPE_TITLE;
            }
        }
    }

    /**
     * Returns null for an id outside the five types, which getItemViewType never produces.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_BANNER:
                View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manager_header, parent, false);
                return new BannerViewHolder(bannerView);
            case TYPE_COURSE_TYPE:
                View typeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livelist_type2, parent, false);
                return new TypeViewHolder(typeView);
            case TYPE_TITLE:
                View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alllivelist_head, parent, false);
                return new TitleViewHolder(titleView);
            case TYPE_RECOMMEND:
                View recommendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train_course_recommend, parent, false);
                return new RecommendViewHolder(recommendView);
            case TYPE_LIVE:
                View liveView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livelist, parent, false);
                return new LiveHolder(liveView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            bindBanner((BannerViewHolder) holder, position);
        } else if (holder instanceof TypeViewHolder) {
            bindCourseTypes((TypeViewHolder) holder, position);
        } else if (holder instanceof TitleViewHolder) {
            bindTitle((TitleViewHolder) holder, position);
        } else if (holder instanceof RecommendViewHolder){
            bindRecommend((RecommendViewHolder) holder, position);
        }else {
            // Any holder not matched above is assumed to be a LiveHolder.
            bindLiveItem((LiveHolder) holder, position);
        }
    }

    /**
     * The lookup is installed only for a GridLayoutManager; with any other layout manager every
     * row keeps its default size.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // Banner, course-type and title rows span the full width and live cells take
                    // one span. TYPE_RECOMMEND has no case of its own and falls to default,
                    // getting 2 spans, which is full width when the span count is 2.
                    switch (getItemViewType(i)) {
                        case TYPE_BANNER:
                            return gridManager.getSpanCount();
                        case TYPE_COURSE_TYPE:
                            return gridManager.getSpanCount();
                        case TYPE_TITLE:
                            return gridManager.getSpanCount();
                        case TYPE_LIVE:
                            return 1;
                        default:
                            return 2;
                    }
                }
            });
        }
    }

    /**
     * The three header rows are counted even when their data is empty; those rows hide their
     * content instead of being removed.
     */
    @Override
    public int getItemCount() {
        return mList.size() + headerCount;
    }

    /**
     * With images, the sized banner is shown and started; with a null or empty image list, the
     * static top image is shown in its place.
     */
    private void bindBanner(BannerViewHolder holder, int position) {
        if (bannerImages != null && bannerImages.size() > 0) {
            updateBannerLayout(holder);
            holder.topImage.setVisibility(View.GONE);
            holder.banner.setVisibility(View.VISIBLE);
            // Titles are paired with images by index, and banner clicks go to the OnBannerListener
            // given to the constructor.
            holder.banner.setImages(bannerImages).setBannerTitles(bannerTitles).setBannerStyle(1).setImageLoader(new BannerImageLoader()).setOnBannerListener(bannerLoader).start();
        } else {
            holder.topImage.setVisibility(View.VISIBLE);
            holder.banner.setVisibility(View.GONE);
        }
    }

    /**
     * Fixes the banner height at a 750:360 ratio of the screen width; for example, a 1080 px wide
     * screen gives 1080 * 360 / 750 = 518 px after integer division.
     */
    private void updateBannerLayout(BannerViewHolder bannerViewHolder) {
        int bannerWidth = DensityUtils.getScreenWidth(mActivity);
        int height = bannerWidth * 360 / 750;
        bannerViewHolder.banner.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    private void bindCourseTypes(TypeViewHolder holder, int position) {
        if (CollectionUtils.isEmpty(courseTypes)) {
            // The row is hidden while there are no types and shown again once types arrive.
            holder.rootLayout.setVisibility(View.GONE);
            return;
        }
        holder.rootLayout.setVisibility(View.VISIBLE);
        // A new grid adapter is built on every bind, so the grid always shows the current
        // courseTypes.
        holder.gridView.setAdapter(new CourseTypeGridAdapter(mActivity, courseTypes, 0));
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // This position belongs to the grid cell, not the adapter row. The id and name are
            // read from courseTypes at click time, so they come from whatever list setData last
            // stored.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                EventBus.getDefault().post(new CourseTypeEvent(courseTypes.get(position).getId(), courseTypes.get(position).getName()));
            }
        });
    }

    /**
     * Picks a localized label and marker color for the known type codes NEW, RECOMMEND, LIVE,
     * APPOINTMENT and COLLECTION; any other string is shown as given with the default time color.
     */
    private void bindTitle(TitleViewHolder holder, int position) {
        final String str = mList.get(position - headerCount).getCourseType();
        if ("NEW".equals(str)) {
            holder.nameView.setText(mActivity.getString(R.string.course_new));
            holder.smallRectView.setBackgroundColor(mActivity.getResources().getColor(R.color.view_color_new));
        } else if ("RECOMMEND".equals(str)) {
            holder.nameView.setText(mActivity.getString(R.string.course_recommend));
            holder.smallRectView.setBackgroundColor(mActivity.getResources().getColor(R.color.view_color_recommend));
        } else if ("LIVE".equals(str)) {
            holder.nameView.setText(mActivity.getString(R.string.course_living));
            holder.smallRectView.setBackgroundColor(mActivity.getResources().getColor(R.color.view_color_living));
        } else if ("APPOINTMENT".equals(str)) {
            holder.nameView.setText(mActivity.getString(R.string.course_order));
            holder.smallRectView.setBackgroundColor(mActivity.getResources().getColor(R.color.view_color_order));
        } else if ("COLLECTION".equals(str)) {
            holder.nameView.setText(mActivity.getString(R.string.mine_favor));
        } else {
            holder.nameView.setText(str);
            holder.smallRectView.setBackgroundColor(mActivity.getResources().getColor(R.color.view_color_time));
        }

        // Posts the raw type code, not the displayed label, so subscribers receive values such as
        // "NEW".
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new CourseMoreEvent(str));
            }
        });
    }


    private void bindRecommend(RecommendViewHolder holder, int position) {
        if (CollectionUtils.isEmpty(recommendCourses)) {
            // Same behaviour as the course-type row; the root is shown again once recommendations
            // arrive.
            holder.rootLayout.setVisibility(View.GONE);
            return;
        }
        holder.rootLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the space of the "more" link in the header layout while
        // hiding it.
        holder.moreView.setVisibility(View.INVISIBLE);
        holder.typeNameView.setText(mActivity.getString(R.string.course_recommend));
        // A fresh adapter and horizontal layout manager are attached on every bind, so the nested
        // list is rebuilt from recommendCourses each time.
        RecommendCourseAdapter adapter = new RecommendCourseAdapter(mActivity);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(adapter);
        adapter.clearList();
        adapter.setList(recommendCourses);
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the banner and the fallback top image that bindBanner toggles between.
     */
    private class BannerViewHolder extends RecyclerView.ViewHolder {
        private Banner banner;
        private ImageView topImage;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
            topImage = (ImageView) itemView.findViewById(R.id.item_manager_top_image);
        }
    }

    /**
     * rootLayout is the container bindCourseTypes hides when there are no course types.
     */
    private class TypeViewHolder extends RecyclerView.ViewHolder {
        NoneScrollGridView gridView;
        RelativeLayout rootLayout;

        public TypeViewHolder(View itemView) {
            super(itemView);
            gridView = (NoneScrollGridView) itemView.findViewById(R.id.gv_train_type);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_train_type_root);
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView, moreView;
        private View smallRectView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_typename);
            moreView = (TextView) itemView.findViewById(R.id.tv_more);
            smallRectView = itemView.findViewById(R.id.view_smallrect);
        }
    }

    /**
     * rootLayout is the container bindRecommend hides when there are no recommendations.
     */
    private class RecommendViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        RelativeLayout rootLayout;
        TextView moreView, typeNameView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview_train_course_recommend);
            moreView = (TextView) itemView.findViewById(R.id.tv_more);
            typeNameView = (TextView) itemView.findViewById(R.id.tv_typename);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_train_recommend_parent_root);
        }
    }
}
