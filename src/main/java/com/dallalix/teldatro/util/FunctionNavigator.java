/*
 * Turns a numeric function id into a screen launch, either starting a module activity through
 * IntentLauncher or opening UpLoadWebActivity with a web view type through openWebView. Some ids
 * are gated by hasPrivilege, which scans the current session user's privilege names for an exact
 * match; a failed check shows the privileges_none toast and launches nothing. hasPrivilege also
 * handles a missing session by sending the user to LoginActivity and finishing the calling
 * activity. Ids without a case, such as 19, 21, 28, 30 or any negative value, fall out of the
 * switch and do nothing.
 */
package com.dallalix.teldatro.util;

import android.app.Activity;
import android.os.Bundle;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.activity.MemberShipEventStatisticActivity;
import com.dallalix.teldatro.membership.activity.MemberShipFormActivity;
import com.dallalix.teldatro.membership.activity.MemberShipMessageActivity;
import com.dallalix.teldatro.membership.activity.MemberShipPrecisionActivity;
import com.dallalix.teldatro.membership.activity.MemberShipReceptionActivity;
import com.dallalix.teldatro.membership.activity.MemberShipStopLossActivity;
import com.dallalix.teldatro.model.Privileges;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.alarm.activity.AlarmListChangeActivity;
import com.dallalix.teldatro.module.calendar.activity.CalendarListNewActivity;
import com.dallalix.teldatro.module.crm.CrmActivity;
import com.dallalix.teldatro.module.cruiseshop.activity.CruisePresentationActivity;
import com.dallalix.teldatro.module.cruiseshop.activity.ShopChooseActivity;
import com.dallalix.teldatro.module.filemanage.activity.FileMainActivity;
import com.dallalix.teldatro.module.picturecenter.PictureCenterHomeActivity;
import com.dallalix.teldatro.module.problem.activity.ProblemChangeActivity;
import com.dallalix.teldatro.module.shopreport.activity.ShopReportListActivity;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.tencentlive.activity.TrainActivity;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.activity.CheckCenterActivity;
import com.dallalix.teldatro.ui.activity.PosEntryActivity;
import com.dallalix.teldatro.ui.activity.ShakeCheckActivity;
import com.dallalix.teldatro.ui.activity.SignModuleActivity;
import com.dallalix.teldatro.ui.activity.TicketListActivity;
import com.dallalix.teldatro.ui.activity.UpLoadWebActivity;
import com.dallalix.teldatro.ui.activity.WorkCircleActivity;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.util.List;

