/*
 * Shows face images, each wrapped in a GalleryModel with a selected flag, and routes taps back
 * through an OnVipItemListener. setVipBos and setAttendModels each replace the model list, which
 * onBindViewHolder reads by position along with the selectMode and showText flags. None of these
 * setters notify the adapter, so callers refresh the RecyclerView themselves. getModels hands out
 * the backing list, not a copy.
 */
package com.dallalix.teldatro.membership.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.listener.OnVipItemListener;
import com.dallalix.teldatro.membership.model.GalleryModel;
import com.dallalix.teldatro.membership.model.MemberAttendModel;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.dallalix.teldatro.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberShipGalleryAdapter extends ClickableRecyclerAdapter {

    private List<GalleryModel> models = new ArrayList<>();

    /**
     * When true, rows show the selection marker and an image tap goes to onItemViewClick; when
     * false, the marker is hidden and an image tap reports onVipSelected instead.
     */
    private boolean selectMode = true;

    @Override
    public Object getItem(int index) {
        return getModel(index);
    }

    public MemberShipGalleryAdapter(Activity activity, OnVipItemListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    private boolean showText = false;


    private OnVipItemListener listener;


    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public List<GalleryModel> getModels() {
        return models;
    }

    /**
     * Replaces all models with one unselected entry per VipBo, in list order; a null list throws
     * after the clear, which leaves the adapter empty.
     */
    public void setVipBos(List<VipBo> vipBos) {
        models.clear();
        for (VipBo bo : vipBos) {
            models.add(new GalleryModel(bo, false));
        }
    }

    public void setAttendModels(List<MemberAttendModel> attendModels,int count) {
        models.clear();
        // Takes at most count entries from the front of attendModels: with 5 attendees and count 3
        // it adds 3, with 2 attendees it adds 2, and a count of zero or below adds none.
        for(int i = 0;i< (attendModels.size()>count?count:attendModels.size());i++){
            VipBo vip = new VipBo();
            vip.setFaceUrl(attendModels.get(i).getFaceUrl());
            // The create time goes into the name slot, so it is the caption that onBindViewHolder
            // shows under the face when showText is on.
            vip.setName(attendModels.get(i).getCreateTime());
            models.add(new GalleryModel(vip,false));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_membership_gallery, viewGroup, false);
        return new VipBoHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        VipBoHolder vipBoHolder = (VipBoHolder) holder;
        GalleryModel gallery = models.get(position);
        if (gallery != null) {
            vipBoHolder.mImage.setImageURI(gallery.getVipBo().getFaceUrl());
            vipBoHolder.mSelect.setBackgroundResource(gallery.isSelected() ? R.drawable.rlsb_photo_selected : R.drawable.rlsb_photo_normal);
            vipBoHolder.mSelect.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        }

        // The listener is set again on every bind because holders are recycled; it captures this
        // bind's position and model.
        vipBoHolder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (!selectMode) {
                        listener.onVipSelected(gallery.getVipBo(), position);
                    } else {
                        listener.onItemViewClick(position, v);
                    }
                }
            }
        });
        vipBoHolder.mGalleryTxt.setVisibility(showText ? View.VISIBLE : View.GONE);
        // A blank name shows as an empty caption, which clears any text left in a recycled holder.
        vipBoHolder.mGalleryTxt.setText(!StringUtils.isBlank(gallery.getVipBo().getName()) ? gallery.getVipBo().getName() : "");

        // A tap on the selection area always reports onItemClick, whatever selectMode is, while a
        // tap on the image is split by mode above.
        vipBoHolder.mSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Holds the four views of one item_membership_gallery row, found once per holder by
     * ButterKnife.bind so later binds do not search the layout again.
     */
    static class VipBoHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_gallery_image)
        SimpleDraweeView mImage;

        @Bind(R.id.item_gallery_select)
        ImageView mSelect;

        @Bind(R.id.item_gallery_select_layout)
        RelativeLayout mSelectLayout;

        @Bind(R.id.item_gallery_text)
        TextView mGalleryTxt;

        public VipBoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public GalleryModel getModel(int index) {
        return models.get(index);
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
