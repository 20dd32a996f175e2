/*
 * Lays out a page of up to four VideoPlayChildView tiles for the given devices, two per row in at
 * most two rows. Each tile's click position is index * 4 plus its slot, so positions stay unique
 * across pages: on page 2 the third device gets 2 * 4 + 2 = 10. Devices after the fourth are not
 * shown, and with no devices an empty first row is still added.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayParentView extends LinearLayout {

    private LinearLayout mContainer;
    private View view;
    private Context context;
    private List<Device> devices = new ArrayList<>();
    private int index;
    private int width;
    private int height;
    private final int MAX_CHILD_VIEWS = 4;
    private VideoPlayChildView.ChildVideoPlayCallback childVideoPlayCallback;
    private List<VideoPlayChildView> videoPlayChildViewList = new ArrayList<>();

    public VideoPlayParentView(Context context, int index, int width, int height, List<Device> devices, VideoPlayChildView.ChildVideoPlayCallback childVideoPlayCallback) {
        super(context);
        this.childVideoPlayCallback = childVideoPlayCallback;
        this.context = context;
        this.index = index;
        this.width = width;
        this.height = height;
        this.devices = devices;
        initView();
    }

    public VideoPlayParentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayParentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        view = View.inflate(context, R.layout.item_view_parent_play, this);
        mContainer = (LinearLayout) view.findViewById(R.id.container);
        addViews();
    }

    private void addViews() {
        // Both rows share these params: full width, one tile high and centered vertically.
        LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lineParams.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout lineOne = new LinearLayout(context);
        lineOne.setLayoutParams(lineParams);
        // Takes the first min(size, 2) devices, so one device gives a single tile.
        for (int i = 0; i < (devices.size() >= 2 ? 2 : devices.size()); i++) {
            VideoPlayChildView videoPlayChildView = new VideoPlayChildView(context, devices.get(i), childVideoPlayCallback, index * MAX_CHILD_VIEWS + i, width, height);
            videoPlayChildViewList.add(videoPlayChildView);
            lineOne.addView(videoPlayChildView);
        }
        mContainer.addView(lineOne);

        // The second row exists only with three or more devices and holds slots 2 up to min(size,
        // 4).
        if (devices.size() > 2) {
            LinearLayout lineTwo = new LinearLayout(context);
            lineTwo.setLayoutParams(lineParams);
            for (int j = 2; j < (devices.size() >= 4 ? 4 : devices.size()); j++) {
                VideoPlayChildView videoPlayChildView = new VideoPlayChildView(context, devices.get(j), childVideoPlayCallback, index * MAX_CHILD_VIEWS + j, width, height);
                videoPlayChildViewList.add(videoPlayChildView);
                lineTwo.addView(videoPlayChildView);
            }
            mContainer.addView(lineTwo);
        }
    }
}
