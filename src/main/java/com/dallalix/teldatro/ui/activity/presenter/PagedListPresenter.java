/*
 * Loads three paged lists through BrandApi: brands, one brand's problems, and one problem's
 * images. Each page goes to a ProblemListView along with the showOnPage flag and the server's
 * total count. Each list keeps its own counter of the last page shown; a call with showOnPage true
 * asks for page 1, otherwise for the counter plus 1, always with a page size of 20. A counter
 * moves only after the view has accepted the page, so a failed load asks for the same page again
 * next time. Any server error, transport failure or exception thrown by the view ends in one
 * generic error message from showDataError.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.BrandJsonModel;
import com.dallalix.teldatro.model.ProblemImageJsonModel;
import com.dallalix.teldatro.model.ProblemJsonModel;
import com.dallalix.teldatro.networkApi.brand.BrandApi;
import com.dallalix.teldatro.networkApi.brand.BrandParams;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.activity.contactorg.view.ProblemListView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class PagedListPresenter extends BasePresenter<ProblemListView> {
    /**
     * Set once by the constructor and passed to every LoadingCallback.
     */
    private Activity activity;

    /**
     * showOnPage is passed to the view with the result; a refresh asks for page 1, a further load
     * for the page after brandPage, the last page shown.
     */
    public void loadBrands(RequestContext requestContext, final boolean showOnPage) {
        // Example: after pages 1 and 2 have been shown, brandPage is 2, so a further load requests
        // page 3 while a refresh requests page 1 again.
        RequestParams params = BrandParams.buildBrandsPageParams(requestContext, showOnPage ? 1 : brandPage + 1, pageSize);

        BrandApi.getInstance().queryBrands(params, new LoadingCallback(activity) {
            @Override
            protected void onSuccess(Object object) {
                onBrandsLoaded((BrandJsonModel) object);
            }

            protected void onBrandsLoaded(BrandJsonModel queryBrandJsonModel) {
                // The typed handler calls super.onSuccess itself, because the onSuccess override
                // above replaces the base call.
                super.onSuccess(queryBrandJsonModel);
                try {
                    getView().showBrands(queryBrandJsonModel.getContent(), showOnPage, queryBrandJsonModel.getTotalCount());
                    // The counter moves only if showBrands did not throw; if it throws, brandPage
                    // stays unchanged and the error message is shown instead.
                    brandPage = showOnPage ? 1 : brandPage + 1;
                } catch (Exception e) {
                    showDataError();
                }
            }

            @Override
            protected void onSuccessError(String code, String desc) {
                super.onSuccessError(code, desc);
                showDataError();
            }

            @Override
            public void onFailure(final int statusCode, final String error_msg) {
                super.onFailure(statusCode, error_msg);
                showDataError();
            }
        });
    }

    public void loadProblems(final RequestContext requestContext, final int brandId, final boolean showOnPage) {
        // Follows the same paging scheme with problemPage. That single counter is shared by every
        // brandId, so loading another brand with showOnPage false continues from the previous
        // brand's page number.
        RequestParams params = BrandParams.buildBrandsByIdParams(requestContext, showOnPage ? 1 : problemPage + 1, pageSize, brandId);

        BrandApi.getInstance().queryBrandProblems(params, new LoadingCallback(activity) {
            @Override
            protected void onSuccess(Object object) {
                onProblemsLoaded((ProblemJsonModel) object);
            }

            protected void onProblemsLoaded(ProblemJsonModel problemJsonModel) {
                super.onSuccess(problemJsonModel);
                try {
                    getView().showProblems(problemJsonModel.getContent(), showOnPage, problemJsonModel.getTotalCount());
                    problemPage = showOnPage ? 1 : problemPage + 1;
                } catch (Exception e) {
                    showDataError();
                }
            }

            @Override
            protected void onSuccessError(String code, String desc) {
                super.onSuccessError(code, desc);
                showDataError();
            }

            @Override
            public void onFailure(final int statusCode, final String error_msg) {
                super.onFailure(statusCode, error_msg);
                showDataError();
            }
        });
    }

    public void loadProblemImages(final RequestContext requestContext, final int problemId, final boolean showOnPage) {
        // Follows the same paging scheme with problemImagePage, which is one counter shared by
        // every problemId.
        RequestParams params = BrandParams.buildProblemsParams(requestContext, showOnPage ? 1 : problemImagePage + 1, pageSize, problemId);

        BrandApi.getInstance().queryBrandProblemImages(params, new LoadingCallback(activity) {
            @Override
            protected void onSuccess(Object object) {
                onProblemImagesLoaded((ProblemImageJsonModel) object);
            }

            protected void onProblemImagesLoaded(ProblemImageJsonModel problemImageJsonModel) {
                super.onSuccess(problemImageJsonModel);
                try {
                    getView().showProblemImages(problemImageJsonModel.getContent(), showOnPage, problemImageJsonModel.getTotalCount());
                    problemImagePage = showOnPage ? 1 : problemImagePage + 1;
                } catch (Exception e) {
                    showDataError();
                }
            }

            @Override
            protected void onSuccessError(String code, String desc) {
                super.onSuccessError(code, desc);
                showDataError();
            }

            @Override
            public void onFailure(final int statusCode, final String error_msg) {
                super.onFailure(statusCode, error_msg);
                showDataError();
            }
        });
    }

    private void showDataError() {
        try {
            // Any exception here, for example from a missing view or context, is dropped, so the
            // error message may not appear.
            getView().showError(getContext().getString(R.string.get_data_exception));
        } catch (Exception e) {

        }
    }

    /**
     * Each counter starts at 1, the page that a refresh loads.
     */
    private int brandPage = 1;
    private int problemPage = 1;
    private int problemImagePage = 1;
    /**
     * One page size serves all three lists.
     */
    private int pageSize = 20;
    private int pageOffset = 0;

    public PagedListPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void initialize() {

    }

}
