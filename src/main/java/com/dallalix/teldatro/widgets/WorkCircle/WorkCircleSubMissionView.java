/*
 * Shows one numbered sub-item of a handover form and gathers the user's choice for it. Depending
 * on the item's content type, it shows a person picker (an approver or executors) or a date field,
 * and it hands clicks to a HandoverItemListener together with this row's index and module index.
 * Callers fill the list returned by getUsers, or call setChecker or setSelectedAll, then call
 * appendAtPersons to refresh the label. initUploadData then copies the choice back into the
 * HandoverBookSubItemBo before it is sent.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.HandoverItemListener;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.handover.HandoverBookSubItemBo;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作圈-------- 交接事宜视图
 */
public class WorkCircleSubMissionView extends LinearLayout {

    /**
     * Content type codes, compared against getContentType in both initView and initUploadData.
     */
    private static final int TEXT = 0, PERSON = 1, DEPARTMENT = 2, DATE = 3;
    /**
     * Executors chosen for this row; callers change this list through getUsers, and
     * appendAtPersons and initUploadData read it.
     */
    private List<User> users = new ArrayList<User>();
    private User checker;
    /**
     * Set to true in initView only for a PERSON item whose isMulti is 0; it picks the approver
     * path in initUploadData and the operRole value.
     */
    private boolean isChecker = false;
    private Context context;
    private HandoverItemListener clickListener;
    private HandoverBookSubItemBo subItemBo;
    private int index;

    private int moduleViewIndex = 0;
    /**
     * When true, the executor field means everyone, and initUploadData stores the shown text
     * instead of user ids.
     */
    private boolean selectedAll = false;

    @Bind(R.id.handover_sub_mission_divider)
    View mDivider;
    @Bind(R.id.handover_sub_mission_title)
    TextView mTitle;
    @Bind(R.id.handover_sub_mission_person)
    TextView mAtPerson;
    @Bind(R.id.handover_sub_mission_person_delete)
    ImageView mDeleteBtn;

