/*
 * Shows live comments in a RecyclerView: each row is inflated from item_livecomment, and its
 * avatar, name, text and time are filled from the CommentModel at that position.
 * onCreateViewHolder and onBindViewHolder pass straight through to the public inflateViewHolder
 * and bindViewHolder, while the inherited getItem and mActivity supply the item and the activity
 * used by Glide.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CommentModel;
import com.dallalix.teldatro.util.StringUtils;
import com.mikhaellopez.circularimageview.CircularImageView;

public class LiveCommentAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter creates comes from inflateViewHolder,
        // whatever the view type.
        bindViewHolder((LiveCommentViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    public LiveCommentAdapter(Activity activity) {
        super(activity);
    }

    public LiveCommentViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        // Inflating with attachToRoot false applies the parent's layout params but leaves
        // attaching the row to the RecyclerView.
        View currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livecomment, parent, false);
        return new LiveCommentViewHolder(currentView);
    }

    public void bindViewHolder(LiveCommentViewHolder vh, int position){
        // The item must be a CommentModel; any other type fails here with a ClassCastException.
        CommentModel comment =  (CommentModel) getItem(position);

        // When there is no user or no picture, a null model is loaded so the previous row's avatar
        // request is replaced and the image is cleared.
        Glide.with(mActivity).load(comment.getUser()!=null ? comment.getUser().getPicture() : null).into(vh.avatar);

        // Rows without a user show a colon as the name rather than an empty field.
        if(comment.getUser()!=null)
            vh.nameText.setText(comment.getUser().getShowName());
        else
            vh.nameText.setText(":");

        vh.contentText.setText(comment.getContent());
        // TextUtils.isEmpty is true for both null and empty strings, so formatDate only ever
        // receives a non-empty create time.
        if (!TextUtils.isEmpty(comment.getCreateTime()))
            vh.timeText.setText(StringUtils.formatDate(comment.getCreateTime()));
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class LiveCommentViewHolder extends RecyclerView.ViewHolder {
        CircularImageView avatar;
        TextView nameText, contentText,timeText;

        public LiveCommentViewHolder(View itemView) {
            super(itemView);

            avatar=(CircularImageView)itemView.findViewById(R.id.livecomment_pic);
            nameText=(TextView)itemView.findViewById(R.id.livecomment_name);
            contentText=(TextView)itemView.findViewById(R.id.livecomment_des);
            timeText=(TextView)itemView.findViewById(R.id.livecomment_date);
        }
    }

}
