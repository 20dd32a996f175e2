/*
 * Fetches a training's chapter list and reports reading progress for a chapter, passing the
 * results to the attached ChapterListView. In loadChapters, every callback path that reaches the
 * view calls showChapters. A non-empty body is shown as is. An empty body, a business error or a
 * transport failure is replaced by an empty list, so the view never receives null from here.
 * loadChapterPage reaches the view only on success, through onLoadComplete. Its error paths leave
 * handling to the callback superclass.
 */
package com.dallalix.teldatro.tencentlive.presenters;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.networkApi.training.TrainingApi;
import com.dallalix.teldatro.networkApi.training.TrainingParams;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.tencentlive.contract.ChapterListView;
import com.dallalix.teldatro.tencentlive.model.TrainChapterBean;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ChapterPresenter extends BasePresenter<ChapterListView>
{
    
    /**
     * No setup is needed because the presenter keeps no state of its own beyond the view held by
     * BasePresenter.
     */
    @Override
    public void initialize()
    {
        
    }
    
    /**
     * The reply arrives later through the anonymous LoadingCallback, which expects the parsed body
     * to be a List of TrainChapterBean.
     */
    public void loadChapters(RequestContext requestContext, String trainingId)
    {
        TrainingApi.getInstance()
            .getTrainingChapter(TrainingParams.trainingIdHParams(requestContext, trainingId), new LoadingCallback() {
                @Override
                protected void onSuccess(Object response)
                {
                    // This is an unchecked cast. A body that is not a List throws
                    // ClassCastException here, before the try block in handleChapters.
                    handleChapters((List<TrainChapterBean>)response);
                }
                
                protected void handleChapters(List<TrainChapterBean> body)
                {
                    // Any exception from getView() or showChapters is caught and printed, so it
                    // never propagates back into the network callback.
                    try
                    {
                        // CollectionUtils.isEmpty sends null and empty bodies to the else branch,
                        // where they are replaced by a fresh empty list.
                        if(!CollectionUtils.isEmpty(body))
                        {
                            getView().showChapters(body);
                        }
                        else 
                        {
                            getView().showChapters(new ArrayList<TrainChapterBean>());
                        }
                        
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                    }
                }
                
                @Override
                protected void onSuccessError(String errorCode, String errorMessage)
                {
                    // The superclass handler runs first, so its default error handling happens
                    // before the view is reset to an empty list.
                    super.onSuccessError(errorCode, errorMessage);
                    try
                    {  
                        getView().showChapters(new ArrayList<TrainChapterBean>());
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
                        getView().showChapters(new ArrayList<TrainChapterBean>());
                       
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                    }
                }
            });
    }
    
    /**
     * Sends chapterId and pageLength to updateUserTrainingChapter. Only a successful reply reaches
     * the view.
     */
    public void loadChapterPage(RequestContext requestContext, int chapterId, int pageLength)
    {
        TrainingApi.getInstance()
            .updateUserTrainingChapter(TrainingParams.trainingChapterParams(requestContext,chapterId,pageLength), new CancelableDialogCallback() {
                
                @Override
                protected void onSuccess(Object response)
                {
                    // The superclass success handling runs before the view is told that loading is
                    // complete.
                    super.onSuccess(response);
                    try
                    {
                        getView().onLoadComplete();
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                    }
                }
                
                // Both error paths only delegate to the superclass. The view gets no
                // onLoadComplete after a failure, so it must not wait for one.
                @Override
                protected void onSuccessError(String errorCode, String errorMessage)
                {
                    super.onSuccessError(errorCode, errorMessage);
                }
                
                @Override
                public void onFailure(int statusCode, String error_msg)
                {
                    super.onFailure(statusCode, error_msg);
                }
            });
    }
    
}
