/*
 * Shows a choice dialog with two options and a support phone entry, and reports each choice to an
 * OnDlgClkListener. The constructor sets the style and layout, then calls initView to find the
 * views and setListener to attach click handlers. This order matters because the handlers need the
 * found views. The two option views call the positive or negative callback and dismiss; the phone
 * row and phone text both call onClickRecommendType and leave the dialog open.
 */
package com.dallalix.teldatro.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.widgets.pos.SplashTextView;

/**
 * 选择添加方式的对话框
 *
 */
public class PosSelectAddTypeDialog extends Dialog {


    protected LayoutInflater mInflater;

    protected TextView mTvByUnit;

    protected TextView mTvByTotal;

    private SplashTextView tvPhone;

    private LinearLayout llRecommendType,llPhone;

    private Context context;


    /**
     * The unit option maps to the positive callback, the total option to the negative one, and
     * both phone views to onClickRecommendType.
     */
    public interface OnDlgClkListener {

        void onDlgPositiveBtnClk();

        void onDlgNegativeBtnClk();

        void onClickRecommendType();


    }

    protected OnDlgClkListener mOnDlgClkListener = null;


    public PosSelectAddTypeDialog(Context context) {
        super(context, R.style.pos_changesavemode_dialog);
        this.context = context;
        setContentView(R.layout.pos_select_add_type_dialog);

        initView();
        setListener();
    }

    private void initView() {
        mTvByUnit = (TextView) findViewById(R.id.tv_by_unit);
        mTvByTotal = (TextView) findViewById(R.id.tv_by_total);
        llRecommendType = (LinearLayout) findViewById(R.id.ll_recommend_type);
        llPhone = (LinearLayout) findViewById(R.id.pos_tip_ll_phone);

        tvPhone = (SplashTextView)findViewById(R.id.pos_tip_tv_servicephone);
        // The support number comes from ApiEndpoints.servicePhone rather than from the layout.
        tvPhone.setText(ApiEndpoints.servicePhone);
    }


    private void setListener() {
        mTvByUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing, not even dismiss, so
                // setOnDlgBtnClkListener must be called for a choice to close the dialog.
                if (mOnDlgClkListener != null) {
                    mOnDlgClkListener.onDlgPositiveBtnClk();
                    dismiss();
                }
            }
        });

        mTvByTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDlgClkListener != null) {
                    mOnDlgClkListener.onDlgNegativeBtnClk();
                    dismiss();
                }
            }
        });

        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call();

            }
        });

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call();
            }
        });
    }

    /**
     * Shared by the phone row and the phone text; it only forwards to onClickRecommendType and
     * neither dismisses nor dials.
     */
    private void call() {
        if (mOnDlgClkListener != null) {
            mOnDlgClkListener.onClickRecommendType();
        }
    }

    /**
     * 对话框点击事件监听
     *
     * @param listener
     */
    public void setOnDlgBtnClkListener(OnDlgClkListener listener) {
        mOnDlgClkListener = listener;
    }


}
