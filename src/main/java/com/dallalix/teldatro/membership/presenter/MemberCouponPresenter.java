/*
 * Drives a coupon history screen for a CouponRecordView: a paged list of coupon records for one
 * member and buyer, plus two filter lists, one of levels and one of coupon types. The only state
 * is pageIndex, which loadCouponRecords moves before each request. The loadMore flag captured by
 * the callback decides whether returned rows are appended or replace the current ones. Both filter
 * loaders turn key/value pairs into MemberShipSearchModel entries led by an 'all' entry with id
 * -1. All view updates are wrapped, so exceptions are printed and dropped.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.MemberShipCouponsRecordModel;
import com.dallalix.teldatro.membership.model.MemberShipKeyValueModel;
import com.dallalix.teldatro.membership.view.CouponRecordView;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import static com.dallalix.teldatro.networkApi.request.VipApiParams.couponVipPage;
import static com.dallalix.teldatro.networkApi.request.VipApiParams.groupIdFilter;
import static com.dallalix.teldatro.networkApi.request.VipApiParams.groupIdParam;

/**
 * 优惠券记录的P
 */

public class MemberCouponPresenter extends BasePresenter<CouponRecordView> {

    //优惠券记录的当前页
    private int pageIndex =1;


    /**
     * 加载优惠券消费记录
     * @param loadMore 是否是加载更多
     * @param vipId  vipId
     * @param buyerId 购买人id
     */
    public void loadCouponRecords(RequestContext requestContext,Integer vipId,Integer buyerId,boolean loadMore) {
        // pageIndex is shared across calls; a load-more that fails steps the counter back so the
        // next load-more asks for that page again.
        if (loadMore) {
            pageIndex++;
        }else {
            pageIndex =1;
        }
        // couponVipPage receives pageIndex as it stands now, so the requested page is fixed at
        // call time. Two load-more calls made before either answers ask for consecutive pages,
        // e.g. 2 and 3 after a first load of page 1.
        VipApi.getInstance().getCouponHistory(couponVipPage(requestContext, vipId, buyerId, pageIndex), new LoadingCallback() {
            @Override
            protected void onSuccess(Object o) {
                onRecordsLoaded((MemberShipCouponsRecordModel) o);
            }

            protected void onRecordsLoaded(MemberShipCouponsRecordModel model) {
                super.onSuccess(model);
                try {
                    // loadMore is the value captured when the request started: true appends the
                    // page's content to the rows already shown, false replaces them. A null model
                    // makes getContent() throw inside the try, so nothing is shown and pageIndex
                    // stays advanced.
                    if (loadMore) {
                        getView().appendCouponRecords(model.getContent());
                    }else {
                        getView().showCouponRecords(model.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                if (loadMore) {
                    pageIndex--;
                }
                try {
                    getView().showMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                if (loadMore) {
                    pageIndex--;
                }
                try {
                    getView().showFailure(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载等级列表
     */
    public void loadLevelFilters(RequestContext requestContext) {
        VipApi.getInstance().getVipType(groupIdParam(requestContext), new LoadingCallback() {
            @Override
            protected void onSuccess(Object o) {
                onLevelsLoaded((List<MemberShipKeyValueModel>) o);
            }


            protected void onLevelsLoaded(List<MemberShipKeyValueModel> list) {
                super.onSuccess(list);
                try {
                    List<MemberShipSearchModel> models =new ArrayList<>();
                    // The list always starts with an unselected 'all' entry with id -1; a null or
                    // empty response leaves just that entry.
                    models.add(new MemberShipSearchModel(-1,getContext().getString(R.string.all),false));
                    if (list != null && list.size() !=0) {
                        for (int i = 0; i < list.size(); i++) {
                            // Each key must parse as an integer. Keys "2" and "5" give ids -1, 2,
                            // 5 in server order. A non-numeric key throws NumberFormatException,
                            // the catch drops the whole list and the view is not updated.
                            models.add(new MemberShipSearchModel(Integer.valueOf(list.get(i).getKey()),
                                    list.get(i).getValue(),false));
                        }
                    }

                    // -1 is passed alongside the list and matches the id given to the 'all' entry.
                    getView().showMembers(models,-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    getView().showError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                try {
                    getView().showFailure(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 类型列表
     */
    public void loadTypeFilters(RequestContext requestContext){
        VipApi.getInstance().getCouponType(groupIdFilter(requestContext), new LoadingCallback() {
            @Override
            protected void onSuccess(Object o) {
                onTypesLoaded((List<MemberShipKeyValueModel>) o);
            }

            protected void onTypesLoaded(List<MemberShipKeyValueModel> list) {
                super.onSuccess(list);
                try {
                    List<MemberShipSearchModel> models =new ArrayList<>();
                    models.add(new MemberShipSearchModel(-1,getContext().getString(R.string.all),false));
                    if (list != null && list.size() !=0) {
                        for (int i = 0; i < list.size(); i++) {
                            models.add(new MemberShipSearchModel(Integer.valueOf(list.get(i).getKey()),
                                    list.get(i).getValue(),false));
                        }
                    }
                    // Built the same way as the level list, but handed to appendMembers instead of
                    // showMembers, again with -1.
                    getView().appendMembers(models,-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    // Server errors here go to showWarning, whereas the level loader uses
                    // showError; transport failures go to showFailure in both.
                    getView().showWarning(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                try {
                    getView().showFailure(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * No setup needed; pageIndex already starts at 1.
     */
    @Override
    public void initialize() {

    }
}
