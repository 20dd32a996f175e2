/*
 * Lets the user pick pictures from a list filtered by the organisation, scene and date extras,
 * then act on the picked set. initViews stores the filter in the shared SelectedAlbumHolder
 * instance before it creates the list fragment in select mode and registers this activity for the
 * fragment's callbacks. onPicturesChanged keeps the latest selection map and onClose clears it,
 * and both reset the title count. The share, download and add-to-album clicks hand the current
 * selection to PictureDeletePresenter, and onRefresh and onPicsDeleted reload the fragment.
 */
package com.dallalix.teldatro.module.picturecenter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.module.picturecenter.constant.PictureCenterConstants;
import com.dallalix.teldatro.module.picturecenter.constant.SelectedAlbumHolder;
import com.dallalix.teldatro.module.picturecenter.listener.CloseListener;
import com.dallalix.teldatro.module.picturecenter.listener.PictureActionListener;
import com.dallalix.teldatro.module.picturecenter.listener.PictureMapListener;
import com.dallalix.teldatro.module.picturecenter.model.SendToPromblemInfoModel;
import com.dallalix.teldatro.module.picturecenter.presenter.PictureDeletePresenter;
import com.dallalix.teldatro.module.picturecenter.view.PictureManageView;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.teldatro.framework.utils.ToastUtils;

import java.util.Map;

/**
 * Picture manager: the picture list of the home screen's filter (organisations, scenes, dates
 * from the extras) in select mode; the selected pictures can be shared (to a problem or the work
 * circle), downloaded, or added to one of the user's albums.
 */
public class PicCenterManageActivity extends BaseMvpActivity<PictureDeletePresenter, PictureManageView>
        implements PictureManageView, PictureMapListener, CloseListener, PictureActionListener {

    /**
     * Created once in initViews; onRefresh and onPicsDeleted call into it, so they rely on
     * initViews having run first.
     */
    private PicCenterHomeListFragment listFragment;
    /**
     * Latest selection reported through onPicturesChanged. It is null before any report and after
     * onClose, and onClick refuses to act while it is null or empty.
     */
    private Map<String, Pictures> selected;

    @Override
    public PictureDeletePresenter createPresenter() {
        return new PictureDeletePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_center_manage;
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.pic_center_manage_selected, 0));
        // getExtras is null when the activity starts without extras; the empty Bundle makes each
        // filter value default to "".
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        SelectedAlbumHolder.getInstance().setAlbumInfo(extras.getString(PictureCenterConstants.INTENT_PIC_ORG_IDS, ""),
                extras.getString(PictureCenterConstants.INTENT_PIC_SCENE_IDS, ""),
                extras.getString(PictureCenterConstants.INTENT_PIC_START_DATE, ""),
                extras.getString(PictureCenterConstants.INTENT_PIC_END_DATE, ""));
        listFragment = PicCenterHomeListFragment.newInstance();
        // The mode and callbacks are set on the instance before the transaction is committed, so
        // the fragment has them before it is attached.
        listFragment.setSelectMode(true);
        // This activity fills both callback slots. Through them the fragment reaches
        // onPicturesChanged and onClose.
        listFragment.setCallbacks(this, this);
        getSupportFragmentManager().beginTransaction().replace(R.id.pic_center_manage_container, listFragment).commit();
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.pic_center_manage_share).setOnClickListener(this);
        findViewById(R.id.pic_center_manage_download).setOnClickListener(this);
        findViewById(R.id.pic_center_manage_add_album).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void dispatchMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
        // One guard serves all three buttons: with nothing selected, only a toast is shown.
        if (selected == null || selected.isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.pic_center_manage_select_first));
            return;
        }
        int id = v.getId();
        if (id == R.id.pic_center_manage_share) {
            // Share fills the info from whichever picture the map's iteration yields first, and
            // that order depends on the Map passed in. For example, with pictures keyed "12" and
            // "40", the first one iterated supplies the url and id, while the whole map still goes
            // to sharePics.
            Pictures first = selected.values().iterator().next();
            SendToPromblemInfoModel info = new SendToPromblemInfoModel();
            info.setUrl(first.getPhotoUrl());
            // The picture id is a string and must parse as a decimal int; otherwise parseInt
            // throws NumberFormatException.
            info.setId(Integer.parseInt(first.getId()));
            getPresenter().sharePics(this, true, info, selected, 0);
        } else if (id == R.id.pic_center_manage_download) {
            getPresenter().downloadPictures(selected, this);
        } else if (id == R.id.pic_center_manage_add_album) {
            getPresenter().openMyAlbum(selected, this, 0);
        }
    }

    @Override
    public void onPicturesChanged(Map<String, Pictures> pictures) {
        selected = pictures;
        // The title shows the map's size, so three selected pictures format the string with 3.
        setTitle(getString(R.string.pic_center_manage_selected, pictures.size()));
    }

    @Override
    public void onClose() {
        selected = null;
        setTitle(getString(R.string.pic_center_manage_selected, 0));
    }

    @Override
    public void onPicDownload(String str) {
        // The string argument is not shown to the user; only a fixed confirmation toast appears.
        ToastUtils.showToast(this, getString(R.string.pic_center_manage_downloaded));
    }

    @Override
    public void onPicClicked(String picUrl) {
    }

    @Override
    public void onRefresh() {
        // Reloading goes through the fragment created in initViews.
        listFragment.reloadData();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showPicDeleteError(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onPicsDeleted() {
        // After a delete, the list reloads so that removed pictures disappear.
        listFragment.reloadData();
    }
}
