/*
 * Shows a RecyclerView list of TaskVo items, one inflated item_task_list_new row per task.
 * onCreateViewHolder builds a TaskHolder whose fields are bound from the row, and onBindViewHolder
 * passes it to bindTaskHolder. bindTaskHolder sets the indicator color, period label, dates,
 * priority, expiry badge, name, image previews, remark, last operation and status from the task at
 * that position. Because holders are recycled, most branches set a view both ways, visible or gone
 * and text or empty. Rows with attachments get a grid of at most three previews from
 * loadPreviewImages. Row taps go to the TaskListView passed in, along with the bound position.
 */
package com.dallalix.teldatro.module.calendar.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.HandoverImageListener;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.module.calendar.view.TaskListView;
import com.dallalix.teldatro.module.calendar.model.TaskAttach;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleImageView;
import com.dallalix.teldatro.widgets.problem.RoundStokeTextView;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskListAdapter extends BaseRecyclerAdapter<TaskVo>
{

    /**
     * Upper limit on preview images per row, also passed to the grid setup twice. With five
     * attachments, only the first three are shown.
     */
    public static final int MAX_PREVIEW_IMAGES = 3;

    
    /**
     * Receives onItemClick with the row position when a row's inner layout is tapped.
     */
    private TaskListView listener;

    /**
     * Chooses how periodic tasks are shown. The value 0 shows the period time with up to two
     * remark lines; any other value shows a fixed looping label with one remark line.
     */
    private int viewMode;

    private List<SwipeItemLayout> swipeItems=new ArrayList<SwipeItemLayout>();

    private boolean editMode=false;

    private boolean flagOption=false;
    
    /**
     * The second argument is stored as the row-tap receiver, and flagOption keeps its default of
     * false with this constructor.
     */
    public TaskListAdapter(Activity act, TaskListView imageListener, int viewMode)
    {
        super(act);
        this.listener = imageListener;
        this.viewMode=viewMode;

    }

    /**
     * Runs the three-argument constructor first, then records flagOption.
     */
    public TaskListAdapter(Activity act, TaskListView imageListener, int viewMode,boolean flagOption)
    {
       this(act,imageListener,viewMode);
       this.flagOption=flagOption;
    }
    
    
    /**
     * @return the editMode
     */
    public boolean getEditMode()
    {
        return editMode;
    }

    /**
     * @param editMode the editMode to set
     */
    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
    }

     @Override
     public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
     {
     
         return createTaskHolder(parent, viewType);
     }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {

        // The cast holds because onCreateViewHolder only ever creates TaskHolder instances,
        // whatever the view type.
        bindTaskHolder((TaskHolder) holder, position);

    }


     /**
      * viewType is ignored, so every row uses the same layout. Inflating with attachToRoot false
      * leaves adding the view to the RecyclerView.
      */
     public TaskHolder createTaskHolder(ViewGroup parent, int viewType)
     {
         View mHolder = LayoutInflater.from(mActivity).inflate(R.layout.item_task_list_new, parent, false);
         return new TaskHolder(mHolder);
     }

    /**
     * Render List View
     * 
     * @param holder
     * @param position
     */
    public void bindTaskHolder(TaskHolder holder, final int position)
    {


        // A null entry skips every step below, so the holder keeps whatever its previous binding
        // showed.
        final TaskVo task = mList.get(position);
        if (task != null)
        {
            // Any exception in the steps below is logged and the remaining steps are skipped, so
            // those views keep their previous content. One example is a start or end time that
            // Long.valueOf cannot parse.
            try
            {
                // Null and 0 give the blue indicator and 1 gives yellow. Any other value leaves
                // the color from this holder's previous binding.
                if(task.getTaskCreateType() == null){
                    holder.mIndicator.setBackgroundColor(mActivity.getResources().getColor(R.color.task_status_blue));
                }else if (task.getTaskCreateType()==0)
                {
                    holder.mIndicator.setBackgroundColor(mActivity.getResources().getColor(R.color.task_status_blue));
                }else if (task.getTaskCreateType()==1) {
                    holder.mIndicator.setBackgroundColor(mActivity.getResources().getColor(R.color.task_status_yellow));
                }
                
                // looper type define
                if (task.getIsPeriod()!=null&&task.getIsPeriod() == 1)
                {
                    // The user text and max lines are only set for periodic tasks. Non-periodic
                    // rows clear the user text and restore the layout's remark line limit.
                    if(viewMode==0){
                        holder.mContent.setMaxLines(2);
                        // When the period time is null, the user text is not touched here and
                        // keeps its previous value.
                        if(task.getThisPeriodTime()!=null){
                            holder.mUser.setText(task.getThisPeriodTime());
                        }
                    }else{
                        holder.mContent.setMaxLines(1);
                        holder.mUser.setText(mActivity.getString(R.string.task_looper));
                    }
                }else{
                    holder.mUser.setText("");
                    // defaultContentMaxLines is the layout's own limit, read when the holder was
                    // created. Restoring it here undoes the one- or two-line limit left by a
                    // periodic task that used this holder before.
                    holder.mContent.setMaxLines(holder.defaultContentMaxLines);
                }

                
                // The date row is shown only when both times are non-empty. Each time is read as
                // milliseconds since the epoch and formatted with the same pattern.
                if (!StringUtils.isEmpty(task.getStartTime()) && !StringUtils.isEmpty(task.getEndTime()))
                {
                    holder.llBeginAndEndDate.setVisibility(View.VISIBLE);
                    holder.mTimeStart.setText(DateUtils.getFormat(DateUtils.DateFormatPattern.MM_DD_HH_MM_CN.getPattern()).format(new Date(Long.valueOf(task.getStartTime()))));
                    holder.mTimeEnd.setText(DateUtils.getFormat(DateUtils.DateFormatPattern.MM_DD_HH_MM_CN.getPattern()).format(new Date(Long.valueOf(task.getEndTime()))));
                }else
                {
                    holder.llBeginAndEndDate.setVisibility(View.GONE);
                }

                if (task.getImportance()==null)
                {
                    holder.mPriority.setVisibility(View.GONE);
                    // Resetting the image to resource 0 keeps a recycled holder from carrying an
                    // old icon.
                    holder.mPriority.setImageResource(0);
                }else
                {
                    holder.mPriority.setVisibility(View.VISIBLE);
                    
                    // The value 0 keeps the view visible with no image, and 1 and 2 pick the two
                    // icons. Other values keep the previous image.
                    if(task.getImportance()==0)
                    {
                        holder.mPriority.setImageResource(0);
                    }else if(task.getImportance()==1){
                        holder.mPriority.setImageResource(R.drawable.rw_ico_important);
                    }else if(task.getImportance()==2){
                        holder.mPriority.setImageResource(R.drawable.rw_ico_veryimportant);
                    }
                }


                // Only the value 1 shows the expired badge; null or any other value hides it.
                if(task.getIsExpired()!=null && task.getIsExpired()==1){
                    holder.tvRoundExpired.setVisibility(View.VISIBLE);
                }else{
                    holder.tvRoundExpired.setVisibility(View.GONE);
                }


                holder.mName.setText(task.getTaskName());

                // The grid is shown and refilled only when the task has at least one attachment;
                // otherwise it is hidden.
                if (!CollectionUtils.isEmpty(task.getTaskAttach()))
                {
                    holder.mGrid.setVisibility(View.VISIBLE);
                    loadPreviewImages(task, holder, position);
                }else
                {
                    holder.mGrid.setVisibility(View.GONE);
                }


                
                // An empty remark hides the content view instead of clearing its text.
                if(!StringUtils.isEmpty(task.getRemark())){
                    holder.mContent.setVisibility(View.VISIBLE);
                    holder.mContent.setText(task.getRemark());
                }else{
                    holder.mContent.setVisibility(View.GONE);
                }


                //设置最后操作以及状态
                if(!StringUtils.isBlank(task.getLastExecutorName())&&!StringUtils.isBlank(task.getLastExecuteOperation()) ){
                    // Reached only when both name and operation are non-blank. A name A and an
                    // operation B show as "A  B", with two spaces between them.
                    holder.tvLastOperation.setText(task.getLastExecutorName()+"  "+task.getLastExecuteOperation());

                }else{
                    holder.tvLastOperation.setText("");
                }
                // Statuses 0 to 3 each set a label and a color. Null or any other value leaves the
                // status text and color from the previous binding.
                if(task.getTaskStatus()!=null){
                    if(task.getTaskStatus()==0){
                        holder.tvLastStatus.setText(mActivity.getResources().getString(R.string.task_status_waitting));
                        holder.tvLastStatus.setTextColor(mActivity.getResources().getColor(R.color.text_gray));

                    }else if(task.getTaskStatus()==1){
                        holder.tvLastStatus.setText(mActivity.getResources().getString(R.string.task_status_executing));
                        holder.tvLastStatus.setTextColor(mActivity.getResources().getColor(R.color.blue));
                    }else if(task.getTaskStatus()==2){
                        holder.tvLastStatus.setText(mActivity.getResources().getString(R.string.task_status_inspecting));
                        holder.tvLastStatus.setTextColor(mActivity.getResources().getColor(R.color.main_text_yellow_color));
                    }
                    else if(task.getTaskStatus()==3){
                        holder.tvLastStatus.setText(mActivity.getResources().getString(R.string.task_status_finished));
                        holder.tvLastStatus.setTextColor(mActivity.getResources().getColor(R.color.green));
                    }
                
                }
                
               

               // The tap listener is replaced on every bind and captures the position passed to
               // this call, which is what onItemClick receives.
               holder.llRoot.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        listener.onItemClick(position);
                    }
                });

            }
            catch (Exception e)
            {
                Log.e("SHAWN", e.toString());
            }

        }

    }
    
    /**
     * Handle pictures grid view data
     * 
     * @param task
     * @param holder
     * @param position
     */
    private void loadPreviewImages(TaskVo task, TaskHolder holder, final int position)
    {
        // Each attachment is wrapped as a PicBo. The full list, not only the part shown, is what a
        // later tap opens.
        final List<PicBo> picBos = new ArrayList<PicBo>();
        for(int i = 0 ; i < task.getTaskAttach().size() ; i++)
        {
            picBos.add(new PicBo(task.getTaskAttach().get(i)));
        }
        
        // imageList starts empty and goes to the grid setup below. The setup also gets an item
        // size computed from MAX_PREVIEW_IMAGES and 200, and a listener whose three callbacks do
        // nothing.
        ArrayList<WorkCircleImageView> imageList = new ArrayList<WorkCircleImageView>();
        // init grid view
        holder.mGrid.initGridView(mActivity,
                ScreenUtils.getGridItemSize(mActivity, MAX_PREVIEW_IMAGES, 200),
                imageList,
                new HandoverImageListener()
                {
                    @Override
                    public void OnImageSizeChange(boolean isSquare)
                    {
                        
                    }
                    
                    @Override
                    public void onImageClicked(List<PicBo> picboList, int position, View view, int operator, @Nullable int operateType)
                    {
                        
                    }
                    
                    @Override
                    public void onCameraRequest(int type)
                    {
                        
                    }
                }, MAX_PREVIEW_IMAGES, MAX_PREVIEW_IMAGES, true, 0, false);
        
        // subList gives the first three entries; with five attachments, the grid gets entries 0 to
        // 2.
        if(picBos.size() > MAX_PREVIEW_IMAGES)
        {
            holder.mGrid.initImages(picBos.subList(0, MAX_PREVIEW_IMAGES));
        }else
        {
            holder.mGrid.initImages(picBos);
        }

        // The grid's position indexes picBos directly. Tapping the third of five previews opens
        // the image viewer at index 2, with all five images in the list.
        holder.mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                IntentLauncher.showImages(mActivity, view, picBos, true, position);
            }
        });
    }



    class TaskHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.item_task_user) TextView mUser;

        @Bind(R.id.item_task_name) TextView mName;

        @Bind(R.id.item_task_indicator) View mIndicator;

        @Bind(R.id.item_task_time_start) TextView mTimeStart;

        @Bind(R.id.item_task_time_end) TextView mTimeEnd;

        @Bind(R.id.item_task_content) TextView mContent;

        @Bind(R.id.item_task_grid) WorkCircleGridView mGrid;

        @Bind(R.id.item_task_priority) ImageView mPriority;

        @Bind(R.id.item_task_list_inner_layout) LinearLayout llRoot;

        @Bind(R.id.item_task_date) LinearLayout llBeginAndEndDate;

        @Bind(R.id.item_task_expired) RoundStokeTextView tvRoundExpired;

        @Bind(R.id.item_task_tv_lasted_operation) TextView tvLastOperation;

        @Bind(R.id.item_task_tv_lasted_status) TextView tvLastStatus;

        final int defaultContentMaxLines;
        public TaskHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read once from the freshly inflated layout, after binding and before any bind
            // changes it, so bindTaskHolder can restore the limit for non-periodic rows.
            defaultContentMaxLines = mContent.getMaxLines();
        }
    }
    
    /**
     * Returns the display time of the last task in the list. On an empty list the index is -1,
     * which List.get rejects with an IndexOutOfBoundsException.
     */
    public String getLastDisplayTime()
    {
        return mList.get(mList.size() - 1).getDisplayTime();
    }
}
