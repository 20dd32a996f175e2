/*
 * A compound score field: a title, a decimal edit box between minus and plus icons, and a line
 * showing the maximum. setScoreSum stores the maximum in maxScore. The typed-text subscriber and
 * the plus and minus buttons both keep the score from rising above that maximum, and minus stops
 * at 0. isScoreValid lets the caller check the entered value before using it. Until setScoreSum is
 * called, maxScore stays 0, so any positive entry is pulled back to the formatted 0.
 */
package com.dallalix.teldatro.module.cruiseshop.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.CrashReporter;
import com.dallalix.teldatro.util.StringUtils;

import io.reactivex.functions.Consumer;

public class CruiseChangeSoreView extends FrameLayout {


    @Bind(R.id.layout_cruise_score_title)
    TextView mScoreTitle;
    @Bind(R.id.layout_cruise_score_minus)
    ImageView mScoreMinus;
    @Bind(R.id.layout_cruise_score_edit)
    DecimalEditText mScoreEdit;
    @Bind(R.id.layout_cruise_score_plus)
    ImageView mScorePlus;
    @Bind(R.id.layout_cruise_score_sum)
    TextView mScoreSum;

    /**
     * Upper bound for the score, parsed in setScoreSum; 0 until that call.
     */
    private double maxScore;
    /**
     * Opaque id held for the caller; this class only stores and returns it.
     */
    private String detailId;

    public CruiseChangeSoreView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public CruiseChangeSoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CruiseChangeSoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {

        View.inflate(context, R.layout.layout_cruise_score_view, this);
        ButterKnife.bind(this);

        // Every text change, including one made by setText, reaches checkMaxScore. A value above
        // maxScore is replaced with the formatted maximum, and the change event that follows then
        // passes the check, so the replacement does not loop. Text that does not parse, such as an
        // empty box, falls into the empty catch and is left alone.
        RxTextView.textChanges(mScoreEdit)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        checkMaxScore(charSequence);
                    }

                    public void checkMaxScore(CharSequence editable) throws Exception {
                        try {
                            if (null != editable && Double.parseDouble(editable.toString().trim()) > maxScore) {
                                mScoreEdit.setText(StringUtils.formatScore(String.valueOf(maxScore)));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }


    @OnClick({R.id.layout_cruise_score_minus, R.id.layout_cruise_score_plus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_cruise_score_minus:
                changeScore(false);
                break;
            case R.id.layout_cruise_score_plus:
                changeScore(true);
                break;
        }
    }


    /**
     * Steps by whole points and clamps at the ends. With maxScore 10, plus on 8 gives 9, plus on
     * 9.5 gives 10 because 9.5 lies between 9 and 10, and plus on 10 leaves 10. Minus on 0.5 gives
     * 0, and minus on 0 leaves 0. An empty or unparseable box is reset to "0" with the cursor
     * after it, and no step is taken.
     */
    private void changeScore(boolean increase) {
        String scoreStr = mScoreEdit.getText().toString();
        if (TextUtils.isEmpty(scoreStr)) {
            mScoreEdit.setText("0");
            mScoreEdit.setSelection(1);
            return;
        }
        double score;
        try {
            score = Double.parseDouble(scoreStr);
        } catch (NumberFormatException e) {
            mScoreEdit.setText("0");
            mScoreEdit.setSelection(1);
            return;
        }
        if (increase) {
            //+1分
            if (score <= maxScore - 1) {
                score += 1;
            } else if (score < maxScore && score > maxScore - 1) {
                score = maxScore;
            }
        } else {
            if (score >= 1) {
                score -= 1;
            } else if (score > 0 && score < 1) {
                score = 0;
            }
        }
        // The new score goes through StringUtils.formatScore, and setting the text also runs the
        // maximum check in initView.
        mScoreEdit.setText(StringUtils.formatScore(String.valueOf(score)));
    }

    public void setScoreTitle(String itemTitle) {
        // Empty input is skipped, so the previous title stays.
        if (!TextUtils.isEmpty(itemTitle)) {
            mScoreTitle.setText(StringUtils.formatHighlight(getContext(), R.string.cruise_change_score_right_now, R.color.member_orange, itemTitle));
        }
    }

    public void setScoreEdit(String detailscore) {
        if (!TextUtils.isEmpty(detailscore)) {
            mScoreEdit.setText(StringUtils.formatScore(detailscore));
        }
    }

    /**
     * Returns the trimmed text, or "0" if the edit box has not been bound.
     */
    public String getEditScore() {
        return null != mScoreEdit ? mScoreEdit.getText().toString().trim() : "0";
    }

    /**
     * A non-numeric score makes Double.parseDouble throw here; an empty one leaves maxScore and
     * the label unchanged.
     */
    public void setScoreSum(String score) {
        if (!TextUtils.isEmpty(score)) {
            maxScore = Double.parseDouble(score);
            mScoreSum.setText(getContext().getString(R.string.cruise_change_score_evaluation, StringUtils.formatScore(score)));
        }
    }


    /**
     * True only when the entered text parses and is at most maxScore. Empty or unparseable text
     * makes the parse throw, which is reported to CrashReporter and gives false.
     */
    public boolean isScoreValid() {
        try {
            if (Double.parseDouble(getEditScore()) <= maxScore) {
                return true;
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
        return false;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
}
