/*
 * Loads the current user's CRM access in two chained requests and tells the view which person
 * options to offer. A ticket request runs first. When it returns a non-empty ticket, the ticket is
 * stored in the shared RequestConfig under "ticket", and only then is the privileges request sent
 * from inside the ticket callback. Every failure path at either step hides the loading view and
 * shows an error message. Each view call is wrapped in a try block that only prints the stack
 * trace of any exception.
 */
package com.dallalix.teldatro.module.crm.presenter;

import com.oblaria.okhttplib.okhttp.RequestConfig;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.platform.Stat;
import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CrmTicketBean;
import com.dallalix.teldatro.model.CrmUserPrivilegesBean;
import com.dallalix.teldatro.module.crm.api.CrmApi;
import com.dallalix.teldatro.module.crm.api.CrmRequestParams;
import com.dallalix.teldatro.module.crm.view.PersonPrivilegeView;
import com.dallalix.teldatro.networkApi.network.DialogCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.StringUtils;

public class PersonPrivilegePresenter extends BasePresenter<PersonPrivilegeView> {

    /**
     * The context is final because the nested callbacks use it; the second request is built with
     * it only after the ticket arrives.
     */
    public void loadPersonPrivileges(final RequestContext context){
        try {
            // The loading view is shown before the request; every outcome below hides it.
            getView().showLoading(getContext().getString(R.string.crm_get_person_info));
        } catch (Exception e) {
            e.printStackTrace();
        }

        CrmApi.getInstance().getTicket(CrmRequestParams.buildTicketParams(context), new DialogCallback() {
            @Override
            protected void onSuccess(Object obj,Stat stat) {
                handleTicket((CrmTicketBean) obj,stat);
            }
            protected void handleTicket(final CrmTicketBean bean, Stat stat) {
                // The base success handling runs first with the typed bean, then the ticket is
                // checked.
                super.onSuccess(bean,stat);
                // A null bean or an empty ticket stops the chain here and ends in the ticket error
                // branch below.
                if(bean != null && !StringUtils.isEmpty(bean.ticket)){
                    // Stored before the privileges call is made, so the value is in place when
                    // that request goes out.
                    RequestConfig.getInstance().putValue("ticket",bean.ticket);
                    CrmApi.getInstance().getUserPrivileges(CrmRequestParams.buildUserPrivilegesParams(context), new DialogCallback() {
                        @Override
                        protected void onSuccess(Object obj,Stat stat) {
                            handlePrivileges((CrmUserPrivilegesBean) obj,stat);
                        }
                        protected void handlePrivileges(CrmUserPrivilegesBean privileges, Stat stat) {
                            super.onSuccess(privileges,stat);
                            // This logs a field before the null check below, so a null privileges
                            // object is logged as false here.
                            Logger.log("devtag","devtag "+(privileges != null && privileges.SALES_PERFORMANCE_GET));
                            try {
                                getView().hideLoading();
                                // Null privileges give a permission error. SALES_PERFORMANCE_GET
                                // together with SALES_PERFORMANCE_LIST gives two options, person
                                // and enterprise, while GET alone gives only the person option.
                                // Without GET, the options are cleared with null and an empty
                                // name, and a no-privileges error follows.
                                if(privileges == null){
                                    getView().showError(getContext().getString(R.string.crm_get_permission_exception));
                                    return;
                                }else if(privileges.SALES_PERFORMANCE_GET){
                                    if(privileges.SALES_PERFORMANCE_LIST){
                                        String[] personOptions = new String[]{getContext().getString(R.string.crm_person),getContext().getString(R.string.crm_enterprise)};
                                        // The user name comes from the ticket bean captured by
                                        // this closure, not from the privileges reply.
                                        getView().showPersonOptions(personOptions,bean.user.username);
                                    }else{
                                        String[] personOptions = new String[]{getContext().getString(R.string.crm_person)};
                                        getView().showPersonOptions(personOptions,bean.user.username);
                                    }
                                }else{
                                    getView().showPersonOptions(null,"");
                                    getView().showError(getContext().getString(R.string.crm_person_not_has_privileges));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                        // At this step, a reply the server marks as unsuccessful and a transport
                        // failure are handled the same way, with the permission error.
                        @Override
                        protected void onSuccessError(Stat stat) {
                            super.onSuccessError(stat);
                            try {
                                getView().hideLoading();
                                getView().showError(getContext().getString(R.string.crm_get_permission_exception));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(int statusCode, String content) {
                            super.onFailure(statusCode, content);
                            try {
                                getView().hideLoading();
                                getView().showError(getContext().getString(R.string.crm_get_permission_exception));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }else{
                    try {
                        getView().hideLoading();
                        getView().showError(getContext().getString(R.string.crm_get_ticket_exception));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // An unsuccessful ticket reply shows the ticket error joined by a comma with the
            // no-privileges message, unlike onFailure below, which shows the ticket error alone.
            @Override
            protected void onSuccessError(Stat stat) {
                super.onSuccessError(stat);
                try {
                    getView().hideLoading();
                    getView().showError(getContext().getString(R.string.crm_get_ticket_exception) +  "," + getContext().getString(R.string.crm_person_not_has_privileges));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
                try {
                    getView().hideLoading();
                    getView().showError(getContext().getString(R.string.crm_get_ticket_exception));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Nothing is prepared up front; all work starts from loadPersonPrivileges.
     */
    @Override
    public void initialize() {

    }
}
