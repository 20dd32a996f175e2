/*
 * Lists every course in mList as a plain live row, using the base class's LiveHolder and
 * bindLiveItem with a single view type, so unlike the sectioned adapter there are no header rows
 * or span rules. Row clicks go to the IndexClickListener stored through setListener.
 */
package com.dallalix.teldatro.tencentlive.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.IndexClickListener;
import com.dallalix.teldatro.model.CourseInfor;

public class LiveListAdapter extends BaseLiveListAdapter<CourseInfor>{
    private final String liveType = "alllive";
    public LiveListAdapter(Activity activity) {
        super(activity);
        listType = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livelist, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLiveItem((LiveHolder) holder, position);
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setListener(IndexClickListener listener){
        indexClickListener = listener;
    }
}
