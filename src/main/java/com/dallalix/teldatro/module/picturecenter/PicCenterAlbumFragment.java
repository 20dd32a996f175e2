/*
 * Lists picture-center albums in a two-column grid with StickyHeaderDecoration headers, and
 * handles creating, deleting and opening them. A refresh asks the AlbumPresenter for the session
 * user's group albums, and showAlbum rebuilds the list as system albums, an add-album tile, then
 * the user's own albums. A second presenter, PictureDeletePresenter, is called with an album id
 * and picIds when albumMode is "ALBUM_ADDPIC", either on a tap or after a new album is created,
 * and its success finishes the activity. Create and delete results reload or trim the list and, in
 * that mode, post a PictureSelectedEvent.
 */
package com.dallalix.teldatro.module.picturecenter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.oblaria.stickyrecyclerview.StickyHeaderDecoration;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.picturecenter.adapter.AlbumAdapter;
import com.dallalix.teldatro.module.picturecenter.event.PictureSelectedEvent;
import com.dallalix.teldatro.module.picturecenter.model.AlbumJson;
import com.dallalix.teldatro.module.picturecenter.model.AlbumModel;
import com.dallalix.teldatro.module.picturecenter.presenter.AlbumPresenter;
import com.dallalix.teldatro.module.picturecenter.presenter.PictureDeletePresenter;
import com.dallalix.teldatro.module.picturecenter.view.AlbumView;
import com.dallalix.teldatro.module.picturecenter.view.PictureManageView;
import com.dallalix.teldatro.module.picturecenter.widget.AddAlbumDialog;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.IntentLauncher;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PicCenterAlbumFragment extends BaseRefreshMvpFragment implements AlbumAdapter.AlbumActionListener, AlbumView, PictureManageView {

    @Bind(R.id.recycleview)
    RecyclerView recyclerView;

    private AlbumAdapter albumAdapter;
    /**
     * Created and attached in initViews and released in onDestroy, separately from the
     * AlbumPresenter that createPresenter returns.
     */
    private PictureDeletePresenter presenter;

    /**
     * Passed unchanged to deletePictures along with the chosen album id, so the host sets it
     * through setPicIds before an album is picked.
     */
    private String picIds = "";
    /**
     * Albums from my_albums with this id are left out of the list on the next load.
     */
    private int excludeAlbumId = 0;
    private List<AlbumModel> albumList = new ArrayList<>();
    /**
     * Only the value "ALBUM_ADDPIC" is tested, so any other string, including this default, gives
     * the manage behavior.
     */
    private String albumMode = "ALBUM_MANAGE";
    /**
     * Name of an album created in ALBUM_ADDPIC mode. While it is set, the next showAlbum looks for
     * that album instead of rebuilding the list. It is cleared on a load error and when the
     * pictures are sent.
     */
    private String pendingAlbumName = null;
    private int pendingIndex = 0;

    @Override
    public Presenter createPresenter() {
        return newAlbumPresenter();
    }

    public static PicCenterAlbumFragment newInstance() {
        return new PicCenterAlbumFragment();
    }

    @Override
    protected void bindView(View view) {

    }

    @Override
    protected void initViews() {

        presenter = new PictureDeletePresenter();
        presenter.attachContext(getActivity());
        presenter.attachView(this);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        albumAdapter = new AlbumAdapter(getActivity());
        albumAdapter.setListener(this);
        // Built with the adapter and the same 2 as the grid span; the observer below invalidates
        // its cached headers whenever the adapter reports a full data change.
        final StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(albumAdapter, 2);
        recyclerView.addItemDecoration(headerDecoration);
        albumAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });
        recyclerView.setAdapter(albumAdapter);

        enableRefresh(true, loadLimit);
        enableRefresh(true, false);

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void addEvents() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the fragment is destroyed before initViews ran.
        if (null != presenter) {
            presenter.detachView();
            presenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void requestData() {
        // As in the home list, turning the refresh indicator on starts the load that runs
        // onRefresh.
        setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // The session user's group id selects which albums load, and the result comes back through
        // showAlbum or showAlbumError.
        User user = SessionHelper.getCurrentUser();
        ((AlbumPresenter) getPresenter()).loadAlbum(String.valueOf(user.getGroupId()), this);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void setPicIds(String picIds) {
        this.picIds = picIds;
    }

    public void setAlbumMode(String albumMode) {
        this.albumMode = albumMode;
    }

    public void setExcludeAlbumId(int excludeAlbumId) {
        this.excludeAlbumId = excludeAlbumId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pic_center_album;
    }

    @Override
    public void onAddClicked() {
        // Opened with edit mode on, and only its onAdd callback does anything, passing the entered
        // name to createAlbum.
        AddAlbumDialog dialog = new AddAlbumDialog(getActivity(), new AddAlbumDialog.AddAlbumListener() {
            @Override
            public void onAdd(String albumName) {
                createAlbum(albumName);
            }

            @Override
            public void onDelete() {

            }
        });
        dialog.setEditMode(true);
        dialog.show2();
    }

    @Override
    public void onItemClick(int position) {
        // In ALBUM_ADDPIC mode a tap sends picIds to the tapped album, and success in
        // onPicsDeleted finishes the activity. Otherwise the album's id, type, name and whether
        // its tabType is 1 go to the detail screen.
        if (albumMode.equals("ALBUM_ADDPIC")) {
            presenter.deletePictures(this, albumAdapter.getList().get(position).getId(), picIds);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("album_id", albumAdapter.getList().get(position).getId());
            bundle.putString("album_type", albumAdapter.getList().get(position).getType());
            bundle.putString("album_name", albumAdapter.getList().get(position).getName());
            bundle.putBoolean("isFromPictureTable", albumAdapter.getList().get(position).getTabType() == 1);
            IntentLauncher.startActivity(getActivity(), PicCenterAlbumDetailActivity.class, bundle);
        }
    }

    @Override
    public void onItemLongPress(final int position) {
        // Opened with edit mode off, and only its onDelete callback acts.
        AddAlbumDialog dialog = new AddAlbumDialog(getActivity(), new AddAlbumDialog.AddAlbumListener() {
            @Override
            public void onAdd(String albumName) {

            }

            @Override
            public void onDelete() {
                // Stored before the request because onAlbumDeleted receives no position and
                // removes the row at pendingIndex.
                pendingIndex = position;
                ((AlbumPresenter) getPresenter()).deleteAlbum(PicCenterAlbumFragment.this, albumAdapter.getList().get(position).getId());
            }
        });
        dialog.setEditMode(false);
        dialog.show2();

    }

    private void createAlbum(String albumName) {

        if (albumMode.equals("ALBUM_ADDPIC")) {
            // Remembered so that the reload after onAlbumAdded can find the new album by name and
            // send picIds to it.
            pendingAlbumName = albumName;
        }
        ((AlbumPresenter) getPresenter()).addAlbum(String.valueOf(SessionHelper.getCurrentUser().getGroupId()), this, 0, albumName);
    }

    public AlbumPresenter newAlbumPresenter() {
        return new AlbumPresenter();
    }

    @Override
    public void showAlbum(AlbumJson data) {

        // The whole list is rebuilt on every response, so albumList is emptied first.
        setRefreshing(false);
        albumList.clear();
        if (null == data) {
            mStateView.showEmpty();
        } else {
            mStateView.showContent();

            List<AlbumModel> sys_alums = data.getSys_albums();
            List<AlbumModel> my_albums = data.getMy_albums();

            // in add-picture mode, put the pictures into the album just created and stop here
            if (albumMode.equals("ALBUM_ADDPIC") && null != pendingAlbumName) {
                // The first album in my_albums whose name equals the pending name gets the
                // pictures, and with no match no request is sent. Returning here leaves the
                // adapter showing its previous list.
                if (my_albums != null && my_albums.size() > 0) {
                    for (AlbumModel album : my_albums) {
                        if (pendingAlbumName.equals(album.getName())) {
                            presenter.deletePictures(this, album.getId(), picIds);
                            break;
                        }
                    }
                }
                return;
            }

            // System albums are listed only outside ALBUM_ADDPIC mode, all under the default-album
            // header title.
            if (!albumMode.equals("ALBUM_ADDPIC")) {
                if (sys_alums != null && sys_alums.size() > 0) {
                    for (AlbumModel album : sys_alums) {
                        album.setTitleName(getString(R.string.pic_ceneter_default_album));
                        albumList.add(album);
                    }
                }
            }

            // placeholder entry for the "add album" tile
            AlbumModel additem = new AlbumModel();
            // Type "2" and the my-album title, added before my_albums, put this tile first among
            // the user's own albums.
            additem.setId(-99);
            additem.setName(getString(R.string.pic_ceneter_add_album));
            additem.setTotal_count(0);
            additem.setType("2");
            additem.setTitleName(getString(R.string.pic_ceneter_my_album));
            albumList.add(additem);

            if (my_albums != null && my_albums.size() > 0) {
                for (AlbumModel album : my_albums) {
                    // Example: system albums [A, B] and my albums with ids [5, 7] with
                    // excludeAlbumId 7 give A, B, the add tile, then 5, which is four entries in
                    // all.
                    if (album.getId() != excludeAlbumId) {
                        album.setTitleName(getString(R.string.pic_ceneter_my_album));
                        albumList.add(album);
                    }
                }
            }

            albumAdapter.refreshList(albumList);
        }

    }

    @Override
    public void showAlbumError(String errorMsg) {
        setRefreshing(false);
        mStateView.showRetry();

        // Dropping the pending name means a later reload shows the list instead of trying to send
        // the pictures again.
        if (null != pendingAlbumName) {
            pendingAlbumName = null;
        }
    }

    @Override
    public void onAlbumAdded() {
        ToastUtils.showToast(getActivity(), getActivity().getString(R.string.add_album_success));
        // Reloads so the new album appears; in ALBUM_ADDPIC mode that reload is what sends picIds
        // to it in showAlbum.
        onRefresh();

        postAddPicEvent();
    }

    @Override
    public void showAddError(String errorMsg) {
        ToastUtils.showToast(getActivity(), errorMsg);
    }

    @Override
    public void onAlbumDeleted() {

        // Removes the entry at the stored position, then notifies the change. Example: with 6
        // entries and pendingIndex 2, entry 2 is removed and the range call gets start 2 and count
        // 5, the new list size.
        albumAdapter.getList().remove(pendingIndex);
        albumAdapter.notifyItemRemoved(pendingIndex);
        albumAdapter.notifyItemRangeChanged(pendingIndex, albumAdapter.getList().size());

        postAddPicEvent();
    }

    @Override
    public void showDeleteError(String errorMsg) {

        ToastUtils.showToast(getActivity(), errorMsg);
    }

    @Override
    public void onPicsDeleted() {
        if (null != pendingAlbumName) {
            pendingAlbumName = null;
        }
        ToastUtils.showToast(getActivity(), getString(R.string.pic_center_add_pic_ok));
        getActivity().finish();
    }

    @Override
    public void showPicDeleteError(String errorMsg) {
        ToastUtils.showToast(getActivity(), errorMsg);
    }

    private void postAddPicEvent() {
        // Only ALBUM_ADDPIC mode posts the event, after an album is added or deleted.
        if (albumMode.equals("ALBUM_ADDPIC")) {
            EventBus.getDefault().post(new PictureSelectedEvent());
        }
    }

    /**
     * Reloads the albums (after pictures were added to one or an album changed).
     */
    public void refreshAlbums() {
        onRefresh();
    }
}
