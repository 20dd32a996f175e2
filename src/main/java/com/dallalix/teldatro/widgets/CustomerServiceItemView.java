/*
 * Shows one customer service entry as a list row. setData stores the entry and runs initialize,
 * which hides every optional part and sets the title. It then shows parts by the entry's
 * description code: plain text (0), a picture with a detail label (1), or a picture with a play
 * icon and detail label (2); any other code shows the title alone. A click on the root row opens
 * the entry's content as a web page for code 1 or as a replay for code 2, recording the same click
 * statistic either way.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.CustomerServiceEntity;
import com.dallalix.teldatro.tencentlive.views.ReplayActivity;
import com.dallalix.teldatro.ui.activity.UpLoadWebActivity;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.lorletia.bussiness.statistic.StatisticManager;

public class CustomerServiceItemView extends BaseCustomView {

    @Bind(R.id.tv_text)
    TextView tvContent;

    @Bind(R.id.iv_pic)
    ImageView ivPic;

    @Bind(R.id.textture_mb_play)
    ImageView texttureMbPlay;

    @Bind(R.id.fl_pic)
    FrameLayout flPic;

    @Bind(R.id.tv_deatail)
    TextView tvDeatail;

    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;

    @Bind(R.id.tv_title)
    TextView tvTitle;


    /**
     * Entry last passed to setData. initialize and dealClickAction both read it, so it has to be
     * set before either runs.
     */
    private CustomerServiceEntity.ContentBean contentBean;

    public CustomerServiceItemView(Context context) {
        super(context);
    }

    public CustomerServiceItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.item_customer_service;
    }

    @Override
    protected void dealClickAction(View v) {
        if (rlRoot == v) {
            switch (contentBean.description) {
                case 1:
                    Intent intent = new Intent(mContext, UpLoadWebActivity.class);
                    intent.putExtra("WEBVIEW_URL", contentBean.content);
                    intent.putExtra("WEBVIEW_TYPE", -1);
                    // This flag is needed because mContext is not required to be an Activity, and
                    // starting an activity from another kind of context without it fails.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    StatisticManager.getInstance().recordClick("060101", 30);
                    break;
                case 2:
                    ReplayActivity.start(mContext, contentBean.content);
                    StatisticManager.getInstance().recordClick("060101", 30);
                    break;
            }
        }
    }

    public void setData(CustomerServiceEntity.ContentBean contentBean) {
        this.contentBean = contentBean;
        initialize();
    }

    @Override
    protected void initialize() {
        // Resetting all optional views first means a reused row given a new entry does not keep
        // parts made visible for the previous one.
        texttureMbPlay.setVisibility(View.GONE);
        tvDeatail.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        flPic.setVisibility(View.GONE);
        tvTitle.setText(contentBean.title);
        switch (contentBean.description) {
            case 0:
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(contentBean.content);
                break;
            case 1:
                flPic.setVisibility(View.VISIBLE);
                tvDeatail.setVisibility(View.VISIBLE);
                break;
            case 2:
                flPic.setVisibility(View.VISIBLE);
                texttureMbPlay.setVisibility(View.VISIBLE);
                tvDeatail.setVisibility(View.VISIBLE);
                break;
        }
        // With an empty objectUrl no load is started, so the image view keeps whatever it showed
        // before.
        if (!StringUtils.isEmpty(contentBean.objectUrl)) {
            Glide.with(BaseApplication.getAppContext()).load(contentBean.objectUrl).placeholder(R.drawable.customer_service_photo).into(ivPic);
        }
        setSomeOnClickListeners(rlRoot);
    }


    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {

    }
}
