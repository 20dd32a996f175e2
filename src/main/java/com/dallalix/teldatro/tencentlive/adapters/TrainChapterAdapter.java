/*
 * Lists training chapters, where each row has a title plus one tappable line per video and then
 * one per attachment of that chapter. The lines are built in code during bind, carry an open or
 * closed lock icon, and report file name, URL and chapter id to the ChapterClickListener given to
 * the constructor when tapped.
 */
package com.dallalix.teldatro.tencentlive.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.tencentlive.model.TrainChapterBean;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.teldatro.framework.utils.CollectionUtils;

public class TrainChapterAdapter extends ClickableRecyclerAdapter<TrainChapterBean> {
    private ChapterClickListener listener;

    public TrainChapterAdapter(Activity activity, ChapterClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so layout attributes on the item's root element are not
        // applied.
        View v = View.inflate(mActivity, R.layout.item_train_chapter, null);
        return new ChapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TrainChapterBean chapter = getItem(position);
        final ChapterViewHolder holderView = (ChapterViewHolder) holder;
        holderView.titleView.setText(chapter.getName());
        // Holders are recycled, so the lines of the chapter bound before must be cleared, or they
        // would pile up under this chapter.
        holderView.contentLayout.removeAllViews();
        //添加课时文件
        if (!CollectionUtils.isEmpty(chapter.getChapterVideos())) {
            for (int i = 0; i < chapter.getChapterVideos().size(); i++) {
                TextView textView = new TextView(mActivity);
                // Each line is 80 pixels tall, as LayoutParams sizes are in raw pixels, not dp.
                int ll = 80;
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ll));
                textView.setBackground(mActivity.getResources().getDrawable(R.drawable.main_btn));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(15,0,0,0);
                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                textView.setText(chapter.getChapterVideos().get(i).getFileName());
                // The loop index is copied into a final variable so the click listener can capture
                // it and look up the same video later.
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(chapter.getChapterVideos().get(finalI).getFileName(), chapter.getChapterVideos().get(finalI).getUrl(), chapter.getChapterVideos().get(finalI).getChapterId());
                    }
                });
                // setOnClickListener above makes the view clickable, so setClickable(false) must
                // come after it for a locked chapter (isLock other than 0) to ignore taps.
                if (chapter.getIsLock() == 0) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_open, 0);
                    textView.setClickable(true);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_close, 0);
                    textView.setClickable(false);
                }
                holderView.contentLayout.addView(textView);
            }
        }
        //添加附件
        if (!CollectionUtils.isEmpty(chapter.getChapterAttachs())) {
            // Same row building as for videos, but for attachments; they are added after all
            // videos, so they always appear below them.
            for (int i = 0; i < chapter.getChapterAttachs().size(); i++) {
                TextView textView = new TextView(mActivity);
                int ll = 80;
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ll));
                textView.setBackground(mActivity.getResources().getDrawable(R.drawable.main_btn));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(15,0,0,0);
                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                textView.setText(chapter.getChapterAttachs().get(i).getFileName());
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(chapter.getChapterAttachs().get(finalI).getFileName(), chapter.getChapterAttachs().get(finalI).getUrl(), chapter.getChapterAttachs().get(finalI).getChapterId());
                    }
                });
                // The lock state comes from the chapter, so all videos and attachments of one
                // chapter are locked or unlocked together.
                if (chapter.getIsLock() == 0) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_open, 0);
                    textView.setClickable(true);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_close, 0);
                    textView.setClickable(false);
                }
                holderView.contentLayout.addView(textView);
            }
        }
    }

    static class ChapterViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout contentLayout;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_chapter_title);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_chapter_content);
        }
    }

    /**
     * Receives the file name, URL and chapter id of the tapped video or attachment.
     */
    public interface ChapterClickListener {
        void onItemClick(String title, String path, int chapterId);
    }
}
