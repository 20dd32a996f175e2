/*
 * Loads training course labels and paged course lists from TrainingApi and pushes the results to
 * the attached CourseLabelView. loadSecondLabels fetches the sub-labels under one label and puts
 * an "all" entry in front of them. loadCollect and loadCollectAlt fetch one page of courses, by
 * navigation ID or by label ID, and call showLoading(false) on every outcome. Each view call sits
 * in a try/catch, so an exception from a missing view or a null response is printed rather than
 * thrown back into the network callback.
 */
package com.dallalix.teldatro.tencentlive.presenters;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.networkApi.training.TrainingApi;
import com.dallalix.teldatro.networkApi.training.TrainingParams;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.tencentlive.contract.CourseLabelView;
import com.dallalix.teldatro.tencentlive.model.CollectListBean;
import com.dallalix.teldatro.tencentlive.model.TrainSecondLabelsBean;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainLabelPresenter extends BasePresenter<CourseLabelView> {


    @Override
    public void initialize() {

    }

    /**
     * This LoadingCallback gets the activity and a loading message, while the two course loaders
     * pass none. labelId must be numeric, because it is parsed as an int for the "all" entry.
     */
    public void loadSecondLabels(Activity activity, RequestContext requestContext, final String labelId) {
        TrainingApi
                .getInstance()
                .getTrainingByNavIdAndPage(TrainingParams.navIdParams(requestContext, labelId),
                        new LoadingCallback<List<TrainSecondLabelsBean>>
                                (activity, activity.getString(R.string.train_get_label_loading)) {
                            @Override
                            protected void onSuccess(List<TrainSecondLabelsBean> labels) {
                                super.onSuccess(labels);
                                List<TrainSecondLabelsBean> labelsClone = new ArrayList<>();
                                labelsClone.clear();
                                // The extra entry reuses the parent label's ID with the localised
                                // "all" text. For labelId "12" and server labels [A, B], the list
                                // becomes [all(12), A, B]. A non-numeric labelId throws
                                // NumberFormatException here, which none of the try blocks catch.
                                labelsClone.add(new TrainSecondLabelsBean(Integer.parseInt(labelId), activity.getString(R.string.all)));
                                // A null server list still yields a one-entry list that holds only
                                // the "all" item.
                                if (null != labels) {
                                    labelsClone.addAll(labels);
                                }
                                if (!CollectionUtils.isEmpty(labelsClone)) {
                                    // Only index 0 is selected, so the "all" entry starts
                                    // highlighted and any isSelect flag from the server is
                                    // overwritten. For [all, A, B] the flags become true, false,
                                    // false.
                                    for (int i = 0; i < labelsClone.size(); i++) {
                                        if (i == 0) {
                                            labelsClone.get(i).isSelect = true;
                                        } else {
                                            labelsClone.get(i).isSelect = false;
                                        }
                                    }

                                    try {
                                        getView().showSecondLabels(labelsClone);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    try {
                                        getView().showSecondLabels(new ArrayList<>());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                            }

                            @Override
                            protected void onSuccessError(String resultCode, String resultDescription) {
                                super.onSuccessError(resultCode, resultDescription);

                            }

                            @Override
                            public void onFailure(int code, String error) {
                                super.onFailure(code, error);

                            }
                        });
    }

    /**
     * Fetches page pageNo of courses for a navigation ID. append is passed to showCourses
     * unchanged and is not read anywhere else.
     */
    public void loadCollect(RequestContext requestContext, String id, int pageNo, boolean append) {
        TrainingApi
                .getInstance()
                .getTrainingByNavId(TrainingParams.navPageParams(requestContext, id, pageNo),
                        new LoadingCallback<CollectListBean>() {
                            @Override
                            protected void onSuccess(CollectListBean collectListBean) {
                                super.onSuccess(collectListBean);
                                try {
                                    // The loading indicator is hidden before the courses are
                                    // shown. If collectListBean is null, the indicator is still
                                    // hidden and the NullPointerException that follows is caught
                                    // and printed.
                                    getView().showLoading(false);
                                    getView().showCourses(collectListBean.content, append);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            protected void onSuccessError(String resultCode, String resultDescription) {
                                super.onSuccessError(resultCode, resultDescription);
                                try {
                                    getView().showLoading(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(int code, String error) {
                                super.onFailure(code, error);
                                try {
                                    getView().showLoading(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
    }

    /**
     * Same flow as loadCollect, but the page is requested by label ID through the label-page
     * parameters and endpoint.
     */
    public void loadCollectAlt(RequestContext requestContext, String labelId, int pageNo, boolean append) {
        TrainingApi
                .getInstance()
                .getTrainingByLabelIdByPage(TrainingParams.labelPageParams(requestContext, labelId, pageNo),
                        new LoadingCallback<CollectListBean>() {
                            @Override
                            protected void onSuccess(CollectListBean collectListBean) {
                                super.onSuccess(collectListBean);
                                // As in loadCollect, a null response still hides the loading
                                // indicator before the NullPointerException is caught.
                                try {
                                    getView().showLoading(false);
                                    getView().showCourses(collectListBean.content, append);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            protected void onSuccessError(String resultCode, String resultDescription) {
                                super.onSuccessError(resultCode, resultDescription);
                                try {
                                    getView().showLoading(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(int code, String error) {
                                super.onFailure(code, error);
                                try {
                                    getView().showLoading(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
    }
}
