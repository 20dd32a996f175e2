/*
 * Training, live-room and video-on-demand endpoints behind one lazily created shared instance.
 * Each method takes prebuilt RequestParams and a callback and forwards them to the inherited
 * client with a fixed path. It uses one of three call shapes: request with no class, request with
 * a result class, or requestList with the element class of a List callback. Paths under
 * training/config and training/mobileTrainingPaper are joined to BaseApplication.getServerUrl(),
 * while every service path is passed without that prefix.
 */
package com.dallalix.teldatro.networkApi.training;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.tencentlive.model.AttachProgressBean;
import com.dallalix.teldatro.tencentlive.model.CollectListBean;
import com.dallalix.teldatro.tencentlive.model.ExamModel;
import com.dallalix.teldatro.tencentlive.model.ImSignBean;
import com.dallalix.teldatro.tencentlive.model.LearnTimeRankingBean;
import com.dallalix.teldatro.tencentlive.model.TrainChapterBean;
import com.dallalix.teldatro.tencentlive.model.TrainSecondLabelsBean;

import java.util.List;

public class TrainingApi extends BaseApi
{

	/**
	 * Holds the shared instance, which is created on the first getInstance call. volatile makes a
	 * newly assigned instance visible to other threads that read the field.
	 */
	private static volatile TrainingApi instance = null;

	private TrainingApi()
	{
	}

	/**
	 * Get instance.
	 */
	public static TrainingApi getInstance()
	{
		// The lock is taken on every call, so the null check and the assignment happen together.
		// Two racing callers therefore still end up with one instance.
		synchronized (TrainingApi.class)
		{
			if (instance == null)
			{
				instance = new TrainingApi();
			}
		}
		return instance;
	}

	
	/**
	 * Has the same argument shape as getTlsSignature but a different service path. Both deliver an
	 * ImSignBean through a dialog callback and pass no result class to the client.
	 */
	public void getNewTlsSignature(RequestParams requestParams,CancelableDialogCallback<ImSignBean> callback){
		client.request("service/getNewTlsSignature.action", requestParams, callback);
	}
	
	/**
	 * Get tenecnt tls signatrue from server.
	 */
	public void getTlsSignature(RequestParams requestParams, CancelableDialogCallback<ImSignBean> callback)
	{
		client.request("service/getTlsSignature.action", requestParams, callback);
	}

	/**
	 * 更新直播间状态
	 */
	public void updateTrainingStatus(RequestParams requestParams, CancelableDialogCallback<String> callback)
	{
		client.request(BaseApplication.getServerUrl() + "training/config/updateTrainingStatusById", requestParams, callback);
	}

	/**
	 * Get attach progress.
	 */
	public void getAttachProgress(RequestParams requestParams, LoadingCallback<AttachProgressBean> callback)
	{
		// AttachProgressBean.class is passed along with the callback. The String-callback updates
		// around it use the class-less request instead.
		client.request("service/getAttachProgress.action", requestParams, AttachProgressBean.class, callback);
	}

	/**
	 * 更新进度
	 */
	public void updateProgress(RequestParams requestParams, CancelableDialogCallback<String> callback)
	{
		client.request("service/updateProgress.action", requestParams, callback);
	}

	/**
	 * 更新收藏
	 */
	public void updateCollect(RequestParams requestParams, CancelableDialogCallback<String> callback)
	{
		// updateCollect, getCollect and getTrainingCollectState share the training/config collect
		// endpoints. Only getCollect passes a result class, CollectListBean.
		client.request(BaseApplication.getServerUrl() + "/training/config/updateCollect", requestParams, callback);
	}

	/**
	 * Get collect list.
	 */
	public void getCollect(RequestParams requestParams, LoadingCallback<CollectListBean> callback)
	{
		client.request(BaseApplication.getServerUrl() + "/training/config/getCollect", requestParams, CollectListBean.class, callback);
	}

	public void getTrainingCollectState(RequestParams requestParams, CancelableDialogCallback<String> callback)
	{
		client.request(BaseApplication.getServerUrl() + "/training/config/getTrainingCollectState", requestParams, callback);
	}

	/**
	 * 获取直播间信息
	 */
	public void getTraining(RequestParams requestParams, LoadingCallback<List<CourseInfor>> callback)
	{
		// requestList with CourseInfor.class matches the List<CourseInfor> callback. getRecommend
		// and getTrainingByLabelId use the same shape on other paths.
		client.requestList("service/getTraining.action", requestParams, CourseInfor.class, callback);
	}

