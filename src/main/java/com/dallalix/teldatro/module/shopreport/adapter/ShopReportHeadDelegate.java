/*
 * Binds the header row of a report (items with content type 2): title, author, description, a
 * cover image and a checkbox. A tap on each text field goes to the ItemClickListener with a
 * negative position naming the field and a fixed number sent along with the text. The checkbox
 * writes straight back to the model's imageSize. Every click handler first returns early when
 * ToastUtils.isFastClick(600) reports a repeat click.
 */
package com.dallalix.teldatro.module.shopreport.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.module.shopreport.model.ShopReportModel;
import com.teldatro.framework.utils.ToastUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ShopReportHeadDelegate implements ItemViewDelegate<ShopReportModel> {

    /**
     * Used only as the context for ImageLoader.
     */
    private Activity activity;

    public interface ItemClickListener {
        /**
         * position is -1, -2 or -3 for title, author and description. format is the number sent
         * with it (50, 20 or 100). isSingle is true only for the title.
         */
        void onItemClick(int position, String content, int format, boolean isSingle);

        /**
         * isEmpty is true when the model has no local file path, whatever its remote content.
         */
        void onCoverClick(boolean isEmpty);
    }

    public ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public ShopReportHeadDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_shop_report_head;
    }

    @Override
    public boolean isForViewType(ShopReportModel item, int position) {
        // Claims only items with content type 2, so the adapter uses this layout for those rows
        // alone.
        return item.getContentType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, final ShopReportModel model, int position) {
        TextView titleTv = holder.getView(R.id.item_shop_report_title);
        ImageView coverIv = holder.getView(R.id.item_shop_report_cover);
        TextView authorTv = holder.getView(R.id.item_shop_report_author);
        TextView descTv = holder.getView(R.id.item_shop_report_description);
        CheckBox fansBox = holder.getView(R.id.item_shop_report_fans);

        if (model != null) {
            // Null fields are shown as empty text, so a recycled view does not keep an older row's
            // text.
            titleTv.setText(model.getTitle() != null ? model.getTitle() : "");
            authorTv.setText(model.getAuthor() != null ? model.getAuthor() : "");
            descTv.setText(model.getDescription() != null ? model.getDescription() : "");

            // The remote content URL wins over the local file. With neither, nothing is loaded and
            // the image view keeps whatever it already showed.
            if (!StringUtils.isEmpty(model.getContent())) {
                ImageLoader.loadImage(activity, model.getContent(), coverIv);
            } else if (!StringUtils.isEmpty(model.getLocalUrl())) {
                ImageLoader.loadImage(activity, model.getLocalUrl(), coverIv);
            }

            // Only imageSize "2" checks the box. Null or any other value leaves it unchecked.
            if ("2".equals(model.getImageSize())) {
                fansBox.setChecked(true);
            } else {
                fansBox.setChecked(false);
            }

            titleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ToastUtils.isFastClick(600)) {
                        return;
                    }

                    if (listener != null) {
                        listener.onItemClick(-1,
                                model.getTitle(),
                                50, true);
                    }
                }
            });

            authorTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ToastUtils.isFastClick(600)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick(-2,
                                model.getAuthor(),
                                20, false);
                    }
                }
            });

            descTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ToastUtils.isFastClick(600)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick(-3,
                                model.getDescription(),
                                100, false);
                    }
                }
            });

            coverIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ToastUtils.isFastClick(600)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onCoverClick(StringUtils.isEmpty(model.getLocalUrl()));
                    }
                }
            });

            // Attached after the setChecked calls, so restoring the saved state does not itself
            // write to this model. Checking stores "2" and unchecking stores "0".
            fansBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    model.setImageSize(isChecked ? "2" : "0");
                }
            });

        }
    }
}
