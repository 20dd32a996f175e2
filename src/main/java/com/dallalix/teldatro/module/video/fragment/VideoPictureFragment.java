/*
 * Shows, for one device, a grid of captured pictures and videos and a grid of preset positions,
 * both filled through a ShakeCheckPresenter. requestPictures asks the presenter for the device's
 * items. showShakeChecks passes them back with the user and device ids, and showCachedShakeChecks
 * finally fills the picture grid. requestPresets leads to showPresets, which stores the list and
 * posts MSG_PRESET so handleMessage copies it into the preset grid. Taps open an image viewer or a
 * replay screen, call the preset listener, or open the device's download list.
 */
package com.dallalix.teldatro.module.video.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.PresettingInfo;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.module.video.activity.VideoDownloadListActivity;
import com.dallalix.teldatro.module.video.view.PresettingView;
import com.dallalix.teldatro.module.video.presenter.ShakeCheckPresenter;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.tencentlive.views.ReplayActivity;
import com.dallalix.teldatro.ui.base.mvp.BasePresenterFragment;
import com.teldatro.framework.adapter.ViewHolder;
import com.teldatro.framework.adapter.ViewHolderFactory;
import com.teldatro.framework.adapter.ViewHolderListAdapter;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.NoneScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class VideoPictureFragment extends BasePresenterFragment<PresettingView, ShakeCheckPresenter> implements PresettingView {
    @Bind(R.id.textture_pictures_grid)
    NoneScrollGridView mPicturesGrid;

    @Bind(R.id.textture_pictures_none)
    TextView mPicturesNone;

    @Bind(R.id.textture_pictures_top)
    AppCompatTextView mPicturesMore;

    @Bind(R.id.textture_scrollview)
    ScrollView myScrollView;

    @Bind(R.id.textture_preset_grid)
    NoneScrollGridView nPresetGrid;

    @Bind(R.id.textture_preset)
    LinearLayout rlPreset;

    /**
     * Read from the arguments in initViews and replaceable through setDevice; both request methods
     * do nothing while it is null.
     */
    private Device device;

    /**
     * Set by showPresets and read both by handleMessage and by the preset click handler for its
     * bounds check.
     */
    private List<PresettingInfo> presetList = null;
    /**
     * Passed to newInstance and kept only in this field, not in the arguments bundle.
     */
    private PresetSelectListener presetListener;

    private ViewHolderListAdapter<PresettingInfo> presetAdapter = null;

    /**
     * Replaced by showCachedShakeChecks. The picture click handler indexes it by grid position,
     * which matches because the adapter is filled from the same list in the same order.
     */
    private List<ShakeCheckEntity> pictureList = new ArrayList<>();
    private ViewHolderListAdapter<ShakeCheckEntity> pictureAdapter = null;

    /**
     * Message code posted by showPresets and removed again in onDestroy.
     */
    public static final int MSG_PRESET = 1024;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_picture;
    }

    @Override
    protected void initBinding(View rootView) {
    }

    @Override
    protected void initViews() {
        // The device comes from the arguments bundle that newInstance fills under the key "data".
        device = (Device) getArguments().getSerializable("data");
        pictureAdapter = new ViewHolderListAdapter<>(new ViewHolderFactory<ShakeCheckEntity>() {
            @Override
            public ViewHolder<ShakeCheckEntity> createViewHolder() {
                return new ViewHolder<ShakeCheckEntity>() {
                    ImageView pictureView;
                    ImageView playView;

                    @Override
                    public void showData(int layoutPosition, ShakeCheckEntity itemData) {
                        bindEntity(layoutPosition, itemData);
                    }

                    public void bindEntity(int layoutPosition, ShakeCheckEntity itemData) {

                        if (itemData != null) {
                            String path = itemData.getUrl();
                            // a negative id marks a video, which shows the play icon
                            if (itemData.getId() >= 0) {
                                playView.setVisibility(View.GONE);
                            } else {
                                playView.setVisibility(View.VISIBLE);
                            }
                            // An empty URL leaves the image view as it is.
                            if (!TextUtils.isEmpty(path)) {
                                ImageLoader.loadImage(getActivity(), path, pictureView);
                            }
                        }
                    }

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        // The holder keeps the two image views found here, so showData can fill
                        // them for each item.
                        View view = layoutInflater.inflate(R.layout.pictures_center_grid_item, null);
                        pictureView = (ImageView) view.findViewById(R.id.pictures_center_grid_item_image);
                        playView = (ImageView) view.findViewById(R.id.pictures_center_grid_play);
                        return view;
                    }
                };
            }
        }, getActivity());
        mPicturesGrid.setAdapter(pictureAdapter);

        presetAdapter = new ViewHolderListAdapter<>(new ViewHolderFactory<PresettingInfo>() {
            @Override
            public ViewHolder<PresettingInfo> createViewHolder() {
                return new ViewHolder<PresettingInfo>() {
                    private TextView presetText;

                    @Override
                    public void showData(int layoutPosition, PresettingInfo itemData) {
                        bindPreset(layoutPosition, itemData);
                    }

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.video_play_grid_preset, null);
                        presetText = (TextView) view.findViewById(R.id.tv_grid_preset);
                        return view;
                    }

                    public void bindPreset(int layoutPosition, PresettingInfo item) {
                        if (item != null) {
                            String name = item.getName();
                            presetText.setText(name);
                        }
                    }
                };
            }
        }, getActivity());
        nPresetGrid.setAdapter(presetAdapter);
        nPresetGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position must fall inside presetList. The listener gets the position, true,
                // and that preset's id.
                if (presetListener != null && presetList != null && presetList.size() > position) {
                    presetListener.onPresetSelected(position, true, presetList.get(position).getId());
                }
            }
        });

        mPicturesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Returns early when ToastUtils.isFastClick(600L) reports a fast click;
                    // otherwise the entry's id decides where the tap goes.
                    if (ToastUtils.isFastClick(600L)) {
                        return;
                    }
                    if (pictureAdapter == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // A non-negative id wraps every entry, pictures and videos alike, as PicBo and
                    // passes the whole list to the viewer together with the tapped position.
                    if (pictureList.get(position).getId() >= 0) {
                        List<PicBo> list = new ArrayList<>();
                        for (ShakeCheckEntity entity : pictureList) {
                            list.add(new PicBo(entity));
                        }
                        IntentLauncher.showImages(getActivity(), null, list, true, position);
                    } else {
                        // A negative id gives the replay screen the URL under "data". A URL ending
                        // in flv also passes the shop id as tab_message, one ending in mp4 passes
                        // -1, and any other ending passes no tab_message.
                        bundle.putString("data", pictureList.get(position).getUrl());
                        if (pictureList.get(position).getUrl().endsWith("flv")) {
                            bundle.putInt("tab_message", pictureList.get(position).getShopId());
                        } else if (pictureList.get(position).getUrl().endsWith("mp4")) {
                            bundle.putInt("tab_message", -1);
                        }
                        IntentLauncher.startActivity(getActivity(), ReplayActivity.class, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void setListeners() {
    }

    @OnClick(R.id.textture_pictures_top)
    public void onViewClicked() {
        // With no device there is nothing to list, so a toast is shown instead of opening the
        // screen.
        if (device == null) {
            ToastUtils2.showActivityToastRes(getActivity(),R.string.shop_search_message_error);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", device);
        IntentLauncher.startActivity(getActivity(), VideoDownloadListActivity.class, bundle);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // Runs on the handler's thread after showPresets posts MSG_PRESET. It shows the preset
            // area and replaces the adapter's rows with the current presetList.
            if (msg.what == MSG_PRESET) {
                rlPreset.setVisibility(View.VISIBLE);
                presetAdapter.getDataList().clear();
                presetAdapter.getDataList().addAll(presetList);
                presetAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a preset update that is still queued, so handleMessage does not touch this
        // fragment's views after it is destroyed.
        if (handler != null && handler.hasMessages(MSG_PRESET)) {
            handler.removeMessages(MSG_PRESET);
        }
    }

    @Override
    public ShakeCheckPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showShakeChecks(List<ShakeCheckEntity> data) {
        // The raw items go back to the presenter with the current user id and this device's id;
        // the result arrives later through showCachedShakeChecks.
        getPresenter().loadCachedShakeChecks(getActivity(), data, SessionHelper.getCurrentUserId(), device.getId());
    }

    @Override
    public void showError(String error) {
        ToastUtils2.showActivityToast(getActivity(),error);
    }

    @Override
    public void showPresets(List<PresettingInfo> data) {
        // A null or empty list hides the preset area at once; a non-empty one is shown through
        // MSG_PRESET and handleMessage.
        presetList = data;
        if (!CollectionUtils.isEmpty(presetList)) {
            handler.sendEmptyMessage(MSG_PRESET);
        } else {
            rlPreset.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCachedShakeChecks(List<ShakeCheckEntity> data) {
        pictureList = data;
        try {
            // Clears the adapter's list and refills it from the new data. The grid then shows when
            // there is at least one entry, and the no-pictures text shows otherwise.
            pictureAdapter.getDataList().clear();
            pictureAdapter.getDataList().addAll(pictureList);
            pictureAdapter.notifyDataSetChanged();
            if (null != pictureAdapter) {
                if (pictureAdapter.getCount() != 0) {
                    mPicturesGrid.setVisibility(View.VISIBLE);
                    mPicturesNone.setVisibility(View.GONE);
                } else {
                    mPicturesGrid.setVisibility(View.GONE);
                    mPicturesNone.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the device goes into the arguments bundle; the listener is set directly on the new
     * instance.
     */
    public static VideoPictureFragment newInstance(Device device, PresetSelectListener presetListener) {
        VideoPictureFragment fragment = new VideoPictureFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", device);
        fragment.setArguments(bundle);
        fragment.presetListener = presetListener;
        return fragment;
    }

    public ShakeCheckPresenter newPresenter() {
        return new ShakeCheckPresenter();
    }

    /**
     * Replaces the device used by later requests, clicks and lookups; it does not reload anything
     * itself.
     */
    public void setDevice(Device device) {
        this.device = device;
    }

    public void requestPresets() {
        if (device != null) {
            getPresenter().loadPresets(this, device.getId());
        }
    }

    public void requestPictures() {
        if (device != null) {
            getPresenter().loadShakeChecks(this, device.getId());
        }
    }

    /**
     * Receives preset taps. This fragment always passes the grid position as group, true as child,
     * and the preset's id as id.
     */
    public static interface PresetSelectListener {
        public void onPresetSelected(int group, boolean child, int id);
    }
}
