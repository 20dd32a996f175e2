/*
 * Draws a module's section heading in one of two styles. Only the three-argument constructor
 * stores the context, title and mode and then inflates the layout; the attribute-set constructors
 * inflate nothing, so the bound fields stay null. After binding, initView makes either the edit
 * header or the read header visible and sets the title in bold on that header's text view.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class WorkCircleModuleHeader extends LinearLayout {

    @Bind(R.id.handover_subitem_title)
    TextView mTitle;
    @Bind(R.id.handover_create_subitem_header)
    LinearLayout mHeader;
    @Bind(R.id.handover_detail_subitem_header)
    LinearLayout mHeaderRead;
    @Bind(R.id.handover_detail_subitem_title)
    TextView mTitleRead;

    private String title;

    private boolean isRead = false;

    private Context context;

    /**
     * No inflation or binding happens here, and context is not stored.
     */
    public WorkCircleModuleHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkCircleModuleHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WorkCircleModuleHeader(Context context, String title, boolean isRead) {
        super(context);
        this.context = context;
        this.title = title;
        this.isRead = isRead;
        // initView reads context, title and isRead, so all three must be set first.
        initView();
    }

    private void initView() {
        View.inflate(context, R.layout.handover_module_header, this);
        ButterKnife.bind(this);

        if (!isRead) {
            mHeader.setVisibility(View.VISIBLE);
            // Keeps the current typeface family and only adds the bold style.
            mTitle.setTypeface(mTitle.getTypeface(), Typeface.BOLD);
            mTitle.setText(title);
        } else {
            mHeaderRead.setVisibility(View.VISIBLE);
            mTitleRead.setTypeface(mTitleRead.getTypeface(), Typeface.BOLD);
            mTitleRead.setText(title);
        }
    }
}
