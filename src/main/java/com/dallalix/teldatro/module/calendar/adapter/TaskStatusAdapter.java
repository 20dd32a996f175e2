/*
 * Lists TaskUserCommentVo entries, each holding a status change on a task with optional pictures,
 * text and a creation time. The constructor loads status names and colors from resource arrays
 * once. onCreateViewHolder inflates a view_task_status row into a StatusHolder, and
 * bindStatusHolder fills it from the comment at that position. The picture count decides the
 * display: none hides both image views, one goes into a single image loaded by Glide, and more go
 * into a grid built by loadPicGrid. Tapping a picture opens an image viewer, through
 * openImageDetail with a scale-up animation or through IntentLauncher for the grid.
 */
package com.dallalix.teldatro.module.calendar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ImageClickListener;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.module.calendar.model.TaskAttach;
import com.dallalix.teldatro.module.calendar.model.TaskUserCommentVo;
import com.dallalix.teldatro.ui.activity.ImageDetailViewActivity;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleImageView;
import com.teldatro.framework.utils.CollectionUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TaskStatusAdapter extends BaseRecyclerAdapter<TaskUserCommentVo>
{

    /**
     * Cap on the pictures placed in a comment's grid; with 35 pictures, only the first 30 are
     * shown.
     */
    private static final int MAX_IMAGE_COUNT = 30;

    private Activity activity;

    private String[] statusNames;

    private TypedArray statusColors;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createStatusHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because createStatusHolder is the only holder factory, whatever the view
        // type.
        bindStatusHolder((StatusHolder)holder, position);
    }

    public TaskStatusAdapter(Activity act)
    {
        super(act);
        this.activity = act;
        // The status arrays are read only at indexes 2 and 3, so both need at least four entries.
        // getColor falls back to 0 when an entry holds no color.
        statusNames = act.getResources().getStringArray(R.array.task_detail_status);
        statusColors = act.getResources().obtainTypedArray(R.array.task_detail_status_color);
    }


    public StatusHolder createStatusHolder(ViewGroup parent, int viewType)
    {
        View mHolder = LayoutInflater.from(mActivity).inflate(R.layout.view_task_status, parent, false);
        return new StatusHolder(mHolder);
    }


    public void bindStatusHolder(final StatusHolder holder, final int position)
    {

        final TaskUserCommentVo comment = mList.get(position);
        if (comment != null)
        {

            // The picture count picks the layout. Each branch sets the visibility of both image
            // views because holders are recycled.
            if (CollectionUtils.isEmpty(comment.getPicUrls()))
            {
                holder.mGrid.setVisibility(View.GONE);
                holder.mSingle.setVisibility(View.GONE);
            }else if(comment.getPicUrls().size() == 1)
            {
                holder.mGrid.setVisibility(View.GONE);
                holder.mSingle.setVisibility(View.VISIBLE);
                // centerCrop fills the single image view, cropping the picture to the view's
                // bounds.
                com.bumptech.glide.Glide.with(activity).load(comment.getPicUrls().get(0)).centerCrop().into(holder.mSingle);   
                
                holder.mSingle.setOnClickListener(new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        // Each tap builds a one-element list from the first picture URL and opens
                        // it at index 0.
                        List<PicBo> picboList = new ArrayList<PicBo>();
                        picboList.add(new PicBo(comment.getPicUrls().get(0)));
                        openImageDetail(0, picboList, holder.mSingle);
                    }
                });
            }else
            {
                holder.mGrid.setVisibility(View.VISIBLE);
                holder.mSingle.setVisibility(View.GONE);
                
                loadPicGrid(comment, holder);
            }


            if (!StringUtils.isEmpty(comment.getContent()))
            {
                holder.mContent.setText(comment.getContent());

            }else
            {
                // The text is cleared rather than left alone, so a recycled row does not show the
                // previous comment's text.
                holder.mContent.setText("");
            }

            // The color depends on the transition. 1 to 2 and 2 to 3 use entries 2 and 3 of the
            // status arrays, and 2 to 1 uses red. Any other pair keeps the color from the previous
            // binding.
            if (comment.getLastStatus() == 1 && comment.getNewStatus() == 2)
            {
                holder.mStatus.setText(statusNames[2]);
                holder.mStatus.setTextColor(statusColors.getColor(2, 0));
            }
            else if (comment.getLastStatus() == 2 && comment.getNewStatus() == 1)
            {
                holder.mStatus.setText(activity.getResources().getString(R.string.task_status_denied));
                holder.mStatus.setTextColor(activity.getResources().getColor(R.color.task_red));
            }
            else if (comment.getLastStatus() == 2 && comment.getNewStatus() == 3)
            {
                holder.mStatus.setText(statusNames[3]);
                holder.mStatus.setTextColor(statusColors.getColor(3, 0));
            }
            

            // The status text shown is the comment's status-change content.
            holder.mStatus.setText(comment.getStatusChangeContent());
            SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            
            
            // Formatted as year-month-day followed by 24-hour time with seconds.
            holder.mTime.setText(format.format(comment.getCreateTime()));
        }
    }


    public class StatusHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.task_status_grid) WorkCircleGridView mGrid;

        @Bind(R.id.task_status_one_image_only) ImageView mSingle;

        @Bind(R.id.view_task_status) TextView mStatus;

        @Bind(R.id.view_task_time) TextView mTime;

        @Bind(R.id.view_task_content) TextView mContent;

        public StatusHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    private void loadPicGrid(TaskUserCommentVo comment, StatusHolder holder)
    {
        ArrayList<WorkCircleImageView> imageList = new ArrayList<WorkCircleImageView>();
        final List<PicBo> picBos = new ArrayList<PicBo>();
        for (TaskAttach sw : comment.getTaskAttach())
        {
            picBos.add(new PicBo(sw));
        }
        // Three columns by default, and two when there are exactly two or four pictures. So four
        // pictures fill two rows of two instead of three and one, while five stay at three
        // columns.
        int column = 3;
        if (picBos.size() == 4 || picBos.size() == 2)
        {
            column = 2;
        }

        holder.mGrid.initGridView(activity,
                ScreenUtils.getGridItemSize(activity, column, 200),
                imageList,
                null,
                MAX_IMAGE_COUNT,
                column,
                true, 0,
                false);
        
        // Only the grid display is capped; the tap listener below still indexes the full picBos
        // list.
        if(picBos.size() > MAX_IMAGE_COUNT)
        {
            holder.mGrid.initImages(picBos.subList(0, MAX_IMAGE_COUNT)); 
        }else
        {
            holder.mGrid.initImages(picBos);    
        }

        holder.mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                IntentLauncher.showImages(activity, view, picBos, true, position);
            }
        });
    }
    
    /**
     * Forwards a picture tap to openImageDetail with the same position, list and view.
     */
    private ImageClickListener imageClickListener = new ImageClickListener()
    {
        
        @Override
        public void OnImageClicked(int position, List<PicBo> picboList, View view)
        {
            openImageDetail(position, picboList, view);
        }
    };
    
    
    private void openImageDetail(int position, List<PicBo> picboList, View view)
    {
        // The scale-up animation starts from the tapped view's whole area, from its top-left
        // corner to its full width and height.
        ActivityOptionsCompat option =  ActivityOptionsCompat.makeScaleUpAnimation(view,
                0,0,
                view.getWidth(), view.getHeight());
        Intent intent = new Intent(activity, ImageDetailViewActivity.class);

        Bundle bundle = new Bundle();

        // The cast requires the list object to be serializable; the single-image path passes an
        // ArrayList, which is. The list goes under IMAGE_DETAIL_VIEWS and the start index under
        // CURRENT_INDEX.
        bundle.putSerializable("IMAGE_DETAIL_VIEWS", (Serializable)picboList);

        intent.putExtra("CURRENT_INDEX", position);

        intent.putExtras(bundle);
        // The options bundle carries the scale-up animation to the started activity.
        activity.startActivity(intent, option.toBundle());
    }
    
}
