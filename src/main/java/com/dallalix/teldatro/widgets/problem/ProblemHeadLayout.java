/*
 * A header bar that inflates head_problem_layout into itself, binds five child views, and turns
 * taps on them into calls on an IProblemHeadActionCallback set by the owner. The two
 * ProblemOrderView children act as mutually exclusive sort toggles: tapping one resets the other
 * before the callback is told. The owner reads the current directions back through
 * getCreateTimeOrder and getCommentTimeOrder. initDefault must be called after construction to set
 * the starting state and install the sort listeners; until then, taps on the sort views reach no
 * header callback.
 */
package com.dallalix.teldatro.widgets.problem;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.SingleViewClickListener;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.teldatro.framework.widgets.DrawableText;

public class ProblemHeadLayout extends LinearLayout {

    @Bind(R.id.problem_head_create_time)
    ProblemOrderView mCreateTime;
    @Bind(R.id.problem_head_talk_time)
    ProblemOrderView mTalkTime;
    @Bind(R.id.problem_head_check_btn)
    AppCompatTextView mCheckBtn;
    @Bind(R.id.problem_head_check_num)
    CircleTextView mNum;
    @Bind(R.id.problem_head_select_btn)
    DrawableText mSelectBtn;

    /**
     * May stay null; every forwarding path checks it, so taps before setCallback are ignored.
     */
    private IProblemHeadActionCallback callback;

    public ProblemHeadLayout(Context context) {
        super(context);
        initView();
    }

    public ProblemHeadLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProblemHeadLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setCallback(IProblemHeadActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Every constructor ends here, so the bound fields are usable as soon as the object exists;
     * inflating with this as root puts the layout's views directly under this LinearLayout.
     */
    private void initView() {

        inflate(getContext(), R.layout.head_problem_layout, this);
        ButterKnife.bind(this);

    }

    /**
     * Starting state: talk time set to ACTION_DOWN, create time unselected, check button showing
     * the problem_type string, number badge hidden.
     */
    public void initDefault() {
        mCreateTime.setUnSelect();
        mTalkTime.setActionType(ProblemOrderView.ACTION_DOWN);

        mCheckBtn.setText(R.string.problem_type);
        mNum.setBackgroundColor(Color.RED);
        mNum.setVisibility(GONE);


        // ProblemOrderView has already flipped mCreateTime's own direction before this runs, so
        // only the other toggle needs resetting to keep a single sort key active.
        mCreateTime.setCallback(new SingleViewClickListener() {
            @Override
            public void onItemClick(View view) {
                mTalkTime.setUnSelect();
                if(callback != null){
                    callback.onCreateTime();
                }
            }
        });

        mTalkTime.setCallback(new SingleViewClickListener() {
            @Override
            public void onItemClick(View view) {
                mCreateTime.setUnSelect();

                if(callback != null){
                    callback.onTalkTime();
                }
            }
        });
    }

    /**
     * Returns one of ProblemOrderView.ACTION_NORMAL, ACTION_DOWN or ACTION_UP.
     */
    public int getCreateTimeOrder(){
        return mCreateTime.getActionType();
    }

    public int getCommentTimeOrder(){
        return mTalkTime.getActionType();
    }

    /**
     * Dispatches on the clicked view's id; the check branch passes the button view itself to the
     * callback, and the select branch passes nothing.
     */
    @OnClick({R.id.problem_head_check_btn, R.id.problem_head_select_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.problem_head_check_btn:
                if(callback != null){
                    callback.onCheckItem(mCheckBtn);
                }
                break;
            case R.id.problem_head_select_btn:
                if(callback != null){
                    callback.onSelectItem();
                }
                break;
            default:
                break;
        }
    }

    public void setCheckBtnText(String text) {
       if(mCheckBtn != null)
       {
           mCheckBtn.setText(text);
       }
    }

    /**
     * Caps the displayed count: 150 shows "99+", while 7 or 42 show their digits.
     */
    public void setNum(int num) {
        if(num > 99) {
            mNum.setText("99+");
        } else if(num < 10) {
            mNum.setText(String.valueOf(num));
        } else {
            mNum.setText(String.valueOf(num));
        }
    }

    /**
     * Passes the enabled state on to both sort toggles and both buttons, so one call locks or
     * unlocks the whole header.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mCreateTime.setEnabled(enabled);
        mCreateTime.setEnabled(enabled);
        mTalkTime.setEnabled(enabled);
        mCheckBtn.setEnabled(enabled);
        mSelectBtn.setEnabled(enabled);
    }

    public interface IProblemHeadActionCallback {
        void onCreateTime();

        void onTalkTime();

        void onCheckItem(View view);

        void onSelectItem();
    }
}
