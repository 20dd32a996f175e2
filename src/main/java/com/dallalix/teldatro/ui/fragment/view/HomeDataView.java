/*
 * Contract for a home screen made of many separate data panels, each filled through its own
 * method. Every method except hideLoading takes an isOffLine flag first. Most methods then take a
 * message and the payload for one panel, so a presenter can fill or fail each panel independently.
 */
package com.dallalix.teldatro.ui.fragment.view;

import com.dallalix.teldatro.model.AccountInfo;
import com.dallalix.teldatro.model.CompanyProblem;
import com.dallalix.teldatro.model.DeviceStatistic;
import com.dallalix.teldatro.model.FlowModel;
import com.dallalix.teldatro.model.HomeDataCenterManager;
import com.dallalix.teldatro.model.HomeDataCenterShop;
import com.dallalix.teldatro.model.HomeDataCenterSupervisor;
import com.dallalix.teldatro.model.HomeMsgModel;
import com.dallalix.teldatro.model.ItemComFunModel;
import com.dallalix.teldatro.model.SevenAllData;
import com.dallalix.teldatro.model.TopRankModel;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.module.calendar.model.TaskStatisticsVo2;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

/**
 * 首页数据展示接口
 */

public interface HomeDataView extends BaseView {

    /**
     * Shared error path; the int type is passed through as given, alongside the flag and message.
     */
    void showError(boolean isOffLine, int type, String message);

    /**
     * Unlike most panel methods, this one takes no message, only the flag and the statistics.
     */
    void showTaskStatistics(boolean isOffLine, TaskStatisticsVo2 data);

    /**
     * The count arrives as a plain int value rather than as a model object.
     */
    void showMessageCount(boolean isOffLine, String message, int value);

    void showAccountInfo(boolean isOffLine, String message, AccountInfo data);

    void showCompanyProblems(boolean isOffLine, String message, CompanyProblem data);

    void showDeviceStatistic(boolean isOffLine, String message, DeviceStatistic data);

    void showFlow(boolean isOffLine, String message, FlowModel data);

    void showManagerData(boolean isOffLine, String message, HomeDataCenterManager data);

    void showSupervisorData(boolean isOffLine, String message, HomeDataCenterSupervisor data);

    void showHomeMessages(boolean isOffLine, String message, HomeMsgModel msgModel);

    void showShopTags(boolean isOffLine, String message, List<UserShopTagModel> tagModels);

    void showSevenDayData(boolean isOffLine, String message, SevenAllData data);

    void showTopRank(boolean isOffLine, String message, TopRankModel data);

    void showShopTag(boolean isOffLine, String message, UserShopTagModel data);

    /**
     * Takes the same parameters as showShopTags, so the presenter picks show or update by which
     * method it calls, not by its arguments.
     */
    void updateShopTags(boolean isOffLine, String message, List<UserShopTagModel> tagModels);

    /**
     * Mirrors showShopTag, just as updateShopTags mirrors showShopTags.
     */
    void updateShopTag(boolean isOffLine, String message, UserShopTagModel tagModel);

    void showFunctionItems(boolean isOffLine, String message, List<ItemComFunModel> data);

    void showShopData(boolean isOffline, String message, List<HomeDataCenterShop> dataList);

    /**
     * The only method without an isOffLine flag; it ends the loading state without reference to
     * any panel.
     */
    void hideLoading();

}
