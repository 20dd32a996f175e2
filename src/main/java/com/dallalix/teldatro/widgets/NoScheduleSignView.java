/*
 * Cell view that shows one sign-in record: time, status text, address, store name and an optional
 * photo, from a fixed layout. setData fills the views from a SignEntity and makes the whole cell
 * clickable, and a click opens the detail screen with the stored entity.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.util.AttendanceTexts;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.SignEntity;
import com.dallalix.teldatro.ui.activity.SignDetailInfoV2Activity;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.teldatro.framework.utils.DateUtils2;

public class NoScheduleSignView extends BaseCustomView {

    @Bind(R.id.tv_sign_time)
    TextView tvSignTime;
    @Bind(R.id.tv_sign_status)
    TextView tvSignStatus;
    @Bind(R.id.tv_sign_address)
    TextView tvSignAddress;
    @Bind(R.id.tv_sign_store)
    TextView tvSignStore;
    @Bind(R.id.item_sign_detail_in_photo)
    ImageView itemSignDetailInPhoto;
    @Bind(R.id.item_sign_detail_item_layout)
    LinearLayout itemSignDetailItemLayout;
    @Bind(R.id.view_blank)
    View viewBlank;

    private SignEntity entity;

    public NoScheduleSignView(Activity context) {
        super(context);
        initialize();
    }

    /**
     * Same as constructing the cell and then calling setData with ent.
     */
    public NoScheduleSignView(Activity context, SignEntity ent) {
        super(context);
        initialize();
        setData(ent);
    }

    @Override
    protected void initialize() {

    }

    /**
     * ent must be non-null. A blank address or store name hides its line, and the photo is shown
     * only for a non-blank url and loaded whenever url is non-empty. The click listener is
     * attached here, so a cell built without setData does not react to taps.
     */
    public void setData(SignEntity ent) {
        entity = ent;
        itemSignDetailInPhoto.setVisibility(StringUtils.isBlank(ent.url) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEmpty((CharSequence) ent.url)) {
            ImageLoader.loadImage(mActivity, ent.url, 0, itemSignDetailInPhoto);
        }
        tvSignAddress.setVisibility(StringUtils.isBlank(ent.address) ? View.GONE : View.VISIBLE);
        tvSignAddress.setText(ent.address);
        tvSignStore.setVisibility(StringUtils.isBlank(ent.depName) ? View.GONE : View.VISIBLE);
        tvSignStore.setText(ent.depName);
        tvSignTime.setText(DateUtils2.formatTime(ent.signTime));
        tvSignStatus.setText(AttendanceTexts.getSignTypeText(ent.signType));
        // Status visibility comes from the entity's own flag, not from whether the text is empty.
        tvSignStatus.setVisibility(ent.isShowSignStatus ? View.VISIBLE : View.GONE);

        getRoot().setOnClickListener(this);
    }

    @Override
    protected void dealClickAction(View v) {
        // Uses the entity from the last setData call.
        if (v == getRoot()) {
            SignDetailInfoV2Activity.start(mActivity, entity);
        }
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {

    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.item_sign_in_cell_v2;
    }


    /**
     * Takes a View visibility constant such as View.GONE and applies it to the spacer view.
     */
    public void setLineVisibility(int view_gone) {
        viewBlank.setVisibility(view_gone);
    }
}
