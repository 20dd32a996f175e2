/*
 * Multi-type RecyclerView adapter holding a report's items in a list that it reorders in place. As
 * a ProgressCallback, onProgress moves one item from a start to an end position, tells the
 * RecyclerView, and then tells its OnOrderChangedListener. The counting methods scan every item,
 * one for text blocks left empty and one for picked images not yet uploaded.
 */
package com.dallalix.teldatro.module.shopreport.adapter;

import android.content.Context;

import com.dallalix.teldatro.helper.ProgressCallback;
import com.dallalix.teldatro.module.shopreport.model.ShopReportModel;
import com.dallalix.teldatro.util.StringUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ShopReportAdapter extends MultiItemTypeAdapter<ShopReportModel> implements ProgressCallback {

    private OnOrderChangedListener listener;

    public ShopReportAdapter(Context context, List<ShopReportModel> datas) {
        super(context, datas);
    }

    public void setOrderChangedListener(OnOrderChangedListener listener) {
        this.listener = listener;
    }


    public ShopReportModel getItem(int position) {
        // Returns null instead of throwing for an out-of-range position, e.g. -1 or
        // getItemCount().
        return position > -1 && position < getItemCount() ? getDatas().get(position) : null;
    }

    @Override
    public void onProgress(int startPos, int endPos) {
        try {
            // Removing and then inserting at endPos shifts the items in between: moving 0 to 2 in
            // [a,b,c] gives [b,c,a]. A bad startPos fails at this get before anything changes.
            // Exceptions are printed, not rethrown.
            ShopReportModel reportModel = mDatas.get(startPos);
            mDatas.remove(startPos);
            mDatas.add(endPos, reportModel);
            notifyItemMoved(startPos, endPos);
            if (listener != null) {
                listener.onOrderChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the text items (content type 0) whose content is null or empty; a null item in the list
     * would throw here.
     */
    public int countEmptyTexts() {
        int num = 0;

        for (int i = 0; i < getItemCount(); i++) {
            ShopReportModel model = getItem(i);
            if (model.getContentType() == 0 && StringUtils.isEmpty(model.getContent())) {
                num++;
            }
        }

        return num;
    }

    public List<ShopReportModel> getList() {
        return getDatas();
    }

    /**
     * The images (items and header) still to upload: no remote content yet, a local file picked.
     */
    public int getImageCount() {
        int num = 0;
        for (int i = 0; i < getItemCount(); i++) {
            ShopReportModel model = getItem(i);
            if ((model.getContentType() == 1 || model.getContentType() == 2)
                    && StringUtils.isBlank(model.getContent()) && !StringUtils.isBlank(model.getLocalUrl())) {
                num++;
            }
        }
        return num;
    }

    public interface OnOrderChangedListener {
        void onOrderChanged();
    }
}
