/*
 * getView reuses convertView and fills each row from a map PoiItem: title, snippet, and a check
 * mark visible only at selectedPosition. setSelectedPosition only stores the index, so the caller
 * redraws to move the mark.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.dallalix.teldatro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The places around a point or found for a text (ShopPositionActivity, SearchPopWindow): each row
 * shows the place's title and address (snippet); the selected row is marked.
 */
public class SignAddressAdapter extends ListDataAdapter<PoiItem> {

    /**
     * -1 marks no row.
     */
    private int selectedPosition = -1;

    public SignAddressAdapter(Activity activity) {
        super(activity);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Keeps its own copy, so a later clearList leaves the caller's list alone.
     */
    @Override
    public void setList(List<PoiItem> list) {
        // null is passed on unchanged, and the base setList turns it into an empty list.
        super.setList(list != null ? new ArrayList<>(list) : null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_sign_address, parent, false);
        }
        // The check mark uses INVISIBLE rather than GONE, keeping its space so the row's text
        // doesn't shift when the selection moves.
        PoiItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.sign_address_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.sign_address_snippet)).setText(item.getSnippet());
        ((ImageView) convertView.findViewById(R.id.sign_address_check))
                .setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
