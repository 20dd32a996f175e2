/*
 * Lists face-verification records. Each row shows the face image, the capture time, the uuid, one
 * VerifyDetailView per candidate member and a pass button. Callers fill faceList through
 * getFaceList, and onBindViewHolder reads it by position. User actions go to
 * FaceConfidenceListener: a tap on the face reports its URL, and the pass button reports all
 * candidate ids with the row position. onViewRecycled empties the candidate container, so a reused
 * row starts without old candidate views.
 */
package com.dallalix.teldatro.membership.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.customview.VerifyDetailView;
import com.dallalix.teldatro.membership.listener.FaceConfidenceListener;
import com.dallalix.teldatro.membership.model.FaceConfidenceSortModel;
import com.dallalix.teldatro.membership.model.FaceConfidenceVip;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MemberShipVerifyAdapter extends ClickableRecyclerAdapter {

    /**
     * ButterKnife.bind fills these fields from the row's view, using the ids in the annotations.
     */
    static class FaceHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.membership_verify_customer_image)
        SimpleDraweeView mImage;
        @Bind(R.id.membership_verify_uuid)
        TextView mUuid;
        @Bind(R.id.membership_verify_time)
        TextView mTime;
        @Bind(R.id.membership_verify_detail_layout)
        LinearLayout mDetailLayout;
        @Bind(R.id.membership_verify_pass)
        Button mVerify;

        public FaceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * getFaceList returns this list itself, so edits made through it change what the adapter
     * shows.
     */
    private List<FaceConfidenceSortModel> faceList = new ArrayList<>();
    private Activity activity;
    private FaceConfidenceListener listener;

    public MemberShipVerifyAdapter(Activity activity,FaceConfidenceListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the base class's mActivity rather than the parent's context.
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.item_membership_verify, parent, false);
        return new FaceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FaceHolder faceHolder = (FaceHolder) holder;
        FaceConfidenceSortModel model = faceList.get(position);
        if (model != null) {
            faceHolder.mImage.setImageURI(model.getFaceUrl());
            faceHolder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFaceConfidenceError(model.getFaceUrl());
                }
            });

            // The time is formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone and
            // locale.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(model.getTime());
            faceHolder.mTime.setText(String.format("Time:%s",time));
            faceHolder.mUuid.setText(String.format("Uuid:%s",model.getUuid()));

            // Adds a detail view for each candidate; the row's old views are cleared first, so
            // rebinding a row that was not recycled shows each candidate once.
            faceHolder.mDetailLayout.removeAllViews();
            for(int i=0;i<model.getVipList().size();i++) {
                // Each candidate view gets the listener plus the row position and its own index,
                // so its callbacks can name both.
                VerifyDetailView detailView = new VerifyDetailView(activity,model.getVipList().get(i),listener,position,i);
                faceHolder.mDetailLayout.addView(detailView);
            }

            faceHolder.mVerify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects the id of every candidate in the row, in list order, and passes
                    // them on with the row position.
                    List<Long> ids = new ArrayList<Long>();
                    for(FaceConfidenceVip vip : model.getVipList()) {
                        ids.add(vip.getId());
                    }

                    listener.onFaceIdsSelected(ids,position);

                }
            });
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        FaceHolder faceHolder = (FaceHolder) holder;
        // Clearing here stops a recycled holder from carrying the previous record's candidate
        // views into a new row.
        faceHolder.mDetailLayout.removeAllViews();
    }

    public FaceConfidenceSortModel getFace(int position) {
        return faceList.get(position);
    }

    public List<FaceConfidenceSortModel> getFaceList() {
        return faceList;
    }

    @Override
    public int getItemCount() {
        return faceList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they don't stay with a record across inserts or removals.
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Gives the base class the record at position.
        return getFace(position);
    }
}