	/**
	 * Get training by nav id.
	 */
	public void getTrainingByNavIdAndPage(RequestParams requestParams, LoadingCallback<List<TrainSecondLabelsBean>> callback)
	{
		// Unlike the other List-returning calls, this one uses request with no element class, and
		// its relative path starts with a slash.
		client.request("/service/getTrainingByNavIdAndPage.action", requestParams, callback);
	}

	/**
	 * 直播推荐
	 */
	public void getRecommend(RequestParams requestParams, LoadingCallback<List<CourseInfor>> callback)
	{
		client.requestList(BaseApplication.getServerUrl() + "/training/config/getRecommend", requestParams, CourseInfor.class, callback);
	}

	/**
	 * 获取点播观看历史
	 */
	public void getHistoryByPage(RequestParams requestParams, LoadingCallback<CollectListBean> callback)
	{
		// getHistoryByPage, getTrainingByNavId and getTrainingByLabelIdByPage all fill a
		// CollectListBean callback through the class-less request.
		client.request(BaseApplication.getServerUrl() + "/training/config/getHistoryByPage", requestParams, callback);
	}

	/**
	 * 获取直播看过学习过的时长
	 */
	public void getVideoTotalTime(RequestParams requestParams, LoadingCallback<LearnTimeRankingBean> callback)
	{
		// Besides getCollect, this is the only server-URL call that hands request a result class,
		// here LearnTimeRankingBean.
		client.request(BaseApplication.getServerUrl() + "/training/config/getVideoTotalTime", requestParams, LearnTimeRankingBean.class, callback);
	}

	/**
	 * 更新观看历史
	 */
	public void updateHistory(RequestParams requestParams, CancelableDialogCallback<String> callback)
	{
		client.request(BaseApplication.getServerUrl() + "/training/config/updateHistory", requestParams, callback);
	}

	/**
	 * 获取二级标签
	 */
	public void getTrainingLabelByNavId(RequestParams requestParams, LoadingCallback<List<TrainSecondLabelsBean>> callback)
	{
		client.requestList("service/getTrainingLabelByNavId.action", requestParams, TrainSecondLabelsBean.class, callback);
	}

	/**
	 * 点播根据导航ID获取内容
	 */
	public void getTrainingByNavId(RequestParams requestParams, LoadingCallback<CollectListBean> callback)
	{
		client.request(BaseApplication.getServerUrl() + "/training/config/getTrainingByNavId", requestParams, callback);
	}

	/**
	 * Get training list by label id.
	 */
	public void getTrainingByLabelId(RequestParams requestParams, LoadingCallback<List<CourseInfor>> callback)
	{
		client.requestList("service/getTrainingByLabelId.action", requestParams, CourseInfor.class, callback);
	}

	/**
	 * 获取标签下的内容
	 */
	public void getTrainingByLabelIdByPage(RequestParams requestParams, LoadingCallback<CollectListBean> callback)
	{
		client.request(BaseApplication.getServerUrl() + "training/config/getTrainingByLabelIdByPage", requestParams, callback);
	}

	/**
	 * Delete message.
	 */
	public void delMessage(RequestParams requestParams, CancelableDialogCallback<String> callback)
	{
		client.request("service/delMessage.action", requestParams, callback);
	}

	/**
	 * Get labes by ent id.
	 */
	public void getTrainingLabelByEnp(RequestParams requestParams, LoadingCallback<List<TrainSecondLabelsBean>> callback)
	{
		client.requestList("service/getTrainingLabelByEnp.action", requestParams, TrainSecondLabelsBean.class, callback);
	}

    /**
     * 直播考试列表
     */
    public void getPaperByTrainingIdByPage(RequestParams requestParams, LoadingCallback<ExamModel> callback) {
        // Exam papers come from the mobileTrainingPaper path rather than training/config. They go
        // through the class-less request into an ExamModel callback.
        client.request(BaseApplication.getServerUrl() + "training/mobileTrainingPaper/getPaperByTrainingIdByPage", requestParams, callback);
    }


    /**
     * 直播间章节
     */
    public void getTrainingChapter(RequestParams requestParams, LoadingCallback<List<TrainChapterBean>> callback) {
        client.requestList(BaseApplication.getServerUrl() + "training/config/getTrainingChapter", requestParams, TrainChapterBean.class, callback);
    }

    /**
     * 更新用户直播间观看章节
     */
    public void updateUserTrainingChapter(RequestParams requestParams, CancelableDialogCallback callback) {
        // Takes a raw CancelableDialogCallback, yet calls requestList with TrainChapterBean.class,
        // the same call shape as getTrainingChapter above.
        client.requestList(BaseApplication.getServerUrl() + "training/config/updateUserTrainingChapter", requestParams, TrainChapterBean.class, callback);
    }


}
