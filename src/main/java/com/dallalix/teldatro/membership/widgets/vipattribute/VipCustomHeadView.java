/*
 * Shows an image attribute and updates it from IdNamePair events posted on the default EventBus.
 * The constructor registers the instance, so onDetach must be called to unregister it. In modes 0
 * to 2 it loads the given image source and stores it as the attribute value. An event whose item
 * id equals this attribute's id replaces both the image and the stored value with the event's item
 * name. The photo dialog passes the attribute id to the PhotoActionListener for taking or picking
 * a photo.
 */
package com.dallalix.teldatro.membership.widgets.vipattribute;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.membership.event.IdNamePair;
import com.dallalix.teldatro.membership.model.VipAttributeValueVo;
import com.dallalix.teldatro.widgets.ListNoTitleDialog;
import com.teldatro.framework.utils.OptionFormatter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipCustomHeadView extends VipCustomView {

    private ImageView headImageView;
    private TextView requiredTextView;
    private PhotoActionListener listener;
    private Activity activity;
    private ListNoTitleDialog photoDialog;
    BottomSheetDialog dialog;
    private String initialValue = "-1";

    public VipCustomHeadView(Activity context, LinearLayout rootView, VipAttributeValueVo data, String value, int mode, PhotoActionListener listener) {
        super(context, rootView, data, mode);

        this.listener = listener;
        this.activity = context;
        headImageView = this.rootView.findViewById(R.id.view_vip_custom_head_iv);
        requiredTextView = this.rootView.findViewById(R.id.view_vip_custom_required_tv);

        // This registration pairs with the unregister in onDetach. Until that call, the bus keeps
        // a reference to this view.
        EventBus.getDefault().register(this);

        // Modes 0, 1 and 2 are handled alike. Any other mode loads no image and keeps whatever
        // value came in the data.
        switch (mode) {
            case 0:
            case 1:
            case 2:
                ImageLoader.load(context, value, headImageView);
                attributeValue.setAttributeValue(value);
                break;
            default:
                break;
        }
        // The image only displays the value and does not take focus.
        headImageView.setFocusable(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdNamePair data) {
        // Events for other attributes are ignored. The item name is used as the image source and
        // becomes the new stored value.
        if (data.getItemId().equals(attributeValue.getAttributeId())) {
            ImageLoader.load(context, data.getItemName(), headImageView);
            attributeValue.setAttributeValue(data.getItemName());
        }
    }

    private void initPhotoDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add(activity.getString(R.string.btn_take_photo));
        list.add(activity.getString(R.string.btn_pic_photo));
        photoDialog = new ListNoTitleDialog(activity, list);
        photoDialog.setListDialogItemListener(new ListNoTitleDialog.OnListDialogItemListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 is the take-photo entry and position 1 the pick-photo entry, in the
                // order they were added above. The id passed is the same attribute id that
                // onEventMainThread matches against.
                switch (position) {
                    case 0:
                        if (null != listener) {
                            listener.onTakePhoto(attributeValue.getAttributeId());
                        }
                        break;
                    case 1:
                        if (null != listener) {
                            listener.onPickPhoto(attributeValue.getAttributeId());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public String getValue() {
        // There is no required check here: the stored value is formatted even when it is empty or
        // null.
        return OptionFormatter.format(attributeValue);
    }

    @Override
    public void showRequired() {
        requiredTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRequired() {
        requiredTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The isRegistered check means a second onDetach call skips unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_vip_custom_head;
    }

    /**
     * Implemented by the caller; both methods receive the attribute id of the view that raised
     * them.
     */
    public interface PhotoActionListener {

        void onTakePhoto(Integer photoId);

        void onPickPhoto(Integer photoId);
    }
}
