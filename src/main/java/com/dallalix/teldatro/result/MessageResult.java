/*
 * Defines int codes for message types and holds per-type lists of GetMessageListObj, all starting
 * empty, plus three preallocated GetMessageListObj entries.
 */
package com.dallalix.teldatro.result;

import com.dallalix.teldatro.result.listobj.GetMessageListObj;

import java.util.ArrayList;
import java.util.List;

public class MessageResult {
    /**
     * Compile-time constants are inlined into callers, so changing a value requires callers to be
     * recompiled. The twelve codes are all distinct, so a switch over them has no clashing labels.
     */
    public static final int TYPE_QUESTION = 4;

    public static final int TYPE_DIAN_JIAN_TASK = 2;

    public static final int TYPE_RELOGIN = 6;

    public static final int TYPE_ALARM = 7;

    public static final int TYPE_STORE_MATURITY_NOTICE = 9;

    public static final int TYPE_CAPTURE = 10;

    public static final int TYPE_FEEDBACK = 11;

    public static final int TYPE_LIVE = 18;

    public static final int TYPE_SCORE = 22;

    public static final int TYPE_CUSTOM_SUGGESTION = 25;

    /**
     * The constants are declared out of numeric order and do not form a contiguous range; values
     * such as 3, 5 and 8 belong to no constant here.
     */
    public static final int TYPE_WORK_CYCLE = 17;

    public static final int TYPE_SMALL_SECRETARY = 40;

    private List<GetMessageListObj> problemList = new ArrayList<GetMessageListObj>();
    private List<GetMessageListObj> taskList = new ArrayList<GetMessageListObj>();
    private List<GetMessageListObj> alarmList = new ArrayList<GetMessageListObj>();
    private List<GetMessageListObj> handOverList = new ArrayList<GetMessageListObj>();
    private List<GetMessageListObj> liveList = new ArrayList<GetMessageListObj>();

    private List<GetMessageListObj> captureList = new ArrayList<GetMessageListObj>();

    private List<GetMessageListObj> scoreList = new ArrayList<GetMessageListObj>();

    private List<GetMessageListObj> customerList = new ArrayList<GetMessageListObj>();

    /**
     * Each element is itself a list of entries, so this field groups entries rather than holding
     * them flat.
     */
    private List<List<GetMessageListObj>> messageList = new ArrayList<List<GetMessageListObj>>();

    private List<List<GetMessageListObj>> customerserviceList = new ArrayList<List<GetMessageListObj>>();

    /**
     * Created eagerly, so these three entries are never null, even before any data is set.
     */
    private GetMessageListObj localTask = new GetMessageListObj();

    private GetMessageListObj localProblem = new GetMessageListObj();

    private GetMessageListObj localHand = new GetMessageListObj();
}
