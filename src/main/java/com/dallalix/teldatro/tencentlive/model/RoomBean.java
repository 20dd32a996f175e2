/*
 * Ties a numeric slot id and a PusherInfo to a TXCloudVideoView and keeps the view's clickability
 * in step with an in-use flag. The view starts non-clickable whatever isUse the constructor
 * receives; setUse(true) makes it clickable and setUse(false) makes it non-clickable again.
 */
package com.dallalix.teldatro.tencentlive.model;

import com.dallalix.teldatro.tencentlive.model.live.PusherInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class RoomBean {
    private int id = 0;
    private boolean isUse = false;
    private PusherInfo pusherInfo = null;
    private TXCloudVideoView txView;

    public RoomBean(int id, boolean isUse, PusherInfo pusherInfo, TXCloudVideoView view) {
        this.id = id;
        this.isUse = isUse;
        this.pusherInfo = pusherInfo;
        this.txView = view;
        // The constructor calls the view directly, so a null view throws NullPointerException.
        txView.setClickable(false);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isUse() {
        return isUse;
    }

    public void setUse(boolean use) {
        isUse = use;
        if (isUse) {
            txView.setClickable(true);
        } else {
            txView.setClickable(false);
        }
    }

    public PusherInfo getPusherInfo() {
        return pusherInfo;
    }

    public void setPusherInfo(PusherInfo pusherInfo) {
        this.pusherInfo = pusherInfo;
    }

    public TXCloudVideoView getTxView() {
        return txView;
    }

    public void setTxView(TXCloudVideoView txView) {
        // Replacing the view does not apply the current in-use flag to the new view's
        // clickability.
        this.txView = txView;
    }
}
