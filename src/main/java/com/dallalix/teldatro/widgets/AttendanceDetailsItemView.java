/*
 * Renders one sign-in record as a row. The bound entry is converted to a SignInfor, and that
 * object decides the place text, the shown time and the thumbnail. Tapping the row opens the sign
 * detail screen, passing that same SignInfor.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.AttendaceDetailsEntity;
import com.dallalix.teldatro.model.SignInfor;
import com.dallalix.teldatro.ui.activity.SignDetailInfoActivity;
import com.dallalix.teldatro.ui.base.BaseCustomViewWithSetData;
import com.teldatro.framework.utils.CollectionUtils;

public class AttendanceDetailsItemView extends BaseCustomViewWithSetData<AttendaceDetailsEntity.SignBean> {
    @Bind(R.id.item_sign_detail_time)
    TextView mTime;
    @Bind(R.id.item_sign_detail_in_photo)
    ImageView imageView;
    @Bind(R.id.item_sign_detail_shop)
    AppCompatTextView mShop;
    @Bind(R.id.item_sign_detail_sign_address)
    AppCompatTextView mAddress;
    @Bind(R.id.item_sign_detail_item_layout)
    LinearLayout mLayout;


    public AttendanceDetailsItemView(Context context) {
        super(context);
    }

    public AttendanceDetailsItemView(Context context, ViewGroup content) {
        super(context, content);
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.item_sign_detail_in;
    }

    @Override
    protected void initialize() {
        // Every value shown in the row comes from this conversion of the inherited itemBean, and
        // the click handler below reuses it.
        SignInfor signInfor = AttendaceDetailsEntity.SignBean.convert2SignInfor(itemBean);

        // State 1 shows the retroactive label in place of any location. Otherwise a department
        // name takes priority over the address, and an empty address shows the no-location text.
        if (signInfor.signState == 1) {
            mShop.setVisibility(View.VISIBLE);
            mAddress.setVisibility(View.GONE);
            mShop.setText(BaseApplication.getString2(R.string.retroactive));
        } else {
            String depName = signInfor.getDep() == null ? "" : signInfor.getDep().getName();
            if (TextUtils.isEmpty(depName)) {
                mShop.setVisibility(View.GONE);
                mAddress.setVisibility(View.VISIBLE);
                mAddress.setText(TextUtils.isEmpty(signInfor.getAddress()) ? mContext.getString(R.string.no_location_info) : signInfor.getAddress());
            } else {
                mShop.setVisibility(View.VISIBLE);
                mAddress.setVisibility(View.GONE);
                mShop.setText(depName);
            }
        }
        // Only the first five characters are kept, so a time such as 08:30:15 shows as 08:30. A
        // string of five characters or fewer leaves mTime's previous text unchanged.
        if (!TextUtils.isEmpty(signInfor.getSignTimeStr()) && signInfor.getSignTimeStr().length() > 5) {
            mTime.setText(signInfor.getSignTimeStr().substring(0, 5));
        }
        if (!CollectionUtils.isEmpty(signInfor.getAtts())) {
            ImageLoader.loadImage(mContext, signInfor.getAtts().get(0).getPath(), 0, imageView);
        } else {
            // Cleared so a row drawn before does not keep a photo from an earlier record.
            imageView.setImageBitmap(null);
        }

        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SignDetailInfoActivity.class);
                // The row's SignInfor goes under the tab_message key. NEW_TASK is set because
                // starting an activity from a context that is not an Activity requires it.
                intent.putExtra("tab_message", signInfor);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void dealClickAction(View v) {

    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }


    @Override
    public void onDestory() {

    }
}
