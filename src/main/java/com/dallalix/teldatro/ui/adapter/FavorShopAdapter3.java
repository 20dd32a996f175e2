/*
 * Binds FavorShop entries to rows of the live-list layout, used here as a shop tile that shows
 * only a thumbnail and the trimmed shop name. Child views are looked up through ViewCache on every
 * bind. The live info container, state icon and time label are hidden on each bind, so a reused
 * view never shows them.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.util.ViewCache;

public class FavorShopAdapter3 extends ListDataAdapter<FavorShop> {

    public FavorShopAdapter3(Activity activity) {
        super(activity);
    }

    public FavorShopAdapter3(Activity activity, Handler handler) {
        super(activity, handler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FavorShop shopModel = getList().get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_livelist, parent, false);
        }
        LinearLayout container = ViewCache.findViewCached(convertView, R.id.list_item_liveinfo);
        ImageView livePic = ViewCache.findViewCached(convertView, R.id.list_item_livelist_livepic);
        TextView liveTitle = ViewCache.findViewCached(convertView, R.id.list_item_livelist_livetitle);
        ImageView liveState = ViewCache.findViewCached(convertView, R.id.list_item_livelist_livestate);
        TextView liveTime = ViewCache.findViewCached(convertView, R.id.list_item_livelist_livetime);
        container.setVisibility(View.GONE);
        liveState.setVisibility(View.GONE);
        liveTime.setVisibility(View.GONE);
        // Without a thumbnail URL no load happens, so the default image is shown instead.
        if (shopModel != null && !TextUtils.isEmpty(shopModel.getThumbUrl())) {
            // imgdefault is passed along with the URL, and it is the same drawable the else branch
            // sets directly.
            ImageLoader.loadImage(mActivity, shopModel.getThumbUrl(), R.drawable.imgdefault, livePic);

        } else {
            livePic.setImageResource(R.drawable.imgdefault);
        }
        // Leading and trailing spaces are trimmed; with an empty name the title keeps the text the
        // view already had.
        if (!TextUtils.isEmpty(shopModel.getName())) {
            liveTitle.setText(shopModel.getName().trim());
        }
        return convertView;
    }

}
