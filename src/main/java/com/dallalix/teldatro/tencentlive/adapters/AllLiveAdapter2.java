/*
 * Drives a RecyclerView whose flat list of CourseInfor mixes section headers and course rows: an
 * entry with a non-null course type is a header, and any other entry is a course row.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends headers to bindHeader and course rows to the inherited bindLiveItem. When
 * the adapter is attached to a grid, the span lookup makes each header fill a whole row while
 * course rows take one cell each. Taps on a header's "more" view are throttled and reported to the
 * CourseMoreListener with that section's type.
 */
package com.dallalix.teldatro.tencentlive.adapters;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.CourseMoreListener;
import com.dallalix.teldatro.callback.IndexClickListener;
import com.dallalix.teldatro.model.CourseInfor;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AllLiveAdapter2 extends BaseLiveListAdapter<CourseInfor> {
    /**
     * View type codes returned by getItemViewType and switched on both in onCreateViewHolder and
     * in the grid span lookup.
     */
    public final static int ITEM_TYPE_HEADER = 3;
    public final static int ITEM_TYPE_LIST = 4;
    private CourseMoreListener listener;
    private final String liveType = "alllive";

    public AllLiveAdapter2(Activity activity) {
        super(activity);
    }

    /**
     * Swaps in the backing list by reference without notifying the adapter, so the caller must
     * refresh the view after calling it.
     */
    public void setList(List<CourseInfor> list) {
        this.mList = list;
    }

    /**
     * The more listener is read only when a header is bound, so it must be set before binding for
     * the more view to react to taps.
     */
    public void setListeners(CourseMoreListener listener, IndexClickListener indexClickListener) {
        this.listener = listener;
        this.indexClickListener = indexClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the presence of a course type is checked, not its value, so even an unknown type
        // produces a header row.
        if (mList.get(position).getCourseType() != null) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_LIST;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case ITEM_TYPE_HEADER:
                viewHolder = new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alllivelist_head, parent,false));
                break;
            case ITEM_TYPE_LIST:
                viewHolder = new LiveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livelist, parent, false));
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            bindHeader((HeaderHolder) holder, position);
        } else {
            // Every holder that is not a HeaderHolder is cast to LiveHolder, which holds because
            // onCreateViewHolder creates only these two kinds for the two codes getItemViewType
            // returns.
            bindLiveItem((LiveHolder) holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only for a GridLayoutManager; with any other layout manager
        // the rows are laid out as that manager decides.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    switch (type) {
                        case ITEM_TYPE_HEADER:
                            // A header returns the full span count, so with 2 columns a header
                            // takes both cells and the next course row starts on a new line.
                            return gridManager.getSpanCount();
                        case ITEM_TYPE_LIST:
                            return 1;
                    }
                    // Reached only for a type other than the two codes above.
                    return 2;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void bindHeader(HeaderHolder holder, final int position) {
        final String courseType = mList.get(position).getCourseType();
        // Each known type code maps to a localized title and its own colour for the small
        // rectangle beside it.
        if ("NEW".equals(courseType)) {
            holder.typeNameView.setText(mActivity.getString(R.string.course_new));
            holder.smallRectView.setBackgroundColor(mActivity.getResources().getColor(R.color.view_color_new));
        } else if ("RECOMMEND".equals(courseType)) {
            holder.typeNameView.setText(mActivity.getString(R.string.course_recommend));
            holder.smallRectView.setBackgroundColor(mActivity.getResources().getColor(R.color.view_color_recommend));
        } else if ("LIVE".equals(courseType)) {
            holder.typeNameView.setText(mActivity.getString(R.string.course_living));
            holder.smallRectView.setBackgroundColor(mActivity.getResources().getColor(R.color.view_color_living));
        } else if ("APPOINTMENT".equals(courseType)) {
            holder.typeNameView.setText(mActivity.getString(R.string.course_order));
            holder.smallRectView.setBackgroundColor(mActivity.getResources().getColor(R.color.view_color_order));
        } else {
            // Any other type is shown as its raw text with the time colour.
            holder.typeNameView.setText(courseType);
            holder.smallRectView.setBackgroundColor(mActivity.getResources().getColor(R.color.view_color_time));
        }
        //查看更多
        if ( listener != null ) {
            // throttleFirst passes the first click and drops further clicks for the next 2
            // seconds, so a quick double tap opens the list only once; courseType is the value
            // captured when the header was bound.
            com.jakewharton.rxbinding2.view.RxView.clicks(holder.moreView).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    listener.onClickMoreCoures(courseType);
                }
            });
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {

        private TextView typeNameView;
        private TextView moreView;
        private View smallRectView;

        public HeaderHolder(View itemView) {
            super(itemView);
            typeNameView = (TextView) itemView.findViewById(R.id.tv_typename);
            moreView = (TextView) itemView.findViewById(R.id.tv_more);
            smallRectView = itemView.findViewById(R.id.view_smallrect);
        }
    }

}
