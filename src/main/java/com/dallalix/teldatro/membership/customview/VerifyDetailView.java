/*
 * Builds one tile for a face-match record. It inflates a layout into itself and binds its child
 * views. It then styles the buttons from the record's match, correction, highlight and invalid
 * flags and shows the record's confidence, id and image. Clicks report back through the supplied
 * listener, together with the shop and group ids given at construction. Setup runs only once, so
 * later changes to the record are not shown.
 */
package com.dallalix.teldatro.membership.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.listener.FaceConfidenceListener;
import com.dallalix.teldatro.membership.model.FaceConfidenceVip;

public class VerifyDetailView extends LinearLayout {

    @Bind(R.id.membership_verify_image)
    SimpleDraweeView mImage;

    @Bind(R.id.membership_verify_confidence)
    TextView mConfidence;

    @Bind(R.id.membership_verify_faceid)
    TextView mFaceId;

    @Bind(R.id.membership_verify_adjust)
    TextView mAdjust;
    @Bind(R.id.membership_verify_invalid)
    TextView mInvalid;
    @Bind(R.id.membership_verify_highlight)
    TextView mHighlight;

    /**
     * Only the five-argument constructor sets these.
     */
    private Context mContext;
    private FaceConfidenceVip mFaceConfidence;
    private FaceConfidenceListener mCallback;
    private int mShopId;
    private int mGroupId;

    /**
     * The fields are assigned before setupView because it reads all of them, including the
     * listener that the click handlers capture.
     */
    public VerifyDetailView(Context context, FaceConfidenceVip data, FaceConfidenceListener callback, int shopId, int groupId) {
        super(context);
        this.mContext = context;
        this.mFaceConfidence = data;
        this.mCallback = callback;
        this.mShopId = shopId;
        this.mGroupId = groupId;
        setupView();
    }

    /**
     * This constructor is used for XML inflation. It neither inflates the child layout nor binds
     * views, so the bound fields stay null.
     */
    public VerifyDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupView() {
        View.inflate(mContext, R.layout.view_membership_verify_detail, this);
        // This must follow the inflate call, since binding looks up child ids inside the layout
        // that was just inflated.
        ButterKnife.bind(this);

        // Any exception in this block, such as one from a null record, is logged under DEVTAG and
        // the remaining steps are skipped, leaving a partly filled tile.
        try {
            //判断匹配状态；
            if (mFaceConfidence.getIsMatch() != null && mFaceConfidence.getIsMatch() == 1) {
                GradientDrawable gd = new GradientDrawable();  //创建drawable
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setStroke(5, Color.GREEN);
                gd.setColor(Color.GREEN);
                this.setBackground(gd);
                mAdjust.setVisibility(View.INVISIBLE);
            }

            //判断修正标记状态；
            if (mFaceConfidence.getIsCorrect() != null && mFaceConfidence.getIsCorrect() == 1) {
                mAdjust.setBackgroundColor(Color.BLUE);
                mAdjust.setTextColor(Color.WHITE);
                mAdjust.setText("取消修正");
            } else {
                mAdjust.setBackgroundResource(R.drawable.shape_layout_border);
                mAdjust.setTextColor(Color.BLACK);
                mAdjust.setText("修正");
            }

            //判断高亮标记状态；
            if (mFaceConfidence.getIsHighlight() != null && mFaceConfidence.getIsHighlight() == 1) {
                mHighlight.setBackgroundColor(Color.YELLOW);
                mHighlight.setTextColor(Color.WHITE);
                mHighlight.setText("取消高亮");
            } else {
                mHighlight.setBackgroundResource(R.drawable.shape_layout_border);
                mHighlight.setTextColor(Color.BLACK);
                mHighlight.setText("高亮");
            }

            //判断无效标记状态；
            if (mFaceConfidence.getIsInvalid() != null && mFaceConfidence.getIsInvalid() == 1) {
                mInvalid.setBackgroundColor(Color.RED);
                mInvalid.setTextColor(Color.WHITE);
                mInvalid.setText("取消无效");
            } else {
                mInvalid.setBackgroundResource(R.drawable.shape_layout_border);
                mInvalid.setTextColor(Color.BLACK);
                mInvalid.setText("无效");
            }

            // Appending an empty string turns the value into text, so a null confidence shows as
            // Confidence:null and 0.87 shows as Confidence:0.87.
            mConfidence.setText(String.format("Confidence:%s", mFaceConfidence.getConfidence() + ""));
            mFaceId.setText(String.format("Id:%s", mFaceConfidence.getId() + ""));
            mImage.setImageURI(mFaceConfidence.getFaceUrlDst());
            mImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onFaceConfidenceError(mFaceConfidence.getFaceUrlDst());
                }
            });

            // The action codes sent to the listener are 1 for correction, 3 for highlight and 2
            // for invalid. These handlers run after setupView returns, outside the try, so the
            // listener must be non-null by the time of a click.
            mAdjust.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onFaceConfidenceChanged(mFaceConfidence, 1, mShopId, mGroupId);
                }
            });

            mHighlight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onFaceConfidenceChanged(mFaceConfidence, 3, mShopId, mGroupId);
                }
            });

            mInvalid.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onFaceConfidenceChanged(mFaceConfidence, 2, mShopId, mGroupId);
                }
            });
        } catch (Exception e) {
            Log.e("DEVTAG", e.toString());
        }
    }
}
