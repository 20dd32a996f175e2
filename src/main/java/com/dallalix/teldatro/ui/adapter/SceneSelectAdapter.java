/*
 * Lists SceneBean names in a RecyclerView and reports taps to a single OnItemClickListener. The
 * adapter itself is the click listener for every row: binding stores the row's position as the
 * view tag, and onClick reads it back.
 */
package com.dallalix.teldatro.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.SceneBean;

import java.util.ArrayList;

public class SceneSelectAdapter extends RecyclerView.Adapter<SceneSelectAdapter.SceneViewHolder> implements View.OnClickListener {

    /**
     * Holds its own copy of the rows; setScenes replaces them, and null lists are ignored both
     * there and in the constructor.
     */
    private ArrayList<SceneBean> scenes = new ArrayList<>();
    private OnItemClickListener itemClickListener = null;

    public SceneSelectAdapter(){
    }

    public SceneSelectAdapter(ArrayList<SceneBean> list){
        if(list != null){
            scenes.addAll(list);
        }
    }

    public void setScenes(ArrayList<SceneBean> list){
        if(list != null){
            scenes.clear();
            scenes.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the internal list itself, so changes made through it are not announced to the
     * RecyclerView.
     */
    public ArrayList<SceneBean> getScenes(){
        return scenes;
    }

    @Override
    public SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_select, parent, false);
        SceneViewHolder holder = new SceneViewHolder(itemView);
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(SceneViewHolder holder, int position) {
        SceneBean bean = scenes.get(position);
        holder.nameText.setText(bean.name);
        // The tag is the position at the last bind; onClick unboxes it, so an item view must be
        // bound before its click can be reported.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return scenes == null ? 0 : scenes.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are dropped.
        if(itemClickListener != null){
            itemClickListener.onItemClick(v, (int)v.getTag());
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener l){
        itemClickListener = l;
    }

    public static class SceneViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public SceneViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.actv_item);
        }
    }
}
