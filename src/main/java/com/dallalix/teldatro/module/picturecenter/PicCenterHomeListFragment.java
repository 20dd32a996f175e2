/*
 * Shows picture-center pictures in a four-column grid, fetched 50 at a time and grouped under
 * StickyHeaderDecoration headers by the date part of each createTime. onRefresh resets to page 1,
 * copies the query from SelectedAlbumHolder and asks PictureListPresenter, and onLoadMore asks for
 * the next page. showPictures stores the batch and the total, then posts MSG_REFRESH or
 * MSG_LOAD_MORE to the handler, whose handleMessage sections the batch, hands displayPictures to
 * the adapter and turns paging on or off. In select mode taps toggle selection, which
 * getSelectedPictures reads back, while onItemUnselected opens a pager with that day's pictures.
 */
package com.dallalix.teldatro.module.picturecenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.Bind;

import com.oblaria.stickyrecyclerview.StickyHeaderDecoration;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.module.picturecenter.adapter.PicturesAdapter;
import com.dallalix.teldatro.module.picturecenter.constant.SelectedAlbumHolder;
import com.dallalix.teldatro.module.picturecenter.event.PictureShareEvent;
import com.dallalix.teldatro.module.picturecenter.listener.CloseListener;
import com.dallalix.teldatro.module.picturecenter.listener.ItemSelectionListener;
import com.dallalix.teldatro.module.picturecenter.listener.PictureMapListener;
import com.dallalix.teldatro.module.picturecenter.presenter.PictureListPresenter;
import com.dallalix.teldatro.module.picturecenter.view.PictureListView;
import com.dallalix.teldatro.ui.activity.PicModifyPagerActivity;
import com.dallalix.teldatro.ui.adapter.PicturesCreateTimeComparator;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.CrashReporter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicCenterHomeListFragment extends BaseRefreshMvpFragment implements PictureListView, ItemSelectionListener {

    private final String tag = PicCenterHomeListFragment.class.getSimpleName();

    /**
     * Codes for handleMessage, chosen by showPictures from pageIndex.
     */
    private static final int MSG_REFRESH = 4099;
    private static final int MSG_LOAD_MORE = 4100;

    @Bind(R.id.recycleview)
    RecyclerView recyclerView;
    PicturesAdapter adapter;

    private String queryType = "";
    private String queryScope = "";
    private String queryKeyword = "";
    private String querySort = "";

    /**
     * Page size sent with every load; pageIndex starts at 1 and onRefresh sets it back there.
     */
    private int pageSize = 50;
    private int pageIndex = 1;
    /**
     * Total reported by the last response, compared with the adapter's item count to decide
     * whether more pages remain.
     */
    private int totalCount = 0;

    private PictureMapListener callback;
    private CloseListener refreshCallback;

    /**
     * Next section number to hand out. Numbers start at 1 and grow by one for each new date seen
     * since the last reset.
     */
    private int nextSection = 1;
    /**
     * Maps each date to its section number and is kept across pages, so a date split over two
     * pages keeps one section.
     */
    private Map<String, Integer> sectionByDate = new HashMap<String, Integer>();
    private Map<Integer, String> dateByPosition = new HashMap<Integer, String>();
    /**
     * The last batch from showPictures, which assignSections sorts in place before appending it to
     * displayPictures, the full list given to the adapter.
     */
    private List<Pictures> fetchedPictures = new ArrayList<Pictures>();
    private List<Pictures> displayPictures = new ArrayList<Pictures>();
    /**
     * Read only on the first global layout, so it must be set before then to have any effect.
     */
    private boolean layoutEventEnabled = false;
    /**
     * setSelectMode only sets this field, so it reaches the adapter only if it is called before
     * initViews. updateSelectMode also pushes the value to the adapter.
     */
    private boolean selectMode = false;

    public static PicCenterHomeListFragment newInstance() {

        return new PicCenterHomeListFragment();
    }

    @Override
    protected void bindView(View view) {

    }

    @Override
    protected void handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_REFRESH:
                // A first page replaces everything: sections restart at 1 and displayPictures is
                // cleared before the batch is added.
                assignSections(fetchedPictures, true);
                adapter.refreshList(displayPictures);
                adapter.notifyDataSetChanged();
                // The second argument is true while the adapter holds fewer than totalCount items.
                // Example: with totalCount 120 and pages of 50, the counts 50 and 100 keep it
                // true, and 120 turns it false.
                if (adapter.getItemCount() >= totalCount) {
                    enableRefresh(true, false);
                } else {
                    enableRefresh(true, true);
                }

                if (adapter.getItemCount() == 0) {
                    mStateView.showEmpty();
                } else {
                    mStateView.showContent();
                }

                break;
            case MSG_LOAD_MORE:
                // Later pages append and reuse known sections. Paging can only be switched off
                // here, and the empty or content state is left as it was.
                assignSections(fetchedPictures, false);
                adapter.refreshList(displayPictures);
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() >= totalCount) {
                    enableRefresh(true, false);
                }

                break;

            default:
                break;
        }

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void addEvents() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pic_center_home_list;
    }

    @Override
    public Presenter createPresenter() {
        return newPicturePresenter();
    }

    @Override
    protected void initViews() {

        try {
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
            recyclerView.setLayoutManager(manager);
            recyclerView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Checked only on the first layout, because the listener removes
                            // itself right after.
                            if (layoutEventEnabled) {
                                EventBus.getDefault().post(new PictureShareEvent());
                            }
                            recyclerView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                    });
            adapter = new PicturesAdapter(getActivity());
            // The adapter gets the callback and selectMode values current at this point, so
            // setCallbacks and setSelectMode must run before the views are set up.
            adapter.setListeners(callback, this);
            adapter.setSelectMode(selectMode);
            final StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(adapter, 4);
            recyclerView.addItemDecoration(headerDecoration);
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headerDecoration.invalidateHeaders();
                }
            });
            recyclerView.setAdapter(adapter);

            enableRefresh(true, loadLimit);
            enableRefresh(true, false);

        } catch (Exception e) {
            // Any failure while building the grid is reported and swallowed, leaving the setup
            // wherever it stopped.
            CrashReporter.reportException(e);
        }

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;

        // In select mode a refresh first notifies the host through refreshCallback.onClose.
        if (selectMode && null != refreshCallback) {
            refreshCallback.onClose();
        }

        readFilters();
        ((PictureListPresenter) getPresenter()).loadPictures(this, queryType, queryScope, queryKeyword, querySort, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {

        // The page is advanced before the request; a failed load rolls it back, so a retry asks
        // for the same page again.
        pageIndex++;
        ((PictureListPresenter) getPresenter()).loadPictures(this, queryType, queryScope, queryKeyword, querySort, pageIndex, pageSize);
    }

    @Override
    protected void requestData() {
        enableRefresh(true, loadLimit);
        enableRefresh(true, false);
        // the pull that loads the first page (onRefresh), as the album page starts its own
        setRefreshing(true);
    }

    public void setCallbacks(PictureMapListener callback, CloseListener refreshCallback) {
        this.callback = callback;
        this.refreshCallback = refreshCallback;
    }

    public Map<String, Pictures> getSelectedPictures() {
        return this.adapter.getSelected();
    }

    public PictureListPresenter newPicturePresenter() {
        return new PictureListPresenter();
    }

    @Override
    public void showPictures(List<Pictures> pictures, int totalCount) {

        setRefreshing(false);

        // pageIndex still holds the requested page, so 1 means a fresh list and anything higher
        // means an appended page.
        this.totalCount = totalCount;
        fetchedPictures = pictures;
        handler.sendEmptyMessage(pageIndex == 1 ? MSG_REFRESH : MSG_LOAD_MORE);
    }

    @Override
    public void showLoadError(String errorMsg) {

        setRefreshing(false);
        if (pageIndex > 1) {
            pageIndex--;
        }
        mStateView.showRetry();
    }

    /**
     * Collects the pictures whose createTime begins with day, compared ignoring case, as url and
     * numeric id entries for the pager. Each createTime needs at least 10 characters and each id
     * must parse as an int, or this throws.
     */
    private ArrayList<ShakeCheckEntity> filterByDay(String day, List<Pictures> pictures) {

        ArrayList<ShakeCheckEntity> photosFilteredByDay = new ArrayList<>();
        for (Pictures pic : pictures) {
            if (pic.getCreateTime().substring(0, 10).equalsIgnoreCase(day)) {
                ShakeCheckEntity photo = new ShakeCheckEntity();
                photo.setUrl(pic.getPhotoUrl());
                photo.setId(Integer.parseInt(pic.getId()));
                photosFilteredByDay.add(photo);
            }
        }
        return photosFilteredByDay;
    }

    /**
     * Linear search by numeric id that returns 0 when the id is absent, so the pager then starts
     * at the first picture.
     */
    private int indexOfPicture(ArrayList<ShakeCheckEntity> pictures, String id) {

        int pictureId = Integer.parseInt(id);
        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(i).getId() == pictureId) {
                return i;
            }
        }
        return 0;
    }



    /**
     * Same steps as requestData, for the host to restart loading from page 1.
     */
    public void reloadData() {
        enableRefresh(true, loadLimit);
        enableRefresh(true, false);
        setRefreshing(true);
    }

    @Override
    public void onItemSelected(int position) {
        if (selectMode) {
            refreshItem(position);
        }
    }

    @Override
    public void onItemUnselected(int position) {
        // The tapped picture's date picks the day. Example: if adapter positions 5, 6 and 7 share
        // that date and position 6 is tapped, the pager gets those three pictures and starts at
        // index 1.
        String day = adapter.getList().get(position)
                .getCreateTime().substring(0, 10);
        ArrayList<ShakeCheckEntity> photosFilteredByDay = filterByDay(day, adapter.getList());

        Bundle bundle = new Bundle();
        bundle.putString("INTENT_FROM", "INTENT_FROM_PICTURE_CENTER");
        bundle.putInt("INTENT_IMAGE_POS", indexOfPicture(photosFilteredByDay, adapter.getList().get(position).getId()));
        bundle.putString("DAY", day);
        bundle.putSerializable("INTENT_IMAGE_TAG", photosFilteredByDay);
        bundle.putBoolean("isFromPictureTable", true);
        openActivity(PicModifyPagerActivity.class, bundle);
    }

    private void assignSections(List<Pictures> pictures, boolean emptyList) {
        // Sorts only this batch with PicturesCreateTimeComparator, so each page is ordered within
        // itself and pages are appended one after another.
        Collections.sort(pictures, new PicturesCreateTimeComparator());
        if (emptyList) {
            displayPictures.clear();
            sectionByDate.clear();
            nextSection = 1;
            dateByPosition.clear();
        }
        int count = pictures.size();
        for (int i = 0; i < count; i++) {
            // The first 10 characters of createTime are the section key. Example: with fresh
            // state, dates [A, A, B] get sections 1, 1, 2, and a next page [B, C] gives B its
            // existing 2 and C the new 3.
            String section = pictures.get(i).getCreateTime().substring(0, 10);
            if (!sectionByDate.containsKey(section)) {
                pictures.get(i).setSection(nextSection);
                pictures.get(i).setTitle(section);
                sectionByDate.put(section, nextSection);
                // Keyed by i, the index within this batch, not by the position in displayPictures.
                dateByPosition.put(Integer.valueOf(i), section);
                nextSection++;
                displayPictures.add(pictures.get(i));
            } else {
                pictures.get(i).setTitle(section);
                int existingSection = sectionByDate.get(section);
                pictures.get(i).setSection(existingSection);
                displayPictures.add(pictures.get(i));
            }
        }
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {

        Intent intent = new Intent(getActivity(), pClass);
        intent.putExtras(pBundle);
        startActivity(intent);
    }

    public void setLayoutEventEnabled(boolean layoutEventEnabled) {
        this.layoutEventEnabled = layoutEventEnabled;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Copies the holder's albumId, albumName, albumType and albumCover into queryType, queryScope,
     * queryKeyword and querySort. onRefresh and onLoadMore pass these to loadPictures in that
     * order.
     */
    public void readFilters() {
        queryType = SelectedAlbumHolder.getInstance().albumId;
        queryScope = SelectedAlbumHolder.getInstance().albumName;
        queryKeyword = SelectedAlbumHolder.getInstance().albumType;
        querySort = SelectedAlbumHolder.getInstance().albumCover;
    }

    public void updateSelectMode(boolean selectMode) {
        // Unlike setSelectMode, this also updates an existing adapter and redraws every item.
        this.selectMode = selectMode;

        if (adapter != null) {
            adapter.setSelectMode(selectMode);
            adapter.notifyDataSetChanged();
        }
    }

    private void refreshItem(int position) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        if (adapter != null) {
            adapter.toggleSelect(position);
        }
    }

}
