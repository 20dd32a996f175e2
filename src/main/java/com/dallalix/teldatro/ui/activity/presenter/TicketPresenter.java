/*
 * Loads paged ticket lists from two sources, loads single ticket or goods details, and reorders an
 * in-memory ticket list, passing each result to the TicketListView. The two list loaders share the
 * page and firstPage fields, so paging in one moves the other: a refresh resets both fields and
 * each further load advances page by one. setPage rewrites page from a row count so loading can
 * resume after restored rows. Every load failure and every exception from the view ends in one
 * generic error message through showDataError.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.IposTicket;
import com.dallalix.teldatro.model.ListNumberGoodsEx;
import com.dallalix.teldatro.model.TicketJsonModel;
import com.dallalix.teldatro.model.TicketModel;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.ticket.TicketApi;
import com.dallalix.teldatro.networkApi.ticket.TicketParams;
import com.dallalix.teldatro.ui.activity.contactorg.view.TicketListView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import com.oblaria.okhttplib.okhttp.RequestContext;

import com.teldatro.framework.utils.CollectionUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TicketPresenter extends BasePresenter<TicketListView> {

    /**
     * The shared page counter serves both list loaders, but they start at different bases: 1 for
     * loadTickets, 0 for loadIposTickets (firstPage, set by the refresh).
     */
    private int page = 1;
    /**
     * Read by setPage, so setPage answers in the base of whichever list was refreshed last; before
     * any refresh it is 1.
     */
    private int firstPage = 1;
    private int pageSize = 20;
    private int offset = 0;

    @Override
    public void initialize() {

    }

    /**
     * A refresh goes back to page 1; otherwise page is advanced by one before the request. Without
     * a prior refresh, the first load asks for page 2, since page starts at 1.
     */
    public void loadTickets(final boolean refresh, RequestContext context, String step, String groupId, String waybillNumber) {
        if (refresh) {
            page = firstPage = 1;
        } else {
            page += 1;
        }
        // A non-empty groupId is sent with an S_ prefix, so 12 goes out as S_12; an empty one is
        // sent as given.
        if (!StringUtils.isEmpty(groupId)) {
            groupId = "S_" + groupId;
        }

        TicketApi.getInstance().getListNumber(TicketParams.buildTicketListParams(context, page, pageSize, step, waybillNumber, groupId), new LoadingCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleTickets((TicketJsonModel) data);
            }

            protected void handleTickets(TicketJsonModel model) {
                super.onSuccess(model);
                try {
                    // A null model or an exception from the view both end in the generic error
                    // message.
                    getView().showGoodsList(model.getContent(), refresh);
                } catch (Exception e) {
                    showDataError();
                }
            }

            @Override
            protected void onSuccessError(String errorCode, String msg) {
                super.onSuccessError(errorCode, msg);
                showDataError();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                showDataError();
            }
        });
    }

    /**
     * Any exception while fetching the text or calling the view is ignored, so this never throws
     * back into the callback.
     */
    private void showDataError() {
        try {
            getView().showError(getContext().getString(R.string.get_data_exception));
        } catch (Exception e) {

        }
    }

    /**
     * Follows the same flow as loadTickets, but against the Ipos list. A refresh goes to page 0
     * and also sets firstPage to 0, which changes what setPage returns for both lists. The
     * parameter builder takes step first.
     */
    public void loadIposTickets(final boolean refresh, RequestContext context, String step, String groupId, String waybillNumber) {
        if (refresh) {
            page = firstPage = 0;
        } else {
            page += 1;
        }
        if (!StringUtils.isEmpty(groupId)) {
            groupId = "S_" + groupId;
        }

        TicketApi.getInstance().getIposList(TicketParams.buildSearchParams(context, step, page, pageSize, groupId, waybillNumber), new LoadingCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleTickets((List<IposTicket>) data);
            }

            protected void handleTickets(List<IposTicket> models) {
                super.onSuccess(models);
                try {
                    getView().showTickets(models, refresh);
                } catch (Exception e) {
                    showDataError();
                }
            }

            @Override
            protected void onSuccessError(String errorCode, String msg) {
                super.onSuccessError(errorCode, msg);
                showDataError();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                showDataError();
            }
        });
    }

    /**
     * The page that holds the last of offset rows, in the list's own base, so the next load asks
     * for the page after it: 45 rows of 20 a page are pages 1-3 (0-2 for the POS list).
     */
    public void setPage(int offset) {
        // With no rows, offset 0 gives firstPage - 1, so the next load asks for the first page
        // again.
        page = (offset + pageSize - 1) / pageSize - 1 + firstPage;
    }

    /**
     * index and showFullImg are not sent; they are passed back to showGoods so the view knows
     * which row and which display mode the result is for.
     */
    public void loadNumberGoods(RequestContext context, Integer goodId, final int index, final boolean showFullImg) {
        TicketApi.getInstance().getListNumberGoods(TicketParams.buildIdParams(context, goodId), new LoadingCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleGoods((ListNumberGoodsEx) data);
            }

            protected void handleGoods(ListNumberGoodsEx model) {
                super.onSuccess(model);
                try {
                    getView().showGoods(model, index, showFullImg);
                } catch (Exception e) {
                    showDataError();
                }

            }

            @Override
            protected void onSuccessError(String errorCode, String msg) {
                super.onSuccessError(errorCode, msg);
                showDataError();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                showDataError();
            }
        });
    }

    public void loadTicket(RequestContext context, Integer goodId, final int index, final boolean showFullImg) {
        // Follows the same flow as loadNumberGoods, but uses buildListIdParams and passes a single
        // IposTicket to showTicket.
        TicketApi.getInstance().getSingleInfo(TicketParams.buildListIdParams(context, goodId), new LoadingCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleTicket((IposTicket) data);
            }

            protected void handleTicket(IposTicket model) {
                super.onSuccess(model);
                try {
                    getView().showTicket(model, index, showFullImg);
                } catch (Exception e) {
                    showDataError();
                }

            }

            @Override
            protected void onSuccessError(String errorCode, String msg) {
                super.onSuccessError(errorCode, msg);
                showDataError();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                showDataError();
            }
        });
    }

    /**
     * A null or empty list skips the reordering and goes straight to the view. Otherwise
     * ticketModel is moved to the front when autoScroll is set, or just removed when it is not:
     * with [A, B, C] and B, autoScroll gives [B, A, C] and no autoScroll gives [A, C]. The
     * caller's list is changed in place on a computation thread, then shown on the main thread.
     */
    public void refreshTickets(final List<TicketModel> models, final TicketModel ticketModel, final boolean autoScroll) {
        if (CollectionUtils.isEmpty(models)) {
            try {
                getView().showTicketModels(models, autoScroll);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        Flowable.just(models)
                .subscribeOn(Schedulers.computation())
                .doOnNext(new Consumer<List<TicketModel>>() {
                    @Override
                    public void accept(List<TicketModel> ticketModels) throws Exception {
                        int index = -1;
                        // indexOf matches by equals, and only the first match is removed; under
                        // autoScroll, a ticketModel that is not in the list is simply added at the
                        // front.
                        if (ticketModel == null) {
                            index = -1;
                        } else {
                            index = ticketModels.indexOf(ticketModel);
                        }
                        if (index > -1) {
                            ticketModels.remove(index);
                        }
                        if (autoScroll && ticketModel != null) {
                            ticketModels.add(0, ticketModel);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<TicketModel>>() {
                    @Override
                    public void accept(List<TicketModel> ticketModels) throws Exception {
                        try {
                            getView().showTicketModels(ticketModels, autoScroll);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
