/*
 * Builds one row of a shop sales ranking: it inflates the row layout, fills it from a TopRank
 * model and wires clicks for favoriting and opening the shop. The constructor receives everything
 * at once and runs initView, initData and setListener in that order, since the later two steps use
 * the views that binding fills in. The favor button toggles the shop's favorite state on the
 * server. On success it updates the icon and the model's attention value, then notifies the
 * OnFavorClickListener. The attention value in topRank is the shared state that the click handler,
 * the request callbacks and setFavor all read or write.
 */
package com.dallalix.teldatro.widgets.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.jakewharton.rxbinding2.view.RxView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.TopRank;
import com.dallalix.teldatro.ui.activity.StoreHomeActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

public class TopRankItemView extends LinearLayout {

    private Context context;

    @Bind(R.id.tv_ranknumber)
    TextView tvRanknumber;
    @Bind(R.id.tv_shopname)
    TextView tvShopNmae;
    @Bind(R.id.tv_sales)
    TextView tvSales;
    @Bind(R.id.ib_camera)
    ImageButton ibCamera;
    @Bind(R.id.ib_favor)
    ImageButton ibFavor;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_number_per_day)
    TextView tvNumPerDay;
    @Bind(R.id.rl_gotoshop)
    RelativeLayout rlGoToShop;
    @Bind(R.id.ib_goto_shop)
    ImageButton ibGoToShop;

    /**
     * Model shown by this row. Attention 1 shows the pressed icon and makes a click remove the
     * favorite; attention 0 shows the plain icon and makes a click add it.
     */
    private TopRank topRank;

    /**
     * Zero-based place in the ranking; it picks the rank badge and is displayed plus one.
     */
    private int position = 0;

    /**
     * Sent as the token parameter with every favor request.
     */
    private String token;

    private Activity activity;

    private OnFavorClickListener onFavorClickListener;

    /**
     * Passed through unchanged to onFavorClick; the row does not otherwise use it.
     */
    private boolean isTop10 = false;

    public TopRankItemView(Activity activity, Context context, TopRank topRank, int position, String token , OnFavorClickListener onFavorClickListener , boolean isTop10) {
        super(context);
        this.context = context;
        this.topRank = topRank;
        this.position = position;
        this.token = token;
        this.activity = activity;
        this.isTop10 = isTop10;
        this.onFavorClickListener = onFavorClickListener;
        initView();
        initData();
        setListener();
    }

    private void initView(){
        // Inflates with this LinearLayout as the parent, so bind(this) below finds the row's views
        // among its children.
        View.inflate(context, R.layout.item_salerank_list,this);
        ButterKnife.bind(this);
    }

    private void initData(){
        // Shows the one-based rank: position 0 displays "1" and position 9 displays "10".
        tvRanknumber.setText(position+1+"");
        // Positions 0 to 2 (ranks 1 to 3) get the top-three badge; every other position, including
        // a negative one, gets the other badge.
        if(position>=0 && position <=2){
            tvRanknumber.setBackgroundResource(R.drawable.bg_rank_number_top3);
        }else{
            tvRanknumber.setBackgroundResource(R.drawable.bg_rank_number_four2ten);
        }
        tvShopNmae.setText(topRank.getName());
        // The per-day count is passed to MessageFormat, so the string resource must use
        // MessageFormat placeholders such as {0}.
        tvNumPerDay.setText(MessageFormat.format(context.getResources().getString(R.string.homepage_toprank_num_per_day),String.valueOf(topRank.getIncount())));
        tvSales.setText(StringUtils.formatCount(topRank.getSale(), context) + context.getResources().getString(R.string.yuan));
        tvAddress.setText(topRank.getAddress());
        // Only attention values 1 and 0 set an icon; any other value leaves the background defined
        // by the layout.
        if(topRank.getAttention() == 1){
            ibFavor.setBackgroundResource(R.drawable.videopark_collection_pressed);
        }else if(topRank.getAttention() == 0){
            ibFavor.setBackgroundResource(R.drawable.videopark_collection);
        }
    }

    private void setListener(){
        this.ibCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Clicks on the favor button are throttled to one per second
        RxView.clicks(ibFavor).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // The request is chosen from the model at click time. The success callbacks and
                // setFavor rewrite attention, so the next click goes the other way. An attention
                // value other than 1 or 0 makes the click do nothing.
                if(topRank.getAttention() == 1){
                    unFavor(topRank.getId(),ibFavor);
                }else if(topRank.getAttention() == 0){
                    addFavor(topRank.getId() ,ibFavor);
                }
            }
        });

        this.rlGoToShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToShop();
            }
        });

        this.ibGoToShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToShop();
            }
        });

    }

    /**
     * Changes the favorite state locally without a server call. It updates the model and the icon
     * together, so later clicks choose the matching request.
     */
    public void setFavor(boolean isFavor){
        if(isFavor){
            topRank.setAttention(1);
            ibFavor.setBackgroundResource(R.drawable.videopark_collection_pressed);
        }else{
            topRank.setAttention(0);
            ibFavor.setBackgroundResource(R.drawable.videopark_collection);
        }
    }

    /**
     * Opens the shop's home screen with a FavorShop carrying only the id and name, stored under
     * the key INTENT_PARCEL_TAG. Nothing happens if topRank is null.
     */
    private void goToShop(){
        if(topRank!=null){
            FavorShop favorShop = new FavorShop();
            favorShop.setId(topRank.getId());
            favorShop.setName(topRank.getName());
            Bundle bundle = new Bundle();
            bundle.putParcelable("INTENT_PARCEL_TAG", favorShop);
            Intent intent = new Intent(context, StoreHomeActivity.class);
            intent.putExtras(bundle);
            // Android requires a new task when startActivity is called from a context that is not
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 去除门店收藏
     */
    private void unFavor(int storeId , ImageButton favor) {
        // Posts id and token to the delete endpoint; the row changes only after the server
        // answers.
        RequestParams params = new RequestParams();
        params.put("id", storeId);
        params.put("token", token);
        HttpRequestHelper.request("service/deleteFavorShop.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String rawResponse) {
                ApiResponse<BaseOperateEntity> baseOperate = ResponseParser.getInstance().parseBaseOperate(context, rawResponse);
                // Only CODE_SUCCESS changes the icon, the model and the listener. CODE_FAILURE
                // shows a failure toast, and any other code is ignored.
                if (baseOperate.getCode() == ApiResponse.CODE_SUCCESS) {
                    if (favor != null) {
                        ToastUtils2.showActivityToast(activity, context.getResources().getString(R.string.homepage_toprank_unfavor));
                        favor.setBackgroundResource(R.drawable.videopark_collection);
                        topRank.setAttention(0);
                        // The listener receives false together with this row's isTop10 flag.
                        onFavorClickListener.onFavorClick(topRank.getId(),false , isTop10);
                    }
                } else if (baseOperate.getCode() == ApiResponse.CODE_FAILURE) {
                    ToastUtils2.showActivityToast(activity, activity.getResources().getString(R.string.unfavor_fail_message));
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtils2.showActivityToast(activity, errorMessage);
            }
        });

    }

    /**
     * 收藏门店
     */
    private void addFavor(int storeId , ImageButton favor) {
        // Mirrors unFavor against the add endpoint. On success the icon turns pressed, attention
        // becomes 1 and the listener receives true.
        RequestParams params = new RequestParams();
        params.put("id", storeId);
        params.put("token", token);
        HttpRequestHelper.request("service/addFavorShop.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String rawResponse) {
                ApiResponse<BaseOperateEntity> baseOperate = ResponseParser.getInstance().parseBaseOperate(context, rawResponse);
                if (baseOperate.getCode() == ApiResponse.CODE_SUCCESS) {
                    if (favor != null) {
                        ToastUtils2.showActivityToast(activity, context.getResources().getString(R.string.homepage_toprank_favor));
                        favor.setBackgroundResource(R.drawable.videopark_collection_pressed);
                        topRank.setAttention(1);
                        onFavorClickListener.onFavorClick(topRank.getId(),true , isTop10);
                    }
                } else if (baseOperate.getCode() == ApiResponse.CODE_FAILURE) {
                    ToastUtils2.showActivityToast(activity, activity.getResources().getString(R.string.favor_fail_message));
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtils2.showActivityToast(activity, errorMessage);
            }
        });
    }

    /**
     * Called after the server confirms a favorite change, with the shop id, the new state and the
     * row's isTop10 flag.
     */
    public interface OnFavorClickListener{
        void onFavorClick(int storeId ,boolean isFavor , boolean isTop10);
    }

}
