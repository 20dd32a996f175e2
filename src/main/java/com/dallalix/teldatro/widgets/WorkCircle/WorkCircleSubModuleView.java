/*
 * Shows one numbered sub-item of a handover form in either read or edit mode. In read mode it
 * shows the stored text with links and a read-style title. In edit mode it shows an input field, a
 * camera button that opens the grid's picture dialog and an image grid. The constructor inflates
 * and binds the views, then attaches the listeners. Callers then use setContentAndImages or
 * setImageViews to fill the row. initUploadData copies the typed text and the grid images back
 * into the HandoverBookSubItemBo. Clicks go to the HandoverItemListener together with this row's
 * index or module index.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.HandoverItemListener;
import com.dallalix.teldatro.callback.ImageClickListener;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.handover.HandoverBookSubItemBo;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.widgets.ScrollEditText;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作圈-------- 交接事宜内容视图
 */
public class WorkCircleSubModuleView extends LinearLayout {
    /**
     * The watcher only shows a toast when the text length equals this value; this class sets no
     * limit on input itself.
     */
    private static final int MAX_INPUT_LENGTH = 500;
    private Context context;
    private HandoverItemListener clickListener;
    private HandoverBookSubItemBo subItemBo;
    private int index;
    private boolean readMode = false;

    @Bind(R.id.handover_sub_module_divider)
    View mDivider;
    @Bind(R.id.handover_sub_module_divider_read)
    View mReadDivider;
    @Bind(R.id.handover_sub_module_camera)
    ImageView mCamera;
    @Bind(R.id.handover_sub_module_title)
    TextView mTitle;
    @Bind(R.id.handover_sub_module_title_read)
    TextView mReadTitle;
    @Bind(R.id.handover_sub_module_content)
    ScrollEditText mContent;
    @Bind(R.id.handover_sub_module_gridview)
    WorkCircleGridView mGridView;
    @Bind(R.id.handover_sub_module_content_text)
    TextView mContentText;

    private int moduleViewIndex = 0;

    /**
     * initView must run before addEvent because addEvent attaches listeners to views that binding
     * sets up.
     */
    public WorkCircleSubModuleView(Context context, HandoverItemListener clickListener, HandoverBookSubItemBo subItemBo, int index, boolean readMode, int moduleViewIndex) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        this.subItemBo = subItemBo;
        this.index = index;
        this.readMode = readMode;
        this.moduleViewIndex = moduleViewIndex;
        initView();
        addEvent();
    }

    private void initView() {
        inflate(context, R.layout.item_handover_module, this);
        ButterKnife.bind(this);
        // A null hasPic leaves the camera visible; only an explicit 0 hides it.
        if (subItemBo.getHasPic() != null && subItemBo.getHasPic() == 0) {
            mCamera.setVisibility(GONE);
        }
        // Read mode hides the editor and camera and shows the plain text and read title and
        // divider instead.
        if (readMode) {//查看模式
            mCamera.setVisibility(GONE);
            mContentText.setVisibility(VISIBLE);
            mContent.setVisibility(GONE);
            mReadTitle.setVisibility(VISIBLE);
            mReadDivider.setVisibility(VISIBLE);
            mTitle.setVisibility(GONE);
            mReadTitle.setText((index + 1) + "、" + subItemBo.getConfName());
            if (!StringUtils.isEmpty((CharSequence) subItemBo.getContent())) {
                // Web links are turned on only when the item reports a regular expression; email
                // addresses and phone numbers are always linked.
                if(subItemBo.isHasRegularExpresstion()){
                    mContentText.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
                }
                else {
                    mContentText.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
                }
                mContentText.setText(subItemBo.getContent().trim());
            }
        } else {
            mTitle.setVisibility(VISIBLE);
            mTitle.setText((index + 1) + "、" + subItemBo.getConfName());
        }
    }

    /**
     * Fills the edit views from the stored item. A blank text or an empty picture list leaves the
     * matching view unchanged.
     */
    public void setContentAndImages() {
        if (!StringUtils.isBlank(subItemBo.getContent())) {
            mContent.setText(subItemBo.getContent());
        }
        if (!CollectionUtils.isEmpty(subItemBo.getShowPics())) {
            mGridView.initImages(subItemBo.getShowPics());
        }
    }

    private void addEvent() {
        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGridView.showGetPicDialog(clickListener, index, moduleViewIndex);
            }
        });

        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check is for equality, so the toast fires when the text reaches exactly 500
                // characters.
                if (s.toString().length() == MAX_INPUT_LENGTH) {
                    ToastUtils.showToast(context, context.getString(R.string.handover_input_work_limit));
                }
            }
        });
    }

    // 拼接标题和内容
    public String getContent() {
        // For the name "Task" and the text "done", this returns "Task\ndone"; an empty editor
        // gives "".
        if (!StringUtils.isEmpty((CharSequence) mContent.getText().toString())) {
            StringBuilder builder = new StringBuilder();
            builder.append(subItemBo.getConfName());
            builder.append("\n");
            builder.append(mContent.getText().toString());
            return builder.toString();
        }
        return "";
    }

    //整理作业内容 和 图片
    public List<PicBo> initUploadData() {
        // The text is trimmed, and showPics is replaced with a new list filled from the grid. The
        // returned list is the same list the item now holds.
        subItemBo.setContent(mContent.getText().toString().trim());
        subItemBo.setShowPics(new ArrayList<PicBo>());
        List<PicBo> images = mGridView.getImages();
        for (PicBo picBo : images) {
            subItemBo.getShowPics().add(picBo);
        }
        return subItemBo.getShowPics();
    }

    //展示上传的图片
    public void setImageViews(final List<PicBo> picBos) {
        if (!CollectionUtils.isEmpty(picBos)) {
            List<WorkCircleImageView> mAddedViews = new ArrayList<>();
            // The column count is 2 when the list holds 4 or 2 views and 3 otherwise. It sets the
            // cell width through calculateItemWidth.
            int column = mAddedViews.size() == 4 ? 2 : 3;
            if (column != 2) {
                column = mAddedViews.size() == 2 ? 2 : 3;
            }
            mGridView.initGridView(context, ScreenUtils.calculateItemWidth(context, column, 200), mAddedViews, null, 12, column, true, 0, false);
            mGridView.initImages(picBos);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row's index is sent together with the tapped position.
                    clickListener.OnImageClicked(picBos, position, view, index);
                }
            });
        }
    }

    /**
     * In read mode the last row's divider is recoloured; in edit mode it is hidden.
     */
    public void setLastDivider() {
        if (readMode) {
            mReadDivider.setBackgroundColor(context.getResources().getColor(R.color.message_orange));
        } else {
            mDivider.setVisibility(GONE);
        }
    }

    /**
     * Adapts ImageClickListener to HandoverItemListener: it reorders the arguments and passes
     * moduleViewIndex instead of the row index.
     */
    private ImageClickListener onNineGridClickedListener = new ImageClickListener() {
        @Override
        public void OnImageClicked(int index, List<PicBo> picBos, View view) {
            clickListener.OnImageClicked(picBos, index, view, moduleViewIndex);
        }
    };

    public WorkCircleGridView getmGridView() {
        return mGridView;
    }
}
