/*
 * Lists question-and-answer steps in which each item is a brand, a problem description or a
 * problem image. Every row uses the same layout, and the item's type decides whether the text view
 * or the image view is visible. A tap on an image opens it through IntentLauncher. A tap on the
 * row's container passes the item and its position to the QAndAListener given at construction. If
 * binding throws, the row is left partly bound and a toast reports a data error.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.QAndAListener;
import com.dallalix.teldatro.model.BrandModel;
import com.dallalix.teldatro.model.ProblemImageModel;
import com.dallalix.teldatro.model.ProblemModel;
import com.dallalix.teldatro.model.QAndAModel;
import com.dallalix.teldatro.util.IntentLauncher;
import com.teldatro.framework.utils.ToastUtils;

/**
 * Each QAndAModel carries a type and a data collection that is indexed by that same type, so
 * the type decides both the cast and which element is read.
 */
public class QAndAAdapter extends BaseRecyclerAdapter<QAndAModel> {

    /**
     * Receives row taps and is called without a null check, so it must be non-null.
     */
    private QAndAListener listener;

    public QAndAAdapter(Activity activity, QAndAListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Every holder comes from createHolder, so the cast to QAndAHolder always holds.
        bindHolder((QAndAHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public QAndAHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_qanda, parent, false);
        return new QAndAHolder(v);
    }

    /**
     * Because types 0, 1 and 2 cover the visible views, a recycled row with any other type keeps
     * the visibility and content it had before.
     */
    public void bindHolder(QAndAHolder holder, final int i) {
        try{
            switch (mList.get(i).getType()){
                case 0:
                    // Example: for type 0 the element at index 0 of getData() is cast to
                    // BrandModel, and a different element class there throws ClassCastException.
                    final BrandModel brandModel = (BrandModel) mList.get(i).getData().get(mList.get(i).getType());
                    holder.mImage.setVisibility(View.GONE);
                    holder.mText.setVisibility(View.VISIBLE);
                    holder.mText.setText(brandModel.getBrandName());
                    break;
                case 1:
                    final ProblemModel problemModel = (ProblemModel) mList.get(i).getData().get(mList.get(i).getType());
                    holder.mImage.setVisibility(View.GONE);
                    holder.mText.setVisibility(View.VISIBLE);
                    holder.mText.setText(problemModel.getDescriptions());
                    break;
                case 2:
                    final ProblemImageModel imageModel = (ProblemImageModel) mList.get(i).getData().get(mList.get(i).getType());
                    holder.mImage.setVisibility(View.VISIBLE);
                    holder.mText.setVisibility(View.GONE);
                    // Only image rows get a click listener on mImage, and since mImage is hidden
                    // for text rows, a listener left from an earlier image row on a recycled view
                    // stays out of sight.
                    holder.mImage.setImageURI(Uri.parse(imageModel.getUrl()));
                    holder.mImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentLauncher.showImage(mActivity,v,imageModel.getUrl(),false);
                        }
                    });
                    break;
            }
            // This runs after the switch inside the try, so a row whose data fails to cast or read
            // gets no container listener from this bind.
            holder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses i as it was at bind time, so the position passed to the listener can be
                    // stale if items are inserted or removed without rebinding.
                    listener.onQAndA(mList.get(i),i);
                }
            });
        }catch (Exception e){
            // Any exception during the bind, such as a bad cast or an index out of range, ends up
            // here.
            ToastUtils.showToast(mActivity,mActivity.getResources().getString(R.string.get_data_exception));
        }

    }

    class QAndAHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_qanda_text)
        TextView mText;
        @Bind(R.id.item_qanda_image)
        ImageView mImage;
        @Bind(R.id.item_qanda_container)
        LinearLayout mContainer;

        public QAndAHolder(View v) {
            super(v);
            // Binds the three annotated fields from this item view through ButterKnife.
            ButterKnife.bind(this, v);
        }
    }
}
