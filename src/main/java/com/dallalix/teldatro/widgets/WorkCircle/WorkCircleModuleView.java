/*
 * Builds one handover module as a titled list of child rows, creating a WorkCircleSubModuleView or
 * a WorkCircleSubMissionView for each child of the given sub-item depending on the module type.
 * Sub-module rows get an image grid configured with the image size, per-row and maximum counts,
 * listeners and module index. Row events go through clickListener, which forwards them unchanged
 * to the outer HandoverItemListener, and grid taps go to the HandoverImageListener. Callers later
 * read text with getContent and collect pictures with initUploadData.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.HandoverImageListener;
import com.dallalix.teldatro.callback.HandoverItemListener;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.handover.HandoverBookMoudle;
import com.dallalix.teldatro.model.handover.HandoverBookSubItemBo;
import com.dallalix.teldatro.model.handover.PicBo;

import java.util.ArrayList;
import java.util.List;

public class WorkCircleModuleView extends LinearLayout{

    @Bind(R.id.handover_module_title)
    TextView mTitle;

    @Bind(R.id.handover_module_sub_layout)
    LinearLayout mSubItemLayout;

    private Context context;

    private HandoverBookSubItemBo handoverBookSubItemBo;
    private HandoverBookMoudle handoverBookMoudle;
    private HandoverItemListener subItemClickListener;
    private HandoverImageListener gridViewClickListener;

    /**
     * singleImageSize, IMAGE_PER_ROW and MAX_PIC_NUM are passed through unchanged to each
     * sub-module grid in initViews.
     */
    private int singleImageSize;
    private boolean readMode;
    private int userId;
    private int IMAGE_PER_ROW;
    private int MAX_PIC_NUM;
    /**
     * Image total shared by every grid; imageCountChanged updates it after construction.
     */
    private int totalImageSize;

    // 任务列表
    private List<WorkCircleSubMissionView> missionViews = new ArrayList<>();
    // 模块列表
    private List<WorkCircleSubModuleView> moduleViews = new ArrayList<>();

    // 模块类型为任务
    private static final int TYPE_MISSION = 1;

    // 模块类型为模块
    private static final int TYPE_MODULE = 0;

    // 模块标识
    private int moduleViewIndex = -1;

    public WorkCircleModuleView(Context context,HandoverBookMoudle handoverBookMoudle,int singleImageSize, int IMAGE_PER_ROW, int MAX_PIC_NUM, HandoverImageListener gridViewClickListener, HandoverBookSubItemBo handoverBookSubItemBo, HandoverItemListener subItemClickListener, boolean readMode ,int userId,int totalImageSize,int index) {

        super(context);

        this.context = context;

        this.totalImageSize = totalImageSize;

        this.handoverBookMoudle = handoverBookMoudle;

        this.handoverBookSubItemBo = handoverBookSubItemBo;

        this.subItemClickListener = subItemClickListener;

        this.singleImageSize = singleImageSize;

        this.IMAGE_PER_ROW = IMAGE_PER_ROW;

        this.MAX_PIC_NUM = MAX_PIC_NUM;

        this.readMode = readMode;

        this.userId = userId;

        this.gridViewClickListener = gridViewClickListener;

        this.moduleViewIndex = index;

        // initViews reads every field assigned above, so all the assignments must come before it.
        initViews();

        addEvents();
    }



    private void initViews() {
        View.inflate(context,R.layout.view_handover_module,this);
        ButterKnife.bind(this);

        // Cleared so the lists hold only the rows added to mSubItemLayout in this pass.
        missionViews.clear();
        moduleViews.clear();

        //先在此处做简单的判断,根据不同的View设计不同的状态
        for (int index = 0; index < handoverBookSubItemBo.getChilds().size(); index++) {
            // The module type is read on every pass but is the same for all children, so a module
            // holds only one kind of row; a type other than 0 or 1 adds no row.
            switch (handoverBookMoudle.getMoudleType()){
                case TYPE_MODULE:
                    //模块
                    List<WorkCircleImageView> imageViews = new ArrayList<>();

                    WorkCircleSubModuleView subModuleView = new WorkCircleSubModuleView(context,clickListener, handoverBookSubItemBo.getChilds().get(index),index,readMode,moduleViewIndex);
                    //重新初始化gridview
                    subModuleView.getmGridView().initGridView(context,singleImageSize,imageViews,gridViewClickListener,MAX_PIC_NUM,IMAGE_PER_ROW,readMode,userId,false);
                    // The grid starts from an empty image list and is then given its sub-module,
                    // child index and the shared image total, with video and GIF selection
                    // enabled.
                    subModuleView.getmGridView().showLayoutOnlyHasAdd();

                    subModuleView.getmGridView().setSubModule(moduleViewIndex,clickListener);
                    subModuleView.getmGridView().setIndex(index);
                    subModuleView.getmGridView().setTotalImageSize(totalImageSize);
                    subModuleView.getmGridView().setEnableVideoSelect(true);
                    subModuleView.getmGridView().setEnableVideoGif(true);
                    // Final copy so the anonymous click handler can reach this child's grid.
                    final WorkCircleSubModuleView finalSubModuleView = subModuleView;

                    subModuleView.getmGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Taps on resource cells are ignored; other taps pass the grid's
                            // images, the tapped position, the grid's child index and this
                            // module's index.
                            if(!finalSubModuleView.getmGridView().isResource(i)){
                                gridViewClickListener.onImageClicked(finalSubModuleView.getmGridView().getImages(),i,view,finalSubModuleView.getmGridView().getIndex(),moduleViewIndex);
                            }
                        }
                    });

                    moduleViews.add(subModuleView);
                    mSubItemLayout.addView(subModuleView);
                    // Content and images are filled in after the row has been added to the layout.
                    subModuleView.setContentAndImages();
                    break;
                case TYPE_MISSION:
                    WorkCircleSubMissionView subMissionView = new WorkCircleSubMissionView(context,clickListener, this.handoverBookSubItemBo.getChilds().get(index),index,moduleViewIndex);
                    missionViews.add(subMissionView);
                    mSubItemLayout.addView(subMissionView);
                    break;
            }
        }

        // Only the last row of each kind gets the last-row divider; an empty list is skipped.
        if(moduleViews.size()>0){
            moduleViews.get(moduleViews.size()-1).setLastDivider();
        }
        if(missionViews.size()>0){
            missionViews.get(missionViews.size()-1).setLastDivider();
        }
    }

    /**
     * Pushes the new total to every sub-module grid; mission rows have no grid and are left alone.
     */
    public void imageCountChanged(int totalImageSize){
        for(WorkCircleSubModuleView subModuleView : moduleViews){
            subModuleView.getmGridView().setTotalImageSize(totalImageSize);
        }
    }

    private void addEvents() {

    }

    /**
     * Passes every row event straight to subItemClickListener with the same arguments, so all rows
     * share one listener owned by this view.
     */
    private HandoverItemListener clickListener = new HandoverItemListener() {
        @Override
        public void OnAtPersonClick(int moduleViewIndex, boolean isContent, int index, boolean isEnd) {
            //@人监听
            subItemClickListener.OnAtPersonClick(moduleViewIndex,isContent,index,isEnd);
        }

        @Override
        public void OnCameraClick(int index, int subItemIndex) {
            // 拍摄
            subItemClickListener.OnCameraClick(index,subItemIndex);
        }

        @Override
        public void OnCalendarClick(int index, View view, int subItemIndex) {
            // 日期选择事件
            subItemClickListener.OnCalendarClick(index, view,subItemIndex);
        }

        @Override
        public void OnDeleteClick(int index, View view, int subItemIndex) {
            //删除
            subItemClickListener.OnDeleteClick(index, view,subItemIndex);
        }

        @Override
        public void OnImageClicked(List<PicBo> images, int index, View v, int subItemIndex) {
            //点击图片的监听
            subItemClickListener.OnImageClicked(images,index,v,subItemIndex);
        }
    };

    public List<WorkCircleSubMissionView> getMissionViews() {
        return missionViews;
    }

    /**
     * Replaces the list used by initUploadData without changing the rows shown in mSubItemLayout.
     */
    public void setMissionViews(List<WorkCircleSubMissionView> missionViews) {
        this.missionViews = missionViews;
    }

    public List<WorkCircleSubModuleView> getModuleViews() {
        return moduleViews;
    }

    /**
     * Replaces the list used by getContent, initUploadData and imageCountChanged without changing
     * the rows shown in mSubItemLayout.
     */
    public void setModuleViews(List<WorkCircleSubModuleView> moduleViews) {
        this.moduleViews = moduleViews;
    }

    /**
     * Joins the non-blank text of each sub-module row, each followed by a newline; mission rows
     * are not included. Example: rows with "a" and "b" give "a\nb\n", and no rows give an empty
     * string.
     */
    public String getContent() {
        StringBuilder stringBuilder = new StringBuilder();
        for(WorkCircleSubModuleView subModuleView : moduleViews){
            if(!StringUtils.isBlank(subModuleView.getContent())){
                stringBuilder.append(subModuleView.getContent());
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Checks every mission row first, passing isCheck, and returns null at the first one that
     * fails, before any pictures are gathered. Otherwise it returns one picture list per
     * sub-module row in row order, or an empty list when there are no such rows.
     */
    public List<List<PicBo>> initUploadData(boolean isCheck){

        List<List<PicBo>> list = new ArrayList<>();

        //任务判空
        for(WorkCircleSubMissionView subMissionView : missionViews){
            if(!subMissionView.initUploadData(isCheck)){
                return null;
            }
        }

        for(WorkCircleSubModuleView subModuleView : moduleViews){
            list.add(subModuleView.initUploadData());
        }
        return list;
    }
}
