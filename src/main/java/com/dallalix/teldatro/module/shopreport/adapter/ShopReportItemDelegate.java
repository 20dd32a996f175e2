/*
 * Item delegate for a multi-type RecyclerView adapter: it claims every report row whose content
 * type is not 2 and binds it by showing either the text view or the image view. Taps go to
 * OnItemClickListener (picture or text overload), the delete button to the delete callback, and a
 * long press to the shared ItemTouchHelper. The listeners are plain fields the owner sets; the
 * position handed out is read from the holder at tap time.
 */
package com.dallalix.teldatro.module.shopreport.adapter;

import android.app.Activity;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.GenericItemCallback;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.module.shopreport.model.ShopReportModel;
import com.dallalix.teldatro.util.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Draws the body rows of a shop report: a text paragraph (content type 0) or a picture (type 1),
 * each with a delete button. A long press starts dragging the row to another place (edit mode,
 * which the screen ends once the order changed).
 */
public class ShopReportItemDelegate implements ItemViewDelegate<ShopReportModel> {

    /** Longest text of one paragraph handed to the text input. */
    private static final int TEXT_LIMIT = 500;

    public interface OnItemClickListener {
        /** A picture row was tapped. */
        void onItemClick(ShopReportModel reportModel, int position);

        /** A text row was tapped: its position, its text and the length limit. */
        void onItemClick(int position, String content, int limit, boolean enableGotoposition);
    }

    private final Activity activity;
    /**
     * The helper must be attached to the list this delegate binds into, or startDrag does nothing.
     */
    private final ItemTouchHelper itemTouchHelper;
    private GenericItemCallback<ShopReportModel> onDeleteListener;
    private OnItemClickListener onItemClickListener;
    private boolean editable;

    public ShopReportItemDelegate(Activity activity, ItemTouchHelper itemTouchHelper) {
        this.activity = activity;
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setOnDeleteListener(GenericItemCallback<ShopReportModel> onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.glue_item_shop_report;
    }

    @Override
    public boolean isForViewType(ShopReportModel item, int position) {
        // Content type 2 is not bound here; every other value, not just 0 and 1, is.
        return item.getContentType() != 2;
    }

    @Override
    public void convert(final ViewHolder holder, final ShopReportModel model, final int position) {
        TextView textView = holder.getView(R.id.glue_shop_report_item_text);
        ImageView imageView = holder.getView(R.id.glue_shop_report_item_image);
        // Only type 1 counts as a picture, so a content type other than 0, 1 or 2 is drawn as
        // text.
        final boolean isImage = model.getContentType() == 1;
        textView.setVisibility(isImage ? View.GONE : View.VISIBLE);
        imageView.setVisibility(isImage ? View.VISIBLE : View.GONE);
        if (isImage) {
            // The content URL wins over the local file: e.g. content empty and localUrl set draws
            // the local picture, and with both empty nothing is loaded.
            String url = !StringUtils.isEmpty(model.getContent()) ? model.getContent() : model.getLocalUrl();
            if (!StringUtils.isEmpty(url)) {
                ImageLoader.loadImage(activity, url, imageView);
            }
        } else {
            // A null text shows as empty, while a tap still passes the raw content, which may be
            // null.
            textView.setText(model.getContent() != null ? model.getContent() : "");
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                // Read at tap time rather than the bound position, so it stays right after drags
                // and deletes moved the row; it is RecyclerView.NO_POSITION (-1) while a layout is
                // pending.
                int index = holder.getAdapterPosition();
                if (isImage) {
                    onItemClickListener.onItemClick(model, index);
                } else {
                    // Every text row passes false as enableGotoposition.
                    onItemClickListener.onItemClick(index, model.getContent(), TEXT_LIMIT, false);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                editable = true;
                itemTouchHelper.startDrag(holder);
                // Returning true consumes the long press, so the click listener does not fire as
                // well.
                return true;
            }
        });
        holder.setOnClickListener(R.id.glue_shop_report_item_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    // The callback gets the model and its current adapter position; removing the
                    // row from the data is left to it.
                    onDeleteListener.onItemAction(model, holder.getAdapterPosition());
                }
            }
        });
    }
}
