/*
 * Builds the rows of a ListView of favorite shops from the adapter's mList. Each row shows the
 * shop name, a two-color flow line and sales line, an optional sort-letter header, a favor button
 * and up to two device slots. getView reuses convertView, looks up child views through
 * ViewHolderHelper, fills them from the FavorShop at that position and sets click handlers. Favor
 * and video taps go to the FavorShopActionListener passed to the constructor, while the "more"
 * icon and the row itself navigate directly. getLetterForPosition and getPositionForLetter
 * together decide whether a row is the first of its letter group, and bindVideos picks each device
 * icon from its status and ptz values.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.module.videosetting.VideoSettingNavigator;
import com.dallalix.teldatro.ui.activity.StoreHomeActivity;
import com.teldatro.framework.utils.FastClickUtils;
import com.teldatro.framework.widgets.DrawableText;

import java.util.List;
import java.util.Locale;

public class FavorShopAdapter extends ListDataAdapter<FavorShop> {
    
    
    /**
     * Callback for the row actions the adapter leaves to its owner. index is the device slot, 0
     * for the left slot and 1 for the right. cancel carries the shop's favored flag at the moment
     * of the click.
     */
    public interface FavorShopActionListener{
        

        void onVideoClick(FavorShop favorShop, int index);
        
        void onFavorClick(int id, ImageButton favorView, int position, boolean cancel);
    }

    /**
     * May be null; every call site in getView checks it before calling.
     */
    private FavorShopActionListener listener;
    
    /**
     * When false, the letter header is hidden on every row, whatever the grouping.
     */
    private boolean showSortLetter = true;

    public FavorShopAdapter(Activity context, boolean showSortLetter, FavorShopActionListener listener) {
        super(context);
        this.listener = listener;
        this.showSortLetter = showSortLetter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view comes back with the values of the row it last showed, so each child must
        // be overwritten below or it keeps that old content.
        View reuseView = convertView;
        if (null == reuseView) {
            reuseView = getLayoutInflater().inflate(R.layout.list_item_shop, null);
        }
        LinearLayout shopContainer = ViewHolderHelper.getChildView(reuseView, R.id.list_item_shop_container);
        TextView shopLetterView = ViewHolderHelper.getChildView(reuseView, R.id.list_item_shop_letter);
        TextView shopNameView = ViewHolderHelper.getChildView(reuseView, R.id.list_item_shop_name);
        TextView flowView = ViewHolderHelper.getChildView(reuseView, R.id.list_item_shop_keliu);
        TextView salesView = ViewHolderHelper.getChildView(reuseView, R.id.list_item_shop_sales);
        final ImageButton favorView = ViewHolderHelper.getChildView(reuseView, R.id.list_item_shop_favor);
        LinearLayout videoContainerView = ViewHolderHelper.getChildView(reuseView, R.id.list_item_shop_video_container);
        final DrawableText videoOneLeftLayout = ViewHolderHelper.getChildView(reuseView, R.id.list_item_shop_video_01);
        final DrawableText videoOneRightLayout = ViewHolderHelper.getChildView(reuseView, R.id.list_item_shop_video_02);
        final ImageView videoMore = ViewHolderHelper.getChildView(reuseView, R.id.list_item_shop_video_more);
        // Read straight from mList, so position must lie within its size.
        final FavorShop shop = mList.get(position);
        if (shop != null){
            // An empty name leaves whatever text a recycled view already had.
            if (!TextUtils.isEmpty(shop.getName())){
                shopNameView.setText(shop.getName());
            }
            //处理客流和销售
            String keliuV = shop.getCustomers();
            // The text is the flow label followed by the customer value, or the flow_none string
            // when that value is null or empty. It is trimmed before the span ranges are measured
            // against its final length.
            StringBuffer keliuStringBuffer = new StringBuffer();
            keliuStringBuffer.append(mActivity.getString(R.string.index_flow));
            if (keliuV == null || TextUtils.isEmpty(keliuV)) {
                keliuStringBuffer.append(mActivity.getString(R.string.flow_none));
            } else {
                keliuStringBuffer.append(keliuV);
            }
            String keliuHtml = keliuStringBuffer.toString().trim();
            SpannableStringBuilder keliuBuilder = new SpannableStringBuilder(keliuHtml.toString().trim());
            // The first two characters get the normal color and the rest get yellow. For example,
            // a two-character label followed by "120" is colored normal over 0-2 and yellow over
            // 2-5, so the trimmed text must be at least two characters long.
            keliuBuilder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.shop_list_normal_color)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            keliuBuilder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.main_text_yellow_color)), 2, keliuHtml.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            flowView.setText(keliuBuilder);
            String salesV = shop.getTotalSale();
            StringBuffer salesStringBuffer = new StringBuffer();
            salesStringBuffer.append(mActivity.getString(R.string.index_sales));
            if (salesV == null || TextUtils.isEmpty(salesV)) {
                salesStringBuffer.append(mActivity.getString(R.string.flow_none));
            } else {
                salesStringBuffer.append(salesV);
            }
            String salesHtml = salesStringBuffer.toString().trim();
            SpannableStringBuilder salesBuilder = new SpannableStringBuilder(salesHtml);
            // The sales label uses a three-character prefix, so the normal color covers 0-3 and
            // yellow covers the rest.
            salesBuilder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.shop_list_normal_color)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            salesBuilder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.main_text_yellow_color)), 3, salesHtml.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            salesView.setText(salesBuilder);
         // 根据position获取分类的首字母的Char ascii值
            int section = getLetterForPosition(position);

            // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (showSortLetter && position == getPositionForLetter(section)) {
                // Example: sort letters "a", "A", "b" at positions 0-2. Position 1 gives section
                // 65, and getPositionForLetter(65) returns 0, so its header is hidden. Position 2
                // gives 66, which first appears at 2, so "b" is shown. A row with no sort letter
                // gets -1, which never equals a position, so its header stays hidden.
                shopLetterView.setVisibility(View.VISIBLE);
                shopLetterView.setText(shop.getSortLetter());
            } else {
                shopLetterView.setVisibility(View.GONE);
            }
            
            // The icon is set on every bind, because a recycled button may still show the state of
            // another shop.
            if(shop.isFavored()){
                favorView.setImageResource(R.drawable.videopark_collection_pressed);
            }else{
                favorView.setImageResource(R.drawable.videopark_collection);
            }
            favorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When FastClickUtils.isFastDoubleClick(600L) reports true, the tap is dropped
                    // and the listener is not called.
                    if(FastClickUtils.isFastDoubleClick(600L)){
                        return;
                    }
                    if(listener != null){
                        // Passes the shop id, the button itself, the position captured at bind
                        // time and the current favored flag as the cancel argument.
                        listener.onFavorClick(shop.getId(),favorView,position, shop.isFavored());
                    }
                    
                }
            });
            
            List<Device> videoList = shop.getDevices();
            // A null or empty device list hides the whole video container. Otherwise bindVideos
            // fills the slots based on the list size.
            if (videoList != null && !videoList.isEmpty()){
                videoContainerView.setVisibility(View.VISIBLE);
                bindVideos(videoList.size(),shop,videoOneLeftLayout, videoOneRightLayout,videoMore);
            } else {
                videoContainerView.setVisibility(View.GONE);
            }
            
        }
        // The slot handlers report index 0 or 1. The right slot is only visible when the shop has
        // at least two devices.
        videoOneLeftLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onVideoClick(shop,0);
                }
            }
        });
        
        videoOneRightLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onVideoClick(shop,1);
                }
        }});
        
        videoMore.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // An id of -1 counts as no shop. Any other id is passed to openDeviceList as a
                // decimal string, together with the shop name.
                if(shop!= null&&shop.getId()!=-1){
                    VideoSettingNavigator.openDeviceList(mActivity,shop.getId()+"",shop.getName());
                }
            }
        });
        shopContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing happens while the list is null or empty.
                if(mList == null || mList.size() == 0){
                    return;
                }
                Bundle mBundle = new Bundle();
                // The shop travels as a Parcelable under this key, so StoreHomeActivity must read
                // the same key.
                mBundle.putParcelable("INTENT_PARCEL_TAG", shop);
                Intent mIntent = new Intent(mActivity, StoreHomeActivity.class);
                mIntent.putExtras(mBundle);
                mActivity.startActivity(mIntent); 
                
            }
        });
        return reuseView;
    }
    /**
     * Linear scan returning the index of the first shop whose upper-cased sort-letter initial
     * equals letter, or -1. A null sort letter raises NullPointerException, which is caught and
     * yields -1; an empty one is skipped.
     */
    public int getPositionForLetter(int letter) {
        try {
            for (int i = 0; i < mList.size(); i++) {
                FavorShop mShop = mList.get(i);
                if (!"".equals(mShop.getSortLetter())
                        && mShop.getSortLetter().toUpperCase(Locale.getDefault()).charAt(0) == letter) {
                    return i;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * Returns the code of the upper-cased first character of the row's sort letter, for example
     * "b" gives 66. Returns -1 when the list is null or empty, when position is past the end, or
     * when the letter is null or empty.
     */
    public int getLetterForPosition(int position) {
        if (mList == null || mList.isEmpty() ||position >= mList.size()) {
            return -1;
        }
        String str = mList.get(position).getSortLetter();
        if (str == null ||TextUtils.isEmpty(str)){
            return -1;
        }
        return str.toUpperCase(Locale.getDefault()).charAt(0);
    }
    /**
     * Fills the left and right device slots from the first one or two devices and shows the "more"
     * icon only when there are more than two. Status 0 selects the offline drawables and status 1
     * the online ones; ptzEnable 0 gives the plain icon and 1 the ballmachine icon. Any other
     * value leaves the slot's previous icon and background. videoCount must be at least 1 and must
     * equal the size of shop.getDevices().
     */
    private void bindVideos(int videoCount, FavorShop shop,DrawableText videoOneLeftView,
            DrawableText videoOneRightView, ImageView videoChannelMore) {
        // This local mList shadows the adapter field and holds only this shop's devices.
        List<Device> mList = shop.getDevices();
        // With more than two devices, only the first two are named, and the "more" icon gives
        // access to the full list.
        if(videoCount > 2){
            videoOneRightView.setVisibility(View.VISIBLE);
            videoChannelMore.setVisibility(View.VISIBLE);
            videoOneLeftView.setText(mList.get(0).getName());
            videoOneRightView.setText(mList.get(1).getName());
            if(mList.get(0).getStatus()==0){
                if(mList.get(0).getPtzEnable()==0){
                    videoOneLeftView.setDrawableResource(R.drawable.shoplist_offline);
                    videoOneLeftView.setBackgroundResource(R.drawable.shop_list_item_video_bg_offline_selector);
                }else if(mList.get(0).getPtzEnable()==1){
                    videoOneLeftView.setDrawableResource(R.drawable.shoplist_ballmachine_offline);
                    videoOneLeftView.setBackgroundResource(R.drawable.shop_list_item_video_bg_offline_selector);
                }
                
            }else if(mList.get(0).getStatus()==1){
                if(mList.get(0).getPtzEnable()==0){
                    videoOneLeftView.setDrawableResource(R.drawable.shoplist_online);
                    videoOneLeftView.setBackgroundResource(R.drawable.shop_list_item_video_bg_online_selector);
                }else if(mList.get(0).getPtzEnable()==1){
                    videoOneLeftView.setDrawableResource(R.drawable.shoplist_ballmachine_online);
                    videoOneLeftView.setBackgroundResource(R.drawable.shop_list_item_video_bg_online_selector);
                }
                
            }
           
            if(mList.get(1).getStatus()==0){
                if(mList.get(1).getPtzEnable()==0){
                    videoOneRightView.setDrawableResource(R.drawable.shoplist_offline);
                    videoOneRightView.setBackgroundResource(R.drawable.shop_list_item_video_bg_offline_selector); 
                }else if(mList.get(1).getPtzEnable()==1){
                    videoOneRightView.setDrawableResource(R.drawable.shoplist_ballmachine_offline);
                    videoOneRightView.setBackgroundResource(R.drawable.shop_list_item_video_bg_offline_selector);
                }
                
            }else if(mList.get(1).getStatus()==1){
                if(mList.get(1).getPtzEnable()==0){
                    videoOneRightView.setDrawableResource(R.drawable.shoplist_online);
                    videoOneRightView.setBackgroundResource(R.drawable.shop_list_item_video_bg_online_selector);
                }else if(mList.get(1).getPtzEnable()==1){
                    videoOneRightView.setDrawableResource(R.drawable.shoplist_ballmachine_online);
                    videoOneRightView.setBackgroundResource(R.drawable.shop_list_item_video_bg_online_selector);
                }
                
            }
        }else{
            // With one or two devices, the "more" icon is INVISIBLE, so it still takes its space
            // in the layout. A single device also hides the right slot the same way.
            videoChannelMore.setVisibility(View.INVISIBLE);
            if(videoCount == 1){
                videoOneRightView.setVisibility(View.INVISIBLE);
                videoOneLeftView.setText(mList.get(0).getName());
                if(mList.get(0).getStatus()==0){
                    if(mList.get(0).getPtzEnable()==0){
                        videoOneLeftView.setDrawableResource(R.drawable.shoplist_offline);
                        videoOneLeftView.setBackgroundResource(R.drawable.shop_list_item_video_bg_offline_selector);
                        
                    }else if(mList.get(0).getPtzEnable()==1){
                        videoOneLeftView.setDrawableResource(R.drawable.shoplist_ballmachine_offline);
                        videoOneLeftView.setBackgroundResource(R.drawable.shop_list_item_video_bg_offline_selector);
                    }
    
                }else if(mList.get(0).getStatus()==1){
                    if(mList.get(0).getPtzEnable()==0){
                        videoOneLeftView.setDrawableResource(R.drawable.shoplist_online);
                        videoOneLeftView.setBackgroundResource(R.drawable.shop_list_item_video_bg_online_selector);
                        
                    }else if(mList.get(0).getPtzEnable()==1){
                        videoOneLeftView.setDrawableResource(R.drawable.shoplist_ballmachine_online);
                        videoOneLeftView.setBackgroundResource(R.drawable.shop_list_item_video_bg_online_selector);
                    }
    
                }
            }else{
                videoOneRightView.setVisibility(View.VISIBLE);
                videoOneLeftView.setText(mList.get(0).getName());
                videoOneRightView.setText(mList.get(1).getName());
                if(mList.get(0).getStatus()==0){
                    if(mList.get(0).getPtzEnable()==0){
                        videoOneLeftView.setDrawableResource(R.drawable.shoplist_offline);
                        videoOneLeftView.setBackgroundResource(R.drawable.shop_list_item_video_bg_offline_selector);
                    }else if(mList.get(0).getPtzEnable()==1){
                        videoOneLeftView.setDrawableResource(R.drawable.shoplist_ballmachine_offline);
                        videoOneLeftView.setBackgroundResource(R.drawable.shop_list_item_video_bg_offline_selector);
                    }
                }else if(mList.get(0).getStatus()==1){
                    if(mList.get(0).getPtzEnable()==0){
                        videoOneLeftView.setDrawableResource(R.drawable.shoplist_online);
                    }else if(mList.get(0).getPtzEnable()==1){
                        videoOneLeftView.setDrawableResource(R.drawable.shoplist_ballmachine_online);
                    }
                    // For an online first device in the two-device case, the online background is
                    // set for any ptzEnable value, not only 0 or 1.
                    videoOneLeftView.setBackgroundResource(R.drawable.shop_list_item_video_bg_online_selector);
                }
                if(mList.get(1).getStatus()==0){
                    if(mList.get(1).getPtzEnable()==0){
                        videoOneRightView.setDrawableResource(R.drawable.shoplist_offline);
                        videoOneRightView.setBackgroundResource(R.drawable.shop_list_item_video_bg_offline_selector);
                    } else if(mList.get(1).getPtzEnable()==1){
                        videoOneRightView.setDrawableResource(R.drawable.shoplist_ballmachine_offline);
                        videoOneRightView.setBackgroundResource(R.drawable.shop_list_item_video_bg_offline_selector);
                    }
                }else if(mList.get(1).getStatus()==1){
                    if(mList.get(1).getPtzEnable()==0){
                        videoOneRightView.setDrawableResource(R.drawable.shoplist_online);
                        videoOneRightView.setBackgroundResource(R.drawable.shop_list_item_video_bg_online_selector);
                    }else if(mList.get(1).getPtzEnable()==1){
                        videoOneRightView.setDrawableResource(R.drawable.shoplist_ballmachine_online);
                        videoOneRightView.setBackgroundResource(R.drawable.shop_list_item_video_bg_online_selector);
                    }
                    
                }
            }
        }
    }
}
