/*
 * Translates the notify-type strings carried in a message's object type into the int message-type
 * codes that the grouping and display code use, merging several strings into one code.
 * toMessageType returns -1 for any string without a case, and MessageGrouper drops such messages.
 * isHandledType singles out the three codes that MessageGrouper gives placeholders.
 */
package com.dallalix.teldatro.color;

/**
 * 消息类型映射器
 */
public class NotifyTypeMapper {

	/**
	 * The string switch compares these keys with exact, case-sensitive equals, so
	 * "check_task_notify" does not match CHECK_TASK_NOTIFY.
	 */
	private static final String CHECK_TASK_NOTIFY = "Check_Task_Notify";//检查任务
	private static final String PROBLEM_CAPTURE_NOTIFY = "Problem_Capture_Notify";//问题抓拍通知
	private static final String PROBLEM_FEEDBACK_NOTIFY = "Problem_FeedBack_Notify";//问题提交通知
	private static final String PROBLEM_RECTIFY_NOT_NOTIFY = "Problem_Rectify_NOT_Notify";//超时问题通知
	private static final String PROBLEM_CARBONCOPY_NOTIFY = "Problem_Carboncopy_Notify";//问题抄送通知
	private static final String DEVICE_ALERT_NOTIFY = "Device_Alert_Notify";//告警通知
	private static final String CAPTURE_TASK_NOTIFY = "Capture_Task_Notify";//任务通知
	private static final String PROBLEM_AVAILABLE_NOTIFY = "Problem_available_Notify";//拍照报告通知
	private static final String DEPARTMENT_AVAILABLE_NOTIFY = "Department_available_Notify";//部门查看拍照报告通知
	private static final String FEEDBACK_NOTIFY = "Feedback_Notify";//员工反馈
	private static final String HANDOVER_BOOK_NOTIFY = "Handover_Book_Notify";//交接本
	private static final String HANDOVER_BOOK_REPLY_NOTIFY = "Handover_Book_Reply_Notify";//交接本回复
	private static final String TRAINING_NOTIFY = "Training_Notify";//培训
	private static final String SCORE_APPLY_NOTIFY = "Score_Apply_Notify";//积分申请
	private static final String SCORE_APPLY_APPROVE = "Score_Apply_Approve";//积分审核通过
	private static final String SCORE_APPLY_REJECT = "Score_Apply_Reject";//积分审核拒绝
	private static final String FEED_BACK_NOTIFY = "Feed_Back_Notify";//顾客意见
	private static final String CUSTOMER_OPTION_NOTIFY = "Customer_Option_Notify";//顾客意见回复
	private static final String CONSOLE_NOTIFY = "CONSOLE_NOTIFY";//中控台即时通知
	private static final String CONSOLE_OVERTIME_NOTIFY = "CONSOLE_OVERTIME_NOTIFY";//中控台超时通知
	private static final String STATISTICS_PERSON_NOTIFY = "STATISTICS_PERSON_NOTIFY";//询店统计
	private static final String STATISTICS_DEPT_NOTIFY = "STATISTICS_DEPT_NOTIFY";//询店统计
	private static final String STATISTICS_SUBSCRIPTION_NOTIFY = "STATISTICS_SUBSCRIPTION_NOTIFY";//询店统计
	private static final String CHECK_TEMP_REPORT_NOTIFY = "CHECK_TEMP_REPORT_NOTIFY";//询店统计
	private static final String TYPE_TASK_SYSTEM = "TYPE_TASK_SYSTEM";//任务系统
	private static final String SMALL_SECRETARY_NOTIFY = "Small_Secretary_Notify";//小秘书

	/**
	 * MessageType and MessageGrouper use these public codes as keys. They must stay distinct from
	 * each other and from -1, which means unmapped.
	 */
	public static final int CHECK_TASK_TYPE = 2;//检查任务类型
	public static final int PROBLEM_TYPE = 4;//问题类型
	public static final int DEVICE_ALERT_TYPE = 7;//告警类型
	public static final int CAPTURE_TASK_TYPE = 10;//任务类型
	public static final int WORK_CIRCLE_TYPE = 17;//工作圈类型
	public static final int TRAINING_TYPE = 18;//培训类型
	public static final int SCORE_APPLY_TYPE = 22;//积分申请类型
	public static final int CUSTOMER_FEEDBACK_TYPE = 25;//顾客意见
	public static final int CONSOLE_TYPE = 29;//中控台
	public static final int PERSON_STATISTICS_TYPE = 32;//询店报表
	public static final int TASK_SYSTEM_TYPE = 37;//任务日历
	public static final int SMALL_SECRETARY_TYPE = 40;//小秘书
	
	public static int toMessageType(String notifyType) {
		// Stays -1 when no case matches.
		int result = -1;

		// A string switch calls hashCode on its argument, so a null notifyType throws
		// NullPointerException instead of returning -1.
		switch (notifyType) {
			case CHECK_TASK_NOTIFY:
				result = CHECK_TASK_TYPE;
				break;
			case PROBLEM_CAPTURE_NOTIFY:
			case PROBLEM_FEEDBACK_NOTIFY:
			case PROBLEM_RECTIFY_NOT_NOTIFY:
			case PROBLEM_CARBONCOPY_NOTIFY:
				result = PROBLEM_TYPE;
				break;
			case SMALL_SECRETARY_NOTIFY:
				result = SMALL_SECRETARY_TYPE;
				break;
			case DEVICE_ALERT_NOTIFY:
				result = DEVICE_ALERT_TYPE;
				break;
			// Both handover book strings map to the work circle code:
			// toMessageType("Handover_Book_Reply_Notify") returns 17.
			case HANDOVER_BOOK_NOTIFY:
			case HANDOVER_BOOK_REPLY_NOTIFY:
				result = WORK_CIRCLE_TYPE;
				break;
			case CAPTURE_TASK_NOTIFY:
				result = CAPTURE_TASK_TYPE;
				break;
			case TRAINING_NOTIFY:
				result = TRAINING_TYPE;
				break;
			case SCORE_APPLY_NOTIFY:
			case SCORE_APPLY_APPROVE:
			case SCORE_APPLY_REJECT:
				result = SCORE_APPLY_TYPE;
				break;
			case FEED_BACK_NOTIFY:
			case CUSTOMER_OPTION_NOTIFY:
				result = CUSTOMER_FEEDBACK_TYPE;
				break;
			case CONSOLE_NOTIFY:
			case CONSOLE_OVERTIME_NOTIFY:
				result = CONSOLE_TYPE;
				break;
			// Four report-related strings collapse into code 32, so they land in one group and
			// share one icon, title and color.
			case STATISTICS_PERSON_NOTIFY:
			case STATISTICS_DEPT_NOTIFY:
			case STATISTICS_SUBSCRIPTION_NOTIFY:
			case CHECK_TEMP_REPORT_NOTIFY:
				result = PERSON_STATISTICS_TYPE;
				break;
			case TYPE_TASK_SYSTEM:
				result = TASK_SYSTEM_TYPE;
				break;
		}

		return result;
	}

	public static boolean isHandledType(int msgType) {
		// True only for 2, 4 and 17, the check task, problem and work circle codes.
		return msgType == CHECK_TASK_TYPE || msgType == PROBLEM_TYPE || msgType == WORK_CIRCLE_TYPE;
	}
	
}
