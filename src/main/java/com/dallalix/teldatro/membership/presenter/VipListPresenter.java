/*
 * Loads members of a given type and group through VipApi and shows them in a VipListView. Each row
 * is marked according to whether it already appears in the caller's checkedVips list. A flag
 * chooses between appending to the rows already shown and replacing them.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.view.VipListView;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

import static com.dallalix.teldatro.networkApi.request.VipApiParams.vipTypeQuery;

/**
 * 会员列表的P
 */

public class VipListPresenter extends BasePresenter<VipListView> {

    /**
     * checkedVips must be non-null whenever the response list is non-null, because it is iterated
     * once for every returned member.
     */
    public void loadVipList(RequestContext requestContext,Integer vipType, Integer groupId, String userIds, List<VipBo> checkedVips, boolean isFrash) {
        VipApi.getInstance().getVipsByVipType(vipTypeQuery(requestContext, vipType, groupId, userIds), new LoadingCallback() {
            @Override
            protected void onSuccess(Object o) {
                onVipsLoaded((List<VipBo>) o);
            }

            protected void onVipsLoaded(List<VipBo> list) {
                super.onSuccess(list);
                try {

                    if (list != null) {
                        //设置初始状态为true
                        for (VipBo vip :
                                list) {
                            vip.setChecked(true);
                        }
                        // Members whose vipId equals an entry in checkedVips are unchecked.
                        // Returned ids 1, 2, 3 with checkedVips holding 2 leave 1 and 3 checked
                        // and 2 unchecked. equals is called on the checkedVips entry's id, so a
                        // null id there throws and the catch skips the display. The cost is one
                        // comparison per pair of returned and checked members.
                        for (VipBo vipBo : list) {
                            for (VipBo check :
                                    checkedVips) {
                                if (check.getVipId().equals(vipBo.getVipId())) {
                                    vipBo.setChecked(false);
                                }
                            }
                        }
                    }
                    // isFrash true appends the list to the current rows and false replaces them; a
                    // null list is still passed to the view.
                    if (isFrash) {
                        getView().appendVips(list);
                    }else {
                        getView().showVips(list);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    getView().showMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                try {
                    getView().showError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initialize() {

    }
}
