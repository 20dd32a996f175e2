/*
 * One row of a device drop-down. It is built from a Device: its text is the device name and its
 * left icon depends on the device. The four-screen entry gets a screen-grid icon. Other devices
 * get an icon chosen by online status and PTZ flag. Clicks and destroy need no handling here.
 */
package com.dallalix.teldatro.module.video.widget;

import android.app.Activity;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.ui.base.BaseCustomViewWithSetData;

public class VideoDropDownItemView extends BaseCustomViewWithSetData<Device> {

    @Bind(R.id.actv_item)
    AppCompatTextView actvItem;
    @Bind(R.id.root)
    FrameLayout      root;

    public VideoDropDownItemView(Activity context) {
        super(context);
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_video_drop_down_item;
    }

    @Override
    protected void initialize() {
        updateItemView();
    }

    private void updateItemView() {
        // The name must be non-null. It is compared to the localized four-screen label to spot
        // that special entry.
        if (itemBean.getName()
                .equals(mActivity.getResources()
                        .getString(R.string.four_screen))) {
            actvItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.store_icon_screens, 0, 0, 0);
        } else {
            // Status 0 uses the _n icons and status 1 the _c icons. A ptzEnable of 0 picks the
            // ball-head camera and 1 picks the hemisphere. Any other status or ptzEnable value
            // leaves the current icon in place.
            if (itemBean.getStatus() == 0) {
                if (itemBean.getPtzEnable() == 0) {
                    actvItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_icon_ballhead_camera_n, 0, 0,
                            0);
                } else if (itemBean.getPtzEnable() == 1) {
                    actvItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_icon_hemisphere_n, 0, 0, 0);
                }
            } else if (itemBean.getStatus() == 1) {
                if (itemBean.getPtzEnable() == 0) {
                    actvItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_icon_ballhead_camera_c, 0,
                            0, 0);
                } else if (itemBean.getPtzEnable() == 1) {
                    actvItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_icon_hemisphere_c, 0, 0, 0);
                }

            }
        }

        // The name is set as the text in every branch, including the four-screen entry.
        actvItem.setText(itemBean.getName());
    }

    @Override
    protected void dealClickAction(View v) {
    }

    @Override
    public void onDestory() {
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }
}