public class FunctionNavigator {
    /**
     * 根据功能ID跳转到对应功能界面
     */
    public static void navigateByFunction(int function, Activity activity) {
        // Only case 20 fills this; it sits outside the switch because all cases share one scope,
        // so a local declared in one case would clash with the same name in another.
        Bundle bundle;
        switch (function) {
            case 1:
                IntentLauncher.startActivity(activity, AlarmListChangeActivity.class);
                break;
            case 2:
                IntentLauncher.startActivity(activity, ProblemChangeActivity.class);
                break;
            case 3:
                IntentLauncher.startActivity(activity, CheckCenterActivity.class);
                break;
            case 4:
                IntentLauncher.startActivity(activity, WorkCircleActivity.class);
                break;
            case 5:
                // Gated cases return straight after the toast; as nothing follows the switch,
                // return and break end the method alike. With no session user, hasPrivilege has
                // already opened LoginActivity and finished the activity before this toast
                // appears.
                if (!hasPrivilege("CUSTOMERFLOW", activity)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.privileges_none));
                    return;
                } else {
                    // openWebView stores 7 under WEBVIEW_TYPE; function ids and web view types
                    // differ throughout, e.g. function 8 gives 6, 11 gives 3, 16 gives 10 and 22
                    // gives 13.
                    openWebView(activity, 7);
                }
                break;
            case 6:
                if (!hasPrivilege("MAP_CONFIG", activity)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.privileges_none));
                    return;
                } else {
                    IntentLauncher.startActivity(activity, PosEntryActivity.class);
                }
                break;
            case 7:
                IntentLauncher.startActivity(activity, SignModuleActivity.class);
                break;
            case 8:
                openWebView(activity, 6);
                break;
            case 9:
                // Functions 9 and 12 both check CHECK, so a user without it loses both
                // ShopChooseActivity and the store-choice launch in case 12.
                if (!hasPrivilege("CHECK", activity)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.privileges_none));
                    return;
                } else {
                    IntentLauncher.startActivity(activity, ShopChooseActivity.class);
                }
                break;
            case 10:
                // Same gate with the branches swapped: a PHOTO match launches, anything else
                // toasts.
                if (hasPrivilege("PHOTO", activity)) {
                IntentLauncher.startActivity(activity, PictureCenterHomeActivity.class);
                } else {
                    ToastUtils.showToast(activity, activity.getString(R.string.privileges_none));
                    return;
                }
                break;
            case 11:
                if (!hasPrivilege("REPORT", activity)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.privileges_none));
                    return;
                } else {
                    openWebView(activity, 3);
                }
                break;

            case 12:
                if (!hasPrivilege("CHECK", activity)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.privileges_none));
                    return;
                } else {
                    IntentLauncher.startStoreChoose(activity, 1, null);
                }
                break;
            case 13:
                IntentLauncher.startActivity(activity, ShakeCheckActivity.class);
                break;
            case 14:
                IntentLauncher.startActivity(activity, TrainActivity.class);
                break;

            case 15:
                if (!hasPrivilege("CHECK_CONFIG", activity)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.privileges_none));
                    return;
                } else {
                    openWebView(activity, 9);
                }
                break;
            case 16:
                openWebView(activity, 10);
                break;

            case 17:
                openWebView(activity, 11);
                break;

            case 18:
                openWebView(activity, 8);
                break;
            case 20:
                // A fresh Bundle carries INTENT_REG_TYPE 1 into the MemberShipMessageActivity
                // launch.
                bundle = new Bundle();
                bundle.putInt("INTENT_REG_TYPE", 1);
                IntentLauncher.startActivity(activity, MemberShipMessageActivity.class, bundle);
                break;
            case 22:
                openWebView(activity, 13);
                break;
            case 23:
                IntentLauncher.startActivity(activity, MemberShipFormActivity.class);
                break;
            case 24:
                // Starts the presentation with an empty string, whereas NotificationRouter starts
                // it with "0" for statistics pushes.
                CruisePresentationActivity.start(activity, "");
                break;

            case 25:
                IntentLauncher.startActivity(activity, MemberShipEventStatisticActivity.class);
                break;


            case 26:
                IntentLauncher.startActivity(activity, TicketListActivity.class);
                break;

            case 27:
                IntentLauncher.startActivity(activity, ShopReportListActivity.class);
                break;

            case 29:
                IntentLauncher.startActivity(activity, CalendarListNewActivity.class);
                break;

            case 31:
                // Goes through WebNavigator.startUploadWeb with 14, -1, -1 instead of openWebView;
                // NotificationRouter uses the same helper for push type 25.
                WebNavigator.startUploadWeb(activity, 14, -1, -1);
                break;

            case 32:
                IntentLauncher.startActivity(activity, CrmActivity.class);
                break;


            case 33: {
                IntentLauncher.startActivity(activity, FileMainActivity.class);
                break;
            }
            case 34: {
                IntentLauncher.startActivity(activity, MemberShipPrecisionActivity.class);
                break;
            }
            case 35: {
                IntentLauncher.startActivity(activity, MemberShipReceptionActivity.class);
                break;
            }
            case 36: {
                IntentLauncher.startActivity(activity, MemberShipStopLossActivity.class);
                break;
            }
        }
    }

    /**
     * Returns true only when a logged-in user holds a privilege whose name equals the argument
     * exactly, case included; an empty list or no match gives false, and the first match ends the
     * scan, so duplicates are harmless. The argument must be non-null once the list has entries,
     * since equals is called on it, while a null name in the list just fails to match.
     */
    public static boolean hasPrivilege(String privilege, Activity activity) {
        User user = SessionHelper.getCurrentUser();
        if (user != null) {
            List<Privileges> privileges = user.getPrivileges();
            if (!CollectionUtils.isEmpty(privileges)) {

                for (Privileges pri : privileges) {
                    String p = pri.getPrivilegeName();
                    if (privilege.equals(p)) {
                        return true;
                    }
                }

            }
        } else {
            // Side effect on a missing session: besides returning false, this opens LoginActivity
            // and finishes the given activity, so a caller may be closing when the result arrives.
            IntentLauncher.startActivity(activity, LoginActivity.class);
            activity.finish();

        }
        return false;
    }

    /**
     * Shared path for web-backed functions: type goes into a new Bundle under WEBVIEW_TYPE, the
     * same key NotificationRouter sets directly on its Intent for push type 22.
     */
    public static void openWebView(Activity activity, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("WEBVIEW_TYPE", type);
        IntentLauncher.startActivity(activity, UpLoadWebActivity.class, bundle);
    }

}
