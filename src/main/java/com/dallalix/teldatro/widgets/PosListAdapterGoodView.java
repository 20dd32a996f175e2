/*
 * Shows one goods row. The constructor inflates view_goodlist into this LinearLayout and binds its
 * type and price text views, and setData fills the type text from a GoodInfo.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.GoodInfo;

public class PosListAdapterGoodView extends LinearLayout {

    @Bind(R.id.tv_goodtype)
    TextView tvType;

    @Bind(R.id.tv_goodprice)
    TextView tvPrice;

    private Context context;

    public PosListAdapterGoodView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    private void initView() {
        // Inflating with this as root attaches the layout's views to this view, so
        // ButterKnife.bind(this) can find them.
        View.inflate(context, R.layout.view_goodlist, this);
        ButterKnife.bind(this);
    }


    /**
     * A null item or a null category name shows the no-data string in the no-data color; an empty
     * category name is shown as is.
     */
    public void setData(GoodInfo data) {

        if (data != null) {
            if (data.getCategoryName() == null) {
                tvType.setText(context.getResources().getString(R.string.pos_entry_nodata));
                tvType.setTextColor(context.getResources().getColor(R.color.pos_entry_nodata));
            } else {
                tvType.setText(data.getCategoryName());
            }

        } else {
            tvType.setText(context.getResources().getString(R.string.pos_entry_nodata));
            tvType.setTextColor(context.getResources().getColor(R.color.pos_entry_nodata));
        }
    }
}
