package com.dallalix.teldatro.tencentlive.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.SearchKeyWordListener;
import com.dallalix.teldatro.model.CourseType;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;

/**
 * The course type chips of the course search; a tapped chip is reported by its position.
 */
public class KeywordAdapter extends ClickableRecyclerAdapter<CourseType> {

    private SearchKeyWordListener searchKeyWordListener;

    public KeywordAdapter(Activity activity) {
        super(activity);
    }

    public void setSearchKeyWordListener(SearchKeyWordListener listener) {
        this.searchKeyWordListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.glue_item_keyword, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView keyword = (TextView) holder.itemView.findViewById(R.id.glue_keyword_text);
        keyword.setText(mList.get(position).getName());
        keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchKeyWordListener != null) {
                    searchKeyWordListener.onSearchKeyWordClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
