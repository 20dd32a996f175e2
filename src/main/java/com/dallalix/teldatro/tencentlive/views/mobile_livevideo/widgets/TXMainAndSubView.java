/*
 * Lays out four Tencent cloud video views, one in a main slot and three in sub slots, and lets a
 * tap on a sub view move it into the main slot. The layout parameters each view had at inflation
 * are saved as the four slots; each click handler builds a new order of the views, gives each
 * slot's parameters to one view, then brings them to the front in slot order. The videoViews list
 * is filled once and never reordered, so each handler permutes the views as inflated, and tapping
 * the main view restores that arrangement.
 */
package com.dallalix.teldatro.tencentlive.views.mobile_livevideo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dallalix.teldatro.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 腾讯互动视频流画面布局
 */
public class TXMainAndSubView extends RelativeLayout {

    private View rootView;
    /**
     * The getters return these fixed references, which keep their identity while their positions
     * swap, so after a tap a getter's view may not sit in the slot its name suggests.
     */
    private TXCloudVideoView mainView, sub1View, sub2View, sub3View;

    /**
     * 初始布局
     */
    private ViewGroup.LayoutParams mainLayoutParams, sub1LayoutParams, sub2LayoutParams, sub3LayoutParams;

    private Context context;

    /**
     * 视频画面列表（主画面在前）
     */
    private List<TXCloudVideoView> videoViews = new ArrayList<>();

    public TXMainAndSubView(Context context) {
        this(context, null);
    }

    public TXMainAndSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXMainAndSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        setupClickListeners();
    }

    /**
     * 获取主布局
     */
    public TXCloudVideoView getMainTXCloudVideoView() {
        return mainView;
    }

    /**
     * 获取第一个子布局
     */
    public TXCloudVideoView getSub1TXCloudVideoView() {
        return sub1View;
    }

    /**
     * 获取第二个子布局
     */
    public TXCloudVideoView getSub2TXCloudVideoView() {
        return sub2View;
    }

    /**
     * 获取第三个子布局
     */
    public TXCloudVideoView getSub3TXCloudVideoView() {
        return sub3View;
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        // Inflating with this as root attaches the layout's children to this RelativeLayout, so
        // rootView is this view itself and the lookups search its new children.
        rootView = View.inflate(context, R.layout.live_main_sub, this);
        mainView = (TXCloudVideoView) rootView.findViewById(R.id.tx_main);
        sub1View = (TXCloudVideoView) rootView.findViewById(R.id.tx_sub1);
        sub2View = (TXCloudVideoView) rootView.findViewById(R.id.tx_sub2);
        sub3View = (TXCloudVideoView) rootView.findViewById(R.id.tx_sub3);

        // These captured objects become the four slot definitions that the handlers hand out, so
        // they must be read before any click moves views.
        mainLayoutParams = mainView.getLayoutParams();
        sub1LayoutParams = sub1View.getLayoutParams();
        sub2LayoutParams = sub2View.getLayoutParams();
        sub3LayoutParams = sub3View.getLayoutParams();

        // The order main, sub1, sub2, sub3 is what every click handler indexes into.
        videoViews.clear();
        videoViews.add(mainView);
        videoViews.add(sub1View);
        videoViews.add(sub2View);
        videoViews.add(sub3View);
    }

    /**
     * 设置点击事件
     */
    private void setupClickListeners() {
        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A copy of the inflated order; assigning slot params index by index puts every
                // view back where it started.
                List<TXCloudVideoView> txs = new ArrayList<TXCloudVideoView>();
                txs.addAll(videoViews);

                txs.get(0).setLayoutParams(mainLayoutParams);
                txs.get(1).setLayoutParams(sub1LayoutParams);
                txs.get(2).setLayoutParams(sub2LayoutParams);
                txs.get(3).setLayoutParams(sub3LayoutParams);

                // bringToFront moves a child to the end of the drawing order, so looping from
                // index 0 leaves the main-slot view lowest and the index-3 view on top.
                for (int i = 0; i < txs.size(); i++) {
                    txs.get(i).bringToFront();
                }
            }
        });

        sub1View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                List<TXCloudVideoView> videoViewList = new ArrayList<TXCloudVideoView>();
                // Swaps the first two entries: sub1 takes the main slot and main takes sub1's
                // slot, while sub2 and sub3 stay put.
                videoViewList.add(videoViews.get(1));
                videoViewList.add(videoViews.get(0));
                videoViewList.add(videoViews.get(2));
                videoViewList.add(videoViews.get(3));

                videoViewList.get(0).setLayoutParams(mainLayoutParams);
                videoViewList.get(1).setLayoutParams(sub1LayoutParams);
                videoViewList.get(2).setLayoutParams(sub2LayoutParams);
                videoViewList.get(3).setLayoutParams(sub3LayoutParams);

                for (int i = 0; i < videoViewList.size(); i++) {
                    videoViewList.get(i).bringToFront();
                }
            }
        });

        sub2View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                List<TXCloudVideoView> videoViewList = new ArrayList<TXCloudVideoView>();
                // Example: the order becomes sub2, sub1, main, sub3, so sub2 gets the main slot's
                // params and main gets sub2's, with sub1 and sub3 unchanged.
                videoViewList.add(videoViews.get(2));
                videoViewList.add(videoViews.get(1));
                videoViewList.add(videoViews.get(0));
                videoViewList.add(videoViews.get(3));

                videoViewList.get(0).setLayoutParams(mainLayoutParams);
                videoViewList.get(1).setLayoutParams(sub1LayoutParams);
                videoViewList.get(2).setLayoutParams(sub2LayoutParams);
                videoViewList.get(3).setLayoutParams(sub3LayoutParams);

                for (int i = 0; i < videoViewList.size(); i++) {
                    videoViewList.get(i).bringToFront();
                }
            }
        });

        sub3View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                List<TXCloudVideoView> videoViewList = new ArrayList<TXCloudVideoView>();
                // Exchanges sub3 and main in the same way, leaving sub1 and sub2 in their own
                // slots.
                videoViewList.add(videoViews.get(3));
                videoViewList.add(videoViews.get(1));
                videoViewList.add(videoViews.get(2));
                videoViewList.add(videoViews.get(0));

                videoViewList.get(0).setLayoutParams(mainLayoutParams);
                videoViewList.get(1).setLayoutParams(sub1LayoutParams);
                videoViewList.get(2).setLayoutParams(sub2LayoutParams);
                videoViewList.get(3).setLayoutParams(sub3LayoutParams);

                for (int i = 0; i < videoViewList.size(); i++) {
                    videoViewList.get(i).bringToFront();
                }
            }
        });
    }
}