    /**
     * The data object and indexes must be set before initView runs, because initView reads them
     * for the title and listeners.
     */
    public WorkCircleSubMissionView(Context context, HandoverItemListener clickListener, HandoverBookSubItemBo subItemBo, int index, int moduleViewIndex) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        this.subItemBo = subItemBo;
        this.index = index;
        this.moduleViewIndex = moduleViewIndex;
        initView();
    }

    public void setLastDivider() {
        mDivider.setVisibility(GONE);
    }

    /**
     * Rebuilds the label from users as a comma-joined list; with no users it restores the executor
     * hint in grey.
     */
    public void appendAtPersons() {
        if (users.size() == 0) {//恢复原样
            mAtPerson.setText(context.getString(R.string.handover_mission_executer_hint));
            mAtPerson.setTextColor(context.getResources().getColor(R.color.darkgrey));
        } else {
            StringBuilder builder = new StringBuilder();
            for (User user : users) {
                builder.append(user.getShowName());
                builder.append(",");
            }
            // Drops the trailing comma, so users named A and B give "A,B,", which becomes "A,B".
            String person = builder.substring(0, builder.length() - 1).toString();
            mAtPerson.setText(person);
            mAtPerson.setTextColor(context.getResources().getColor(R.color.handover_black));
        }
    }

    public List<User> getUsers() {
        return users;
    }

    /**
     * Inflates the layout into this view and binds the fields first, since every later step uses
     * them; the delete button starts hidden.
     */
    private void initView() {
        inflate(context, R.layout.item_handover_mission, this);
        ButterKnife.bind(this);
        // The index is zero-based, so index 0 with name "X" gives the title "1、X".
        mTitle.setText((index + 1) + "、" + subItemBo.getConfName());
        mDeleteBtn.setVisibility(GONE);
        switch (subItemBo.getContentType()) {
            case TEXT:
                break;
            case PERSON:
                // isMulti 0 marks the approver row; a stored user name replaces the hint when it
                // is not blank.
                if (subItemBo.getIsMulti() == 0) {//审批人
                    mAtPerson.setText(context.getString(R.string.handover_mission_checker_hint));
                    if (!StringUtils.isBlank(subItemBo.getUserName())) {
                        mAtPerson.setText(subItemBo.getUserName());
                    }
                    isChecker = true;
                } else {//执行人
                    mAtPerson.setText(context.getString(R.string.handover_mission_executer_hint));
                    if (!StringUtils.isBlank(subItemBo.getUserName())) {
                        mAtPerson.setText(subItemBo.getUserName());
                    }
                }
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second argument is true for executor rows and false for approver
                        // rows.
                        clickListener.OnAtPersonClick(index, !isChecker, moduleViewIndex, selectedAll);
                    }
                });
                break;
            case DEPARTMENT:
                break;
            case DATE:
                mAtPerson.setText(context.getString(R.string.handover_mission_date_hint));
                // 删除日期
                mDeleteBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDeleteBtn.setVisibility(GONE);
                        clickListener.OnDeleteClick(index, WorkCircleSubMissionView.this, moduleViewIndex);
                    }
                });
                // 点击日期
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.OnCalendarClick(index, WorkCircleSubMissionView.this, moduleViewIndex);
                    }
                });
                // A stored date replaces the hint, and only then does the delete button show.
                if (!StringUtils.isBlank(subItemBo.getContent())) {
                    mAtPerson.setText(subItemBo.getContent());
                    mDeleteBtn.setVisibility(VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    public boolean isSelectedAll() {
        return selectedAll;
    }

    /**
     * Passing false only clears the flag; the label keeps its "all" text until appendAtPersons
     * runs again.
     */
    public void setSelectedAll(boolean selectedAll) {
        this.selectedAll = selectedAll;
        if (selectedAll) {
            mAtPerson.setText(context.getString(R.string.contact_all));
            mAtPerson.setTextColor(context.getResources().getColor(R.color.handover_black));
        }
    }

    public TextView getmAtPerson() {
        return mAtPerson;
    }

    public ImageView getDeleteBtn() {
        return mDeleteBtn;
    }

    public User getChecker() {
        return checker;
    }

    public void setChecker(User checker) {
        this.checker = checker;
    }

    public TextView getmTitle() {
        return mTitle;
    }

    /**
     * Writes this row's choice into subItemBo. It returns false when a required person is missing
     * and no content is stored yet. When canSkip is false it also shows the hint toast.
     */
    public boolean initUploadData(boolean canSkip) {
        // operRole is 0 for the approver and 1 for executors.
        subItemBo.setOperRole(isChecker ? 0 : 1); //0 检查人1->执行人
        switch (subItemBo.getContentType()) {
            case TEXT://文本
                break;
            case PERSON:
                if (isChecker) {//审批人设置
                    if (checker == null || StringUtils.isEmpty((CharSequence) ("" + checker.getId()))) {
                        // Content already on the item counts as a valid choice, so the old value
                        // is kept.
                        if (!StringUtils.isBlank(subItemBo.getContent())) {
                            break;
                        }
                        if (!canSkip) {
                            ToastUtils.showToast(context, context.getString(R.string.handover_mission_checker_hint));
                        }
                        return false;
                    } else {
                        subItemBo.setContent("" + checker.getId());
                        subItemBo.setUserName("" + checker.getShowName());
                        break;
                    }
                } else {//执行人设置
                    StringBuilder builder = new StringBuilder();
                    StringBuilder names = new StringBuilder();
                    if (selectedAll) {
                        // The stored content is the label text set by setSelectedAll, and
                        // isPerformerAll is set to 1.
                        subItemBo.setContent(mAtPerson.getText().toString());
                        subItemBo.setIsPerformerAll(1);
                        break;
                    }
                    for (User user : users) {
                        builder.append(user.getId());
                        builder.append(",");
                        names.append(user.getShowName());
                        names.append(",");
                    }
                    // An empty builder means no users are selected; the same fallback as for the
                    // approver applies.
                    if (StringUtils.isEmpty(builder) || StringUtils.isEmpty((CharSequence) builder.substring(0, builder.length() - 1).toString())) {
                        if (!StringUtils.isBlank(subItemBo.getContent())) {
                            break;
                        }
                        if (!canSkip) {
                            ToastUtils.showToast(context, context.getString(R.string.handover_mission_executer_hint));
                        }
                        return false;
                    }
                    // For users 7 and 9 named A and B, content becomes "7,9" and userName becomes
                    // "A,B".
                    String person = builder.substring(0, builder.length() - 1).toString();
                    String name = names.substring(0, names.length() - 1).toString();
                    subItemBo.setContent(person);
                    subItemBo.setUserName(name);
                    break;
                }
            case DEPARTMENT://部门
                break;
            case DATE:
                if (!StringUtils.isEmpty((CharSequence) mAtPerson.getText().toString())) {
                    // A label still showing the date hint means no date was picked, so the content
                    // is left unchanged.
                    if (context.getString(R.string.handover_mission_date_hint).equals(mAtPerson.getText().toString())) {
                        break;
                    }
                    subItemBo.setContent(mAtPerson.getText().toString());
                }
                break;
        }
        return true;
    }
}
