/*
 * Singleton that reports page visits to StatisticManager for a fixed set of activities. Pages are
 * registered by simple class name into three parallel maps holding code, id and type.
 * onPageCreated and onPageStopped look up the context's class name and, for type-2 pages, call
 * recordStart or recordEnd. Calls from unregistered activities do nothing. syncToServer loads the
 * stored user and, when it has a token, sets up StatisticManager with the app context, version
 * name, platform string and user.
 */
package com.dallalix.teldatro.statistics;

import android.content.Context;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.membership.activity.MemberShipFormActivity;
import com.dallalix.teldatro.membership.activity.MemberShipReceptionActivity;
import com.dallalix.teldatro.module.calendar.activity.CalendarListNewActivity;
import com.dallalix.teldatro.module.cruiseshop.activity.CruisePresentationActivity;
import com.dallalix.teldatro.module.shopreport.activity.ShopReportListActivity;
import com.dallalix.teldatro.tencentlive.activity.TrainActivity;
import com.dallalix.teldatro.ui.activity.TicketListActivity;
import com.dallalix.teldatro.ui.activity.WorkCircleActivity;
import com.lorletia.business.data.modle.User;
import com.lorletia.bussiness.statistic.StatisticManager;
import com.lorletia.core.utilscode.util.StringUtils;

import java.util.HashMap;

public class StatisticsHelper {

    private static StatisticsHelper instance;

    private String tag = StatisticsHelper.class.getSimpleName();

    /**
     * All three maps share the simple-name key and are filled together by registerPage. Two
     * classes with the same simple name would share one entry.
     */
    private HashMap<String, String> pageCodes;
    private HashMap<String, Integer> pageIds;
    private HashMap<String, Integer> pageTypes;

    private StatisticsHelper() {
        this.pageCodes = new HashMap<String, String>();
        this.pageIds = new HashMap<String, Integer>();
        this.pageTypes = new HashMap<String, Integer>();
    }

    public static StatisticsHelper getInstance() {

        // Every call takes the class lock, which covers both the creation and the map refill.
        synchronized (StatisticsHelper.class) {
            if (instance == null) {
                instance = new StatisticsHelper();
            }

            // The maps are filled on first use, and again if they are ever found empty.
            if (instance.pageCodes.isEmpty()) {
                instance.registerPages();
            }
        }

        return instance;
    }

    /**
     * Calling this again overwrites each entry with the same values.
     */
    public void registerPages() {

        // For example, MemberShipReceptionActivity maps to code "02", id 27 and type 2. Every
        // entry uses type 2, so every registered page passes the type checks below.
        registerPage(MemberShipReceptionActivity.class, "02", 27, 2);
        registerPage(MemberShipFormActivity.class, "03", 28, 2);
        registerPage(TrainActivity.class, "04", 14, 2);
        registerPage(ShopReportListActivity.class, "05", 29, 2);
        registerPage(TicketListActivity.class, "08", 32, 2);
        registerPage(CruisePresentationActivity.class, "09", 33, 2);
        registerPage(WorkCircleActivity.class, "10", 4, 2);
        registerPage(CalendarListNewActivity.class, "11", 34, 2);
    }

    private void registerPage(Class<?> clazz, String code, int id, int type) {

        // The simple name must match context.getClass().getSimpleName() in the page callbacks. A
        // subclass of a registered activity has a different simple name and is not tracked.
        String className = clazz.getSimpleName();
        this.pageCodes.put(className, code);
        this.pageIds.put(className, id);
        this.pageTypes.put(className, type);
    }

    public void onPageCreated(Context context) {

        if (context == null) {
            return;
        }

        // The context must be the activity itself. An application context's class name matches no
        // entry, so nothing is recorded.
        if (pageCodes.get(context.getClass().getSimpleName()) != null) {

            String clsName = context.getClass().getSimpleName();

            Logger.d(tag, new Object[]{"统计 - onCreate - " + clsName});

            // Unboxing cannot hit null here, because a present code implies registerPage also
            // stored a type and an id.
            int type = pageTypes.get(clsName);

            if (type == 2) {
                String code = pageCodes.get(clsName);
                int id = pageIds.get(clsName);

                // Only the start record carries the page id. recordEnd below gets just the code
                // and type.
                StatisticManager.getInstance().recordStart(code, id, type);
            }
        }
    }

    public void onPageStopped(Context context) {

        if (context == null) {
            return;
        }

        if (pageCodes.get(context.getClass().getSimpleName()) != null) {

            String clsName = context.getClass().getSimpleName();

            int type = pageTypes.get(clsName);

            if (type == 2) {
                Logger.d(tag, new Object[]{"统计 - onStop - " + clsName});

                String code = pageCodes.get(clsName);

                StatisticManager.getInstance().recordEnd(code, type);
            }
        }
    }

    public void syncToServer(Context context) {

        Logger.d(tag, new Object[]{"同步 - doSync2Server -"});

        String userJson = UserCookieStore.getInstance(context).getUserJson(context);
        User user = User.stringToBean(userJson);

        // Without a stored user that has a non-empty token, StatisticManager is not set up.
        if (user == null || StringUtils.isEmpty(user.token)) {
            return;
        }

        // Concatenating with "" turns the version name into a String, whatever its declared type.
        StatisticManager.getInstance().setup(BaseApplication.getAppContext(),
                "" + AppConstants.DeviceInfo.versionName,
                "ANDROID",
                user);
    }
}
