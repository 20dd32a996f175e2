/*
 * Lists the callbacks that the organisation and store picker presenters call on their screen.
 * These cover organisation lists as raw JSON or as parsed StoreOrg lists, shops and favourite
 * shops for an organisation, favour results, and single-row or whole-list redraws.
 */
package com.dallalix.teldatro.storechoose.view;

import android.widget.ImageButton;

import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.storechoose.model.StoreOrg;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

/**
 * The organisation/store picker as its presenters drive it: the organisation tree, the shops of an
 * organisation, favourites and single rows to redraw.
 */
public interface StoreChooseView extends BaseView {

    /** jsonStr: the organisation list as JSON, null with the error text in parentId on failure. */
    void onStoreOrgsLoaded(boolean refresh, String orgId, String jsonStr, boolean isLast, String parentId);

    /**
     * The parsed counterpart of onStoreOrgsLoaded, giving the StoreOrg list for orgId.
     */
    void onStoreOrgsReceived(List<StoreOrg> listData, String orgId);

    void onItemChanged(int position);

    /**
     * The ImageButton is passed through so the implementer can update the button whose tap started
     * the favour request.
     */
    void onFavorResult(boolean result, boolean isFavor, ImageButton favorImageButton);

    void onFavorItemChanged(int position);

    void onShopsLoaded(boolean result, List<FavorShop> shops, String orgId);

    void onFavorShopsQueried(boolean result, String orgId, List<FavorShop> shops);

    void refreshList();
}
