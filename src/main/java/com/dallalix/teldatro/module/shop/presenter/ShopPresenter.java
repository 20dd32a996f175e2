/*
 * Presenter behind ShopView that loads pages of departments and the enterprise's shop tags and
 * hands the results to the view. loadShops keeps a 1-based page counter, sends it with the filters
 * through ShopApi, and rolls the counter back when a next-page load fails. loadShopTags fetches
 * tags through UserShopTagApi, gives each shop a sort letter on a worker thread, then posts the
 * list to the main thread for showShopTags. Each view call sits in a catch that drops any
 * exception.
 */
package com.dallalix.teldatro.module.shop.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.model.Department;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.module.shop.api.ShopApi;
import com.dallalix.teldatro.module.shop.api.ShopParams;
import com.dallalix.teldatro.module.shop.view.ShopView;
import com.dallalix.teldatro.networkApi.service.TagRequest;
import com.dallalix.teldatro.networkApi.service.UserShopTagApi;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.PinyinFormatter;

import java.util.List;
import java.util.Locale;

public class ShopPresenter extends BasePresenter<ShopView> {

    /**
     * Page size sent with every loadShops request. Nothing in this class changes it.
     */
    private int pageSize = 20;
    private int pageNum = 1;

    private RequestContext requestTag;

    @Override
    public void initialize() {

    }

    /**
     * A refresh resets pageNum to 1. Otherwise the counter advances before the request, e.g. from
     * 3 to 4, so page 4 is asked for. enterpriseId and nodeIds are passed empty, so those filters
     * are never sent.
     */
    public void loadShops(boolean isRefresh, String deptName, String tagId) {
        if (!isRefresh) {
            pageNum++;
        } else {
            pageNum = 1;
        }

        ShopApi.getInstance().getDepartments(ShopParams.buildShopListParams(requestTag, pageNum,
                pageSize, "", deptName, "", tagId), new com.dallalix.teldatro.networkApi.network.LoadingCallback<List<Department>>() {
            @Override
            protected void onSuccess(List<Department> departments) {
                super.onSuccess(departments);
                try {
                    // isRefresh is passed along so the view can tell a first page from a following
                    // one.
                    getView().showDepartments(departments, isRefresh);
                } catch (Exception ignored) {
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);

                try {
                    getView().showLoadError();

                    // Undoes the advance so the next load-more asks for the same page again. A
                    // refresh needs no undo because it always restarts at 1.
                    if (!isRefresh) {
                        pageNum--;
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showLoadError();

                    if (!isRefresh) {
                        pageNum--;
                    }
                } catch (Exception ignored) {
                }
            }
        });

    }

    public void loadShopTags() {
        UserShopTagApi.getInstance().getNewEnterpriseTags(TagRequest.commonTagParams(requestTag, 0),
                new com.dallalix.teldatro.networkApi.network.LoadingCallback<List<UserShopTagModel>>() {
                    @Override
                    public void onSuccess(List<UserShopTagModel> tags) {
                        super.onSuccess(tags);

                        // The pinyin work runs on a new thread so the callback returns at once.
                        // The shops are changed in place inside the tags list that is later handed
                        // to the view.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    PinyinFormatter formatter = PinyinFormatter.getInstance();
                                    for (int i = 0, len = tags.size(); i < len; i++) {
                                        for (FavorShop favorShop : tags.get(i).getShops()) {
                                            // Takes the first letter of the name's pinyin; an
                                            // empty pinyin goes under "#".
                                            String position = formatter.getPinyin(favorShop.getName());
                                            position = position.isEmpty() ? "#" : position.substring(0, 1).toUpperCase(Locale.getDefault());
                                            // Only a single ASCII capital is kept. A first
                                            // character such as "7" fails the check and gets "#".
                                            if (position.matches("[A-Z]")) {
                                                favorShop.setSortLetter(position);
                                            } else {
                                                favorShop.setSortLetter("#");
                                            }
                                        }
                                    }
                                    // showShopTags runs on the main thread, where the tag list is read.
                                    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                                        try {
                                            getView().showShopTags(tags);
                                        } catch (Exception ignored) {
                                        }
                                    });

                                } catch (Exception ignored) {
                                }
                            }
                        }).start();
                    }


                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                    }
                });
    }
}
