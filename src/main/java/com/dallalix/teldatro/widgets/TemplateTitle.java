/*
 * A title bar inflated into a RelativeLayout. It has a title, an optional back area and an
 * optional "more" area, each configured from XML attributes. The constructor reads the attributes
 * and setUpView binds them to the child views. The public setters then change text, images,
 * visibility and click handlers at runtime. The only constructor takes an AttributeSet, so it is
 * built from layout XML.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.ActivityCompat;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.teldatro.framework.utils.ToastUtils;

public class TemplateTitle extends RelativeLayout {

    private String titleText;
    private String backText;
    private String moreText;
    private TextView tvTitle;
    private TextView tvMore;
    /**
     * When false, the back area gets no click handler from setUpView, though setBackListener can
     * still attach one.
     */
    private boolean canBack;
    private int backImg;
    private int moreImg;

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_template_title, this);
        // The getters below read attributes by position in the R.styleable.TemplateTitle array.
        // The order is backImg 0, backText 1, canBack 2, moreImg 3, moreText 4 and titleText 5, so
        // reordering the styleable's attributes silently swaps these values.
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.TemplateTitle, 0, 0);
        try {
            titleText = attributes
                    .getString(5);
            canBack = attributes
                    .getBoolean(2, false);
            backText = attributes
                    .getString(1);
            backImg = attributes
                    .getResourceId(0, 0);
            moreImg = attributes.getResourceId(3, 0);
            moreText = attributes.getString(4);
            setUpView();
        } finally {
            attributes.recycle();
        }
    }

    public void setTextSize(int size) {
        tvTitle.setTextSize(size);
    }

    private void setUpView() {
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(titleText);
        LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_title_back);
        if (canBack) {
            TextView txtBack = (TextView) findViewById(R.id.txt_back);
            txtBack.setText(backText);

            // The default back action hides the soft keyboard, then finishes the hosting screen.
            // The cast needs the view's context to be an Activity, otherwise it throws
            // ClassCastException.
            llBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.hideSoftKeyboard(BaseApplication.getAppContext(), v);
                    Activity context = (Activity) getContext();
                    ActivityCompat.finishAfterTransition(context);
                }
            });
        }
        // A resource id of 0 means the attribute was not set, so the layout's own image is kept.
        if (moreImg != 0) {
            ImageView imgMore = (ImageView) findViewById(R.id.img_more);
            imgMore.setImageDrawable(this.getContext().getResources()
                    .getDrawable(moreImg));
        }
        if (backImg != 0) {
            ImageView imgBack = (ImageView) findViewById(R.id.img_back);
            imgBack.setImageDrawable(this.getContext().getResources()
                    .getDrawable(backImg));
        }
        tvMore = (TextView) findViewById(R.id.txt_more);
        tvMore.setText(moreText);

    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        // Looks the title up again by id; this is the same view as tvTitle.
        TextView t = (TextView) findViewById(R.id.title);
        t.setText(titleText);
    }

    public void setTitleMaxLength(InputFilter[] filters) {
        tvTitle.setFilters(filters);
    }

    /**
     * Any id below 1, such as 0, makes the image INVISIBLE, which still keeps its space. In that
     * case the stored moreImg is left unchanged.
     */
    public void setMoreImg(int imgId) {
        ImageView v = (ImageView) findViewById(R.id.img_more);
        if (imgId < 1) {
            v.setVisibility(View.INVISIBLE);
        } else {
            this.moreImg = imgId;
            v.setImageDrawable(this.getContext().getResources().getDrawable(this.moreImg));
        }
    }

    public void setMoreAction(OnClickListener listener) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_more);
        layout.setOnClickListener(listener);
    }

    public void setMoreVisibility(int visibility) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_more);
        layout.setVisibility(visibility);
    }

    public void setMoreTextContext(String str) {
        tvMore.setText(str);
    }

    /**
     * Replaces the default finish-on-click listener, and works whether or not canBack was set.
     */
    public void setBackListener(OnClickListener listener) {
        LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_title_back);
        llBack.setOnClickListener(listener);
    }
}
