/*
 * Loads a course list for the attached CourseListView, choosing the backend call by requestType.
 * Mode 1 calls getTraining with creatorParams. Modes 2 and 3 both call getCollect, with different
 * paging parameters. Each success path hands the list to showCourses and then hides the loading
 * indicator. Error and failure paths only hide the indicator, so the previously shown list stays
 * on screen. Any other requestType sends nothing and never touches the view.
 */
package com.dallalix.teldatro.tencentlive.presenters;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.networkApi.training.TrainingApi;
import com.dallalix.teldatro.networkApi.training.TrainingParams;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.tencentlive.contract.CourseListView;
import com.dallalix.teldatro.tencentlive.model.CollectListBean;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

public class CoursePresenter extends BasePresenter<CourseListView>
{
    
    /**
     * Holds the requestType of the most recent loadData call and is overwritten on every call.
     */
    private int requestType = 0;
    
    @Override
    public void initialize()
    {
        
    }
    
    /**
     * Requests are asynchronous. If loadData is called again before a reply arrives, each reply
     * still reaches showCourses, in arrival order, so the last reply to come back decides what is
     * shown.
     */
    public void loadData(RequestContext requestContext, int requestType, String classId)
    {
        // This is stored before the switch, so it is updated even when the default branch sends no
        // request.
        this.requestType = requestType;
        switch (requestType)
        {
            
            // Mode 1 calls getTraining with creator parameters, and the callback expects a List of
            // CourseInfor.
            case 1:
                TrainingApi.getInstance()
                    .getTraining(TrainingParams.creatorParams(requestContext), new LoadingCallback() {
                        @Override
                        protected void onSuccess(Object response)
                        {
                            // This is an unchecked cast of the parsed body. A body that is not a
                            // List throws ClassCastException before any view call.
                            handleCourses((List<CourseInfor>)response);
                        }
                        
                        protected void handleCourses(List<CourseInfor> list)
                        {
                            // super.onSuccess is called from the handler rather than from
                            // onSuccess, so the base callback's success handling still runs once
                            // per reply.
                            super.onSuccess(list);
                            try
                            {   
                                // The list is set before the indicator is hidden. If showCourses
                                // throws, the catch skips showLoading(false) and the indicator
                                // stays visible.
                                getView().showCourses(list);
                                getView().showLoading(false);
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
                            
                        }
                        
                        @Override
                        protected void onSuccessError(String errorCode, String errorMessage)
                        {
                            super.onSuccessError(errorCode, errorMessage);
                            try
                            {
                                // A business error clears only the indicator and leaves the
                                // displayed courses unchanged.
                                getView().showLoading(false);
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
                        }
                        
                        @Override
                        public void onFailure(int statusCode, String error_msg)
                        {
                            // A transport failure gets the same treatment as a business error: the
                            // superclass handles it, then loading is hidden.
                            super.onFailure(statusCode, error_msg);
                            try
                            {
                                getView().showLoading(false);
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
                        }
                    });
                break;
            // Mode 2 calls getCollect with pageSizeParams(requestContext, 0, 0). How the zeros are
            // interpreted is up to TrainingParams.
            case 2:
                TrainingApi.getInstance()
                    .getCollect(TrainingParams.pageSizeParams(requestContext, 0, 0), new LoadingCallback() {
                        @Override
                        protected void onSuccess(Object response)
                        {
                            // The reply is cast to CollectListBean. The actual course list sits in
                            // its content field.
                            handleCollect((CollectListBean)response);
                        }
                        
                        protected void handleCollect(CollectListBean collectListBean)
                        {
                            super.onSuccess(collectListBean);
                            try
                            {   
                                // A null bean makes this line throw NullPointerException after
                                // super.onSuccess has already run. The catch prints it, and
                                // loading stays shown.
                                getView().showCourses(collectListBean.content);
                                getView().showLoading(false);
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
                            
                        }
                        
                        @Override
                        protected void onSuccessError(String errorCode, String errorMessage)
                        {
                            super.onSuccessError(errorCode, errorMessage);
                            try
                            {
                                getView().showLoading(false);
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
                        }
                        
                        @Override
                        public void onFailure(int statusCode, String error_msg)
                        {
                            super.onFailure(statusCode, error_msg);
                            try
                            {
                                getView().showLoading(false);
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
                        }
                    });
                
                break;
            
            // Mode 3 uses the same getCollect endpoint and the same handling as mode 2, but builds
            // its parameters with defaultPageSizeParams instead of explicit zeros.
            case 3:
                TrainingApi.getInstance()
                    .getCollect(TrainingParams.defaultPageSizeParams(requestContext), new LoadingCallback() {
                        @Override
                        protected void onSuccess(Object response)
                        {
                            handleCollect((CollectListBean)response);
                        }
                        
                        protected void handleCollect(CollectListBean collectListBean)
                        {
                            super.onSuccess(collectListBean);
                            
                            try
                            {   
                                getView().showCourses(collectListBean.content);
                                getView().showLoading(false);
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
                            
                        }
                        
                        @Override
                        protected void onSuccessError(String errorCode, String errorMessage)
                        {
                            super.onSuccessError(errorCode, errorMessage);
                            try
                            {
                                getView().showLoading(false);
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
                        }
                        
                        @Override
                        public void onFailure(int statusCode, String error_msg)
                        {
                            super.onFailure(statusCode, error_msg);
                            try
                            {
                                getView().showLoading(false);
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
                        }
                    });
                
                break;
            // Unknown modes send no request, so showLoading(false) is never called for them.
            default:
                break;
        }
    }
    
}
