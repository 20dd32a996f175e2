/*
 * Loads merge candidates for a member, offers merge scope options from resources, and submits
 * merges through two VipApi endpoints, reporting to MemberShipView. The candidate list is split on
 * the client: entries with a confidence value are separated from the rest, and isAll decides
 * whether only the rest is shown or both groups reach the view. The two merge methods share the
 * same callback handling: a success text, a localized text for the FAILED code, and the server
 * text otherwise. Each view call is wrapped so its exception is printed and swallowed.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.listener.MemberShipView;
import com.dallalix.teldatro.membership.model.MemberShipUserMergeModel;
import com.dallalix.teldatro.model.DefaultModel;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemberShipMergePresenter extends BasePresenter<MemberShipView>{


    @Override
    public void initialize() {

    }

    /**
     * type, faceId, limit, sort, page and order go straight into vipRecommendSearch. isAll is
     * final because the anonymous callback reads it after the response arrives.
     */
    public void mergeMemberShipUsers(RequestContext context, final int type, String faceId, int limit, String sort, Integer page, int order, final boolean isAll) {
        VipApi.getInstance().getMergeList(VipApiParams.vipRecommendSearch(context, type, faceId, limit, sort, page, order), new LoadingCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleMergeList((List<MemberShipUserMergeModel>) result);
            }

            // A null list skips every view call, leaving the view as it was.
            protected void handleMergeList(List<MemberShipUserMergeModel> list) {
                super.onSuccess(list);
                if (list != null) {
                    try {
                        // Entries that carry a confidence value are moved out of the list
                        List<MemberShipUserMergeModel> mList = new ArrayList<>();
                        // Removing through the iterator is what lets the loop drop entries while
                        // walking the list; list.remove inside a for-each would throw
                        // ConcurrentModificationException. The received list is changed in place,
                        // so afterwards it holds only entries without confidence.
                        Iterator<MemberShipUserMergeModel> it = list.iterator();
                        while (it.hasNext()){
                            MemberShipUserMergeModel model = it.next();
                            if (model.getConfidence() != null){
                                mList.add(model);
                                it.remove();
                            }
                        }
                        // With isAll only the entries without confidence are shown, and the
                        // separated ones are dropped.
                        if (isAll){
                            getView().showMembers(list);
                        }else {
                            getView().showSearchResult(list);
                            // When no entry had a confidence value, the view is told to show
                            // loading instead of a titled group.
                            if (mList.size() == 0){
                                getView().showLoading();
                            }else {
                                // The title joins the vipIds of the separated entries with commas
                                // in list order; for example, vipIds 12 and 34 give "12,34".
                                StringBuffer title = new StringBuffer();
                                for (int i = 0; i < mList.size(); i++) {
                                    if (i != 0){
                                        title.append(",");
                                    }
                                    title.append(mList.get(i).getVipId());
                                }
                                getView().showMembersWithTitle(mList,title.toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onSuccessError(String errorCode, String errorMessage) {
                super.onSuccessError(errorCode, errorMessage);
                try {
                    getView().showMessage(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
                try {
                    getView().showMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes mergeVipId first and sourceVipId second to vipMerge and calls the mergeFace endpoint.
     * The success text is delivered through showError.
     */
    public void mergeMemberShipByVip(RequestContext context, Integer mergeVipId, int sourceVipId) {
        VipApi.getInstance().mergeFace(VipApiParams.vipMerge(context, mergeVipId, sourceVipId), new CancelableDialogCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleMergeDone((DefaultModel)result);
            }

            protected void handleMergeDone(DefaultModel model){
                super.onSuccess(model);
                try {
                    getView().showError(getContext().getString(R.string.member_ship_message_merge_ok));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String errorCode, String errorMessage) {
                super.onSuccessError(errorCode, errorMessage);
                try {
                    String mCon = "";
                    // Only the FAILED code gets the localized text; any other code leaves mCon
                    // empty, so the server message is shown. A null errorCode makes the string
                    // switch throw, the catch absorbs it, and nothing is shown.
                    switch (errorCode){
                        case "FAILED":
                            mCon = getContext().getString(R.string.member_ship_merge_failed);
                            break;
                    }
                    getView().showEmpty(StringUtils.isEmpty(mCon)?errorMessage:mCon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
                try {
                    getView().showEmpty(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unboxing shopListCount for the switch throws on null, and the catch then skips both view
     * calls; values other than 1 and 2 fall to the full list.
     */
    public void loadMergeOptions(Integer shopListCount) {
        try {
            List<MemberShipSearchModel> modelList = new ArrayList<>();
            String[] limits;
            switch (shopListCount){
                case 1:
                    //成员
                    limits = getContext().getResources().getStringArray(R.array.member_ship_merge_member);
                    break;
                case 2:
                    //导购
                    limits = getContext().getResources().getStringArray(R.array.member_ship_merge_salesclerk);
                    break;
                default:
                    //全部
                    limits = getContext().getResources().getStringArray(R.array.member_ship_merge_all);
                    break;
            }
            // Each entry is "name,id"; the first entry starts selected
            for (int i = 0; i < limits.length; i++) {
                String[] ids = limits[i].split(",");
                if (i == 0) {
                    MemberShipSearchModel model = new MemberShipSearchModel(Integer.valueOf(ids[1]), ids[0], true);
                    modelList.add(model);
                } else {
                    MemberShipSearchModel model = new MemberShipSearchModel(Integer.valueOf(ids[1]), ids[0], false);
                    modelList.add(model);
                }
            }
            // An empty resource array produces no models, and the view then only hides its loading
            // indicator.
            if (modelList.size() != 0) {
                getView().showSearchModels(modelList);
            } else {
                getView().hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Unlike mergeMemberShipByVip, this passes sourceVipId before mergeVipId to vipMerge and calls
     * the mergeVipId endpoint; its callbacks behave the same way.
     */
    public void mergeMemberShipByIds(RequestContext context, int sourceVipId, int mergeVipId) {
        VipApi.getInstance().mergeVipId(VipApiParams.vipMerge(context, sourceVipId, mergeVipId), new CancelableDialogCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleMergeDone((DefaultModel)result);
            }

            protected void handleMergeDone(DefaultModel model){
                super.onSuccess(model);
                try {
                    getView().showError(getContext().getString(R.string.member_ship_message_merge_ok));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String errorCode, String errorMessage) {
                super.onSuccessError(errorCode, errorMessage);
                try {
                    String mCon = "";
                    switch (errorCode){
                        case "FAILED":
                            mCon = getContext().getString(R.string.member_ship_merge_failed);
                            break;
                    }
                    getView().showEmpty(StringUtils.isEmpty(mCon)?errorMessage:mCon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
                try {
                    getView().showEmpty(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
