/*
 * Routes push notifications and unread-message entries to screens. routeNotification switches on a
 * numeric notification type, sometimes refined by the ids or pushType strings, and starts the
 * matching activity directly or through WebNavigator; types without a case start nothing.
 * handleUnreadMessage maps a message-center object type to a local type through NotifyTypeMapper
 * and acts only on 29, opening the console web view. startTaskDetail is a standalone launcher for
 * TaskDetailActivity.
 */
package com.dallalix.teldatro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dallalix.teldatro.color.NotifyTypeMapper;
import com.dallalix.teldatro.model.UnReadMessageModel;
import com.dallalix.teldatro.module.alarm.activity.AlarmListChangeActivity;
import com.dallalix.teldatro.module.calendar.activity.TaskDetailActivity;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.module.cruiseshop.activity.CruisePresentationActivity;
import com.dallalix.teldatro.module.problem.activity.ProblemChangeActivity;
import com.dallalix.teldatro.tencentlive.views.MoreLiveActivity;
import com.dallalix.teldatro.ui.activity.CheckCenterActivity;
import com.dallalix.teldatro.ui.activity.CustomerServiceActivity;
import com.dallalix.teldatro.ui.activity.HandCaptureActivity;
import com.dallalix.teldatro.ui.activity.HandOverActivity;
import com.dallalix.teldatro.ui.activity.UnReadMessageActivity;
import com.dallalix.teldatro.ui.activity.UpLoadWebActivity;
import com.dallalix.teldatro.ui.activity.WorkCircleActivity;
import com.dallalix.teldatro.ui.activity.WebViewWithToolbarActivity;

public class NotificationRouter {
	public static void startTaskDetail(Context context, TaskVo taskVo, String taskIds) {
		Intent intent = new Intent(context, TaskDetailActivity.class);
		intent.putExtra("data", taskVo);
		intent.putExtra("id",taskIds);
		context.startActivity(intent);
	}

	/**
	 * pushType must be non-null for types 32 and 22, and ids for type 17, because switching on a
	 * null String and calling equals on null both throw NullPointerException.
	 */
	public static void routeNotification(int type, Context context, String ids, String pushType, int customType, String url) {
		switch (type) {
			case 7: {
				Intent intent = new Intent(context, AlarmListChangeActivity.class);
				context.startActivity(intent);
				break;
			}
			case 4: {
				Intent intent = new Intent(context, ProblemChangeActivity.class);
				context.startActivity(intent);
				break;
			}
			case 2: {
				Intent intent = new Intent(context, CheckCenterActivity.class);
				context.startActivity(intent);
				break;
			}

			case 17:
				// Only the exact string "-1" opens WorkCircleActivity; any other ids value opens
				// HandOverActivity, and ids itself is not passed along.
				if (ids.equals("-1")) {
					Intent intent = new Intent(context, WorkCircleActivity.class);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, HandOverActivity.class);
					context.startActivity(intent);
				}
				break;
			case 10: {
				Intent intent = new Intent(context, HandCaptureActivity.class);
				context.startActivity(intent);
				break;
			}
			case 18: {
				Intent intent = new Intent(context, MoreLiveActivity.class);
				intent.putExtra("ids", ids);
				intent.putExtra("typemore", "NEW");
				context.startActivity(intent);
				break;
			}
			case 40: {
				Intent intent = new Intent(context, CustomerServiceActivity.class);
				context.startActivity(intent);
				break;
			}
			//跳转到统一消息列表
			case 29: {
				Intent intent = new Intent(context, UnReadMessageActivity.class);
				intent.putExtra("type", 29);
				context.startActivity(intent);
				break;
			}

			//Web通用
			case 25: {
				// customType is the only caller value used for this type, passed to WebNavigator
				// alongside 11 and -1.
				WebNavigator.startUploadWeb(context, 11, -1, customType);
				break;
			}
			//打开大屏
			case 32: {
				// Only these four push types open the presentation, always with "0"; any other
				// pushType leaves type 32 without a launch.
				switch (pushType) {
					case "STATISTICS_PERSON_NOTIFY":
					case "STATISTICS_DEPT_NOTIFY":
					case "STATISTICS_SUBSCRIPTION_NOTIFY":
					case "CHECK_TEMP_REPORT_NOTIFY":
						CruisePresentationActivity.start(context, "0");
						break;
					default:
						break;
				}
				break;
			}
			case 22: {
				Intent intent = new Intent(context, UpLoadWebActivity.class);
				intent.putExtra("WEBVIEW_TYPE", 10);
				// The activity starts for every pushType; only the three score pushes add a type
				// extra, e.g. Score_Apply_Reject gives WEBVIEW_TYPE 10 plus type 24, while an
				// unknown pushType gets WEBVIEW_TYPE alone.
				switch (pushType) {
					case "Score_Apply_Notify": {
						intent.putExtra("type", 22);
						break;
					}
					case "Score_Apply_Approve": {
						intent.putExtra("type", 23);
						break;
					}
					case "Score_Apply_Reject": {
						intent.putExtra("type", 24);
						break;
					}
					default:
						break;
				}
				context.startActivity(intent);
				break;
			}

		}
	}

	public static void handleUnreadMessage(Activity activity, UnReadMessageModel model){
		if (null == model) {
			return;
		}
		//消息中心：根据objectType 转成本地messageType
		int messageType = NotifyTypeMapper.toMessageType(model.getObjectType());
		//消息ID
		String id = model.getObjectId();

		// Only a mapped type of 29 leads anywhere; every other mapping returns without a launch.
		switch (messageType) {
			//统一处理
			case 29: {
				// If the object type maps to 29 but is neither console type, this stays empty and
				// the console view still opens with an empty type.
				String type = "";
				//根据type
				switch (model.getObjectType()) {
					case "CONSOLE_NOTIFY":
						type = "29";
						break;
					case "CONSOLE_OVERTIME_NOTIFY":
						type = "31";
						break;
				}
				WebNavigator.startWebViewForResult(activity, WebViewWithToolbarActivity.TYPE_CONSOLE, type, id, 201);
			}
			break;
		}
	}
}
