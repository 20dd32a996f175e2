/*
 * Drives the calendar and task screens end to end under Robolectric, against the backend that
 * BackendApp holds and whose store each test seeds before it logs in. Each test adds users, tasks
 * and modules to the store and logs in through Screens. It then builds each next activity from the
 * intent the previous one started, because Robolectric records a started activity but does not
 * launch it. Toast checks take the shown-toast count before an action, so only a toast from that
 * action is compared. The helpers calendarOfBobWithEve and taskDetail hold the shared ways into
 * the calendar, and stopBackend shuts the backend after every test.
 */
package com.dallalix.teldatro.module.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.calendar.customview.CreateTaskItemView;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.activity.ContactOrgV2Activity;

import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendStore;
import backendstub.ContactPaths;
import backendstub.StorePaths;
import backendstub.TaskPaths;

/**
 * Calendar and tasks: home -> the grid's calendar (function 29) -> the week tab shows the current week; its add
 * button opens the new task, which checks its fields before sending and takes its executor from an organisation; the
 * calendar's row of the new task opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class CalendarListNewActivityTest {

    /**
     * Stops the backend that each test seeded, so none is left running into the next test.
     */
    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    /**
     * Function 29 -> the week tab shows the current week; a new task (its executor forgotten at first) is created
     * and opened from its row.
     */
    @Test
    public void function29ShowsTheWeekAndATaskCreatedThereOpensFromItsRow() throws Exception {
        CalendarListNewActivity calendar = calendarOfBobWithEve("13800000040", "13800000042");
        // Index 1 of the calendar_title array is the week tab's label, which Screens.click finds
        // by its text.
        Screens.click(calendar, calendar.getResources().getStringArray(R.array.calendar_title)[1]);
        Calendar week = Calendar.getInstance();
        // Setting DAY_OF_WEEK to the locale's first day moves to the start of the current week,
        // and adding 6 gives its last day. For example, with Sunday first and today Wednesday the
        // 10th, begin is "07" and end is "13". Only the zero-padded day of month is compared, so a
        // week that crosses a month end still matches.
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        String begin = String.format(Locale.US, "%02d", week.get(Calendar.DAY_OF_MONTH));
        week.add(Calendar.DAY_OF_MONTH, 6);
        String end = String.format(Locale.US, "%02d", week.get(Calendar.DAY_OF_MONTH));
        // Polls because the tab fills its date views after the click; the first and third date
        // views must show the week's bounds.
        assertTrue(Screens.waitFor(() -> begin.contentEquals(((TextView) calendar.findViewById(R.id.calendar_list_date_one)).getText())
                && end.contentEquals(((TextView) calendar.findViewById(R.id.calendar_list_date_three)).getText())));

        calendar.findViewById(R.id.calendar_list_create).performClick();
        // Building TaskCreateActivity from the intent that nextStarted returns takes the place of
        // the system launch. visible() also attaches the window, for the dialog and menu clicks
        // that follow.
        TaskCreateActivity create = Robolectric.buildActivity(TaskCreateActivity.class, Screens.nextStarted(calendar)).setup().visible().get();
        ((EditText) create.findViewById(R.id.taks_create_name_edit)).setText("Count the shelves");
        // starts now: today in the start picker (moved up to the present)
        Screens.click(create, ((TextView) create.findViewById(R.id.task_create_start_time)).getText().toString());
        // Clicking the start-time text opens a date dialog, found as the latest dialog.
        // datePickerIn walks its decor view to reach the DatePicker.
        AlertDialog startPicker = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        datePickerIn(startPicker.getWindow().getDecorView()).updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // The positive button applies today's date to the start field.
        startPicker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The name is set but no executor is, so this first commit must answer with the executor
        // hint.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(create).clickMenuItem(R.id.action_commit);
        assertEquals(create.getString(R.string.handover_mission_executer_hint), Screens.toastAfter(toasts));
        // the executor: Eve, of the organisation Acme
        Screens.click(create, create.getString(R.string.handover_mission_executer_hint));
        // Clicking the executor hint opens the contact picker. Picking Eve and committing there
        // hands her back to the create screen.
        ContactOrgV2Activity picker = Robolectric.buildActivity(ContactOrgV2Activity.class, Screens.nextStarted(create)).setup().get();
        Screens.click(picker, "Eve");
        shadowOf(picker).clickMenuItem(R.id.action_commit);
        assertTrue(Screens.shows(create, "Eve"));
        toasts = ShadowToast.shownToastCount();
        shadowOf(create).clickMenuItem(R.id.action_commit);
        // The second commit, now with an executor, goes through: the success toast shows and the
        // create screen finishes.
        assertEquals(create.getString(R.string.handover_submit_success), Screens.toastAfter(toasts));
        assertTrue(create.isFinishing());

        // the calendar shows the new task; tapping it opens it with its executor
        Screens.click(calendar, "Count the shelves");
        // The row click starts an intent, which is checked to target the task detail before that
        // activity is built from it.
        Intent toDetail = Screens.nextStarted(calendar);
        assertEquals(TaskDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, toDetail).setup().get();
        // If the assertion fails, its message lists every text the detail shows.
        assertTrue(Screens.texts(detail).toString(), Screens.shows(detail, "Eve"));
    }

    /** An executor finishes his task from its detail; his note then shows in his status history. */
    @Test
    public void anExecutorFinishesHisTaskAndSeesHisNote() throws Exception {
        // Seeds the store directly. Zoe's task runs from an hour ago (3600000 ms) to a day ahead
        // (86400000 ms), so the current time falls inside it.
        BackendStore store = BackendApp.backend().store();
        JSONObject zoe = store.addUser("13800000043", "secret", "Zoe");
        JSONObject max = store.addUser("13800000044", "secret", "Max");
        JSONObject task = TaskPaths.addTask(store, zoe, "Restock aisle 4", System.currentTimeMillis() - 3600000L, System.currentTimeMillis() + 86400000L);
        // Max's executor entry is kept as a variable, so the end of the test can read the status
        // that the finish writes into this same object. taskStatus starts at 0.
        JSONObject executor = new JSONObject();
        executor.put("id", 77);
        executor.put("userId", max.getInteger("id"));
        executor.put("userName", "Max");
        executor.put("taskStatus", 0);
        executor.put("regressesCount", 0);
        executor.put("list", new JSONArray());
        task.getJSONArray("taskUsersList").add(executor);
        // A second executor gives the detail two rows for the layout check below.
        task.getJSONArray("taskUsersList").add(new JSONObject().fluentPut("id", 78).fluentPut("userName", "Ann").fluentPut("taskStatus", 0)
                .fluentPut("userId", store.addUser("13800000045", "secret", "Ann").getInteger("id")).fluentPut("list", new JSONArray()));
        StorePaths.setModules(store, 29);

        // Logs in as Max, the executor, not the creator.
        TaskDetailActivity detail = taskDetail("13800000044", "Restock aisle 4");
        // the second executor's row stands under the first one's, within the screen's width
        ViewGroup executors = (ViewGroup) detail.findViewById(R.id.task_detail_executor_layout);
        int[] at = new int[2];
        // Polls until the second row exists and has a width, starts at or below the first row's
        // bottom, and ends within the display width. at[0] holds its x position on screen.
        assertTrue(Screens.waitFor(() -> {
            View second = executors.getChildAt(1);
            if (second == null) {
                return false;
            }
            second.getLocationOnScreen(at);
            return second.getWidth() > 0 && second.getTop() >= executors.getChildAt(0).getBottom()
                    && at[0] + second.getWidth() <= detail.getResources().getDisplayMetrics().widthPixels;
        }));
        // Tapping Max's row opens his status screen; the intent is kept so the screen can be
        // reopened after the finish.
        Screens.click(detail, "Max");
        Intent toStatus = Screens.nextStarted(detail);
        TaskStatusActivity status = Robolectric.buildActivity(TaskStatusActivity.class, toStatus).setup().get();
        ((EditText) status.findViewById(R.id.task_process_edit)).setText("Aisle restocked");
        int toasts = ShadowToast.shownToastCount();
        Screens.click(status, status.getString(R.string.task_process_finish));
        assertEquals(status.getString(R.string.handover_submit_success), Screens.toastAfter(toasts));
        // The finish stores 2 in the entry seeded above, which the store holds as the same object.
        assertEquals(2, executor.getIntValue("taskStatus"));

        // A fresh status screen built from the same intent loads the history again, and the note
        // must now be in it.
        status = Robolectric.buildActivity(TaskStatusActivity.class, toStatus).setup().get();
        assertTrue(Screens.texts(status).toString(), Screens.shows(status, "Aisle restocked"));
    }

    /** An executor whose status history holds a note opens it, the detail's extras handed over as the system does (copies). */
    @Test
    public void anExecutorWithANoteOpensHisStatus() throws Exception {
        BackendStore store = BackendApp.backend().store();
        JSONObject zoe = store.addUser("13800000048", "secret", "Zoe");
        JSONObject max = store.addUser("13800000049", "secret", "Max");
        JSONObject task = TaskPaths.addTask(store, zoe, "Sort the stockroom", System.currentTimeMillis() - 3600000L, System.currentTimeMillis() + 86400000L);
        // The note in Max's history has a content, a time one minute back and one attachment
        // flagged isPicture 1.
        JSONObject note = new JSONObject().fluentPut("content", "Half the shelves sorted").fluentPut("newStatus", 0)
                .fluentPut("createTime", System.currentTimeMillis() - 60000L)
                .fluentPut("taskAttach", new JSONArray().fluentAdd(new JSONObject().fluentPut("url", "shelf.jpg").fluentPut("isPicture", 1)));
        task.getJSONArray("taskUsersList").add(new JSONObject().fluentPut("id", 79).fluentPut("userId", max.getInteger("id"))
                .fluentPut("userName", "Max").fluentPut("taskStatus", 0).fluentPut("list", new JSONArray().fluentAdd(note)));
        StorePaths.setModules(store, 29);

        TaskDetailActivity detail = taskDetail("13800000049", "Sort the stockroom");
        Screens.click(detail, "Max");
        // Writing the started intent to a Parcel and reading it back gives the status screen
        // copies of the extras, not the objects the detail put in, as happens on a device.
        // setDataPosition(0) rewinds the parcel before the read.
        Parcel parcel = Parcel.obtain();
        Screens.nextStarted(detail).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TaskStatusActivity status = Robolectric.buildActivity(TaskStatusActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        assertTrue(Screens.texts(status).toString(), Screens.shows(status, "Half the shelves sorted"));
    }

    /** A comment written on a task shows in its detail, the comment screen's result handed back as the system does (a copy). */
    @Test
    public void aCommentWrittenOnATaskShowsInItsDetail() throws Exception {
        BackendStore store = BackendApp.backend().store();
        JSONObject zoe = store.addUser("13800000050", "secret", "Zoe");
        TaskPaths.addTask(store, zoe, "Count the tills", System.currentTimeMillis() - 3600000L, System.currentTimeMillis() + 86400000L);
        StorePaths.setModules(store, 29);

        TaskDetailActivity detail = taskDetail("13800000050", "Count the tills");
        // Waits for the detail to load the task before tapping the comment bar.
        assertTrue(Screens.waitFor(() -> Screens.texts(detail).contains("Count the tills")));
        detail.findViewById(R.id.task_detail_comment_bottom_layout).performClick();
        Intent toComment = Screens.nextStarted(detail);
        TaskCommentActivity comment = Robolectric.buildActivity(TaskCommentActivity.class, toComment).setup().get();
        ((EditText) comment.findViewById(R.id.task_comment_content)).setText("Till 2 is short");
        comment.findViewById(R.id.task_comment_submit).performClick();
        // The comment screen finishes after the submit, and only then is its result intent read.
        assertTrue(Screens.waitFor(comment::isFinishing));
        Parcel parcel = Parcel.obtain();
        // The result goes through a Parcel for the same reason as the extras above. receiveResult
        // then delivers it to the detail as a RESULT_OK answer to the comment intent.
        shadowOf(comment).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        shadowOf(detail).receiveResult(toComment, android.app.Activity.RESULT_OK, Intent.CREATOR.createFromParcel(parcel));
        // The expected line joins the author and the text with a full-width colon and a space.
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).toString().contains("Zoe： Till 2 is short"));
    }

    /** The checker picked in place of the creator (whom the single-choice picker starts with) is the one picked. */
    @Test
    public void aCheckerPickedInPlaceOfTheCreatorIsTheOnePicked() throws Exception {
        // The create screen fills the checker with the logged-in creator before any pick.
        CalendarListNewActivity calendar = calendarOfBobWithEve("13800000046", "13800000047");
        calendar.findViewById(R.id.calendar_list_create).performClick();
        TaskCreateActivity create = Robolectric.buildActivity(TaskCreateActivity.class, Screens.nextStarted(calendar)).setup().visible().get();
        CreateTaskItemView checker = (CreateTaskItemView) create.findViewById(R.id.task_create_checker_layout);
        assertEquals("Bob", checker.getContent());
        checker.performClick();
        ContactOrgV2Activity picker = Robolectric.buildActivity(ContactOrgV2Activity.class, Screens.nextStarted(create)).setup().get();
        // A single pick of Eve, with no commit, replaces the checker's content; waitFor lets the
        // picker's result arrive.
        Screens.click(picker, "Eve");
        assertTrue(Screens.waitFor(() -> "Eve".equals(checker.getContent())));
    }

    /** A task needs a name before it is sent (the job's test forgets its executor). */
    @Test
    public void aNewTaskWithoutNameIsNotSent() throws Exception {
        // The one user here needs no organisation, because the test stops before any executor is
        // chosen.
        BackendApp.backend().store().addUser("13800000041", "secret", "Bob");
        StorePaths.setModules(BackendApp.backend().store(), 29);
        HomeActivity home = Screens.logInToHome("13800000041", "secret");
        // openFunction opens the home grid function labelled gl_task and returns the activity it
        // starts.
        CalendarListNewActivity calendar = (CalendarListNewActivity) Screens.openFunction(home, R.string.gl_task);
        calendar.findViewById(R.id.calendar_list_create).performClick();
        Intent intent = Screens.nextStarted(calendar);
        assertEquals(TaskCreateActivity.class.getName(), intent.getComponent().getClassName());
        TaskCreateActivity create = Robolectric.buildActivity(TaskCreateActivity.class, intent).setup().visible().get();

        int toasts = ShadowToast.shownToastCount();
        shadowOf(create).clickMenuItem(R.id.action_commit);
        // With neither a name nor an executor set, the name check answers first.
        assertEquals(create.getString(R.string.task_name_is_null), Screens.toastAfter(toasts));

        // callsTo lists the requests the store received on that path; an empty list means the
        // commit never reached the backend.
        assertTrue(BackendApp.backend().store().callsTo("task/taskModule/createTask").isEmpty());
    }

    /**
     * Searches the view tree depth first and returns the first DatePicker found. A view that is
     * not a ViewGroup ends the loop at once, and null means no picker was found.
     */
    private static DatePicker datePickerIn(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = datePickerIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The detail of the task titled so, tapped in the calendar of the account logged in. */
    private static TaskDetailActivity taskDetail(String account, String title) throws Exception {
        // Logs in with the password that every user seeded in this class shares, opens the
        // calendar, and taps the row that shows the title.
        CalendarListNewActivity calendar = (CalendarListNewActivity) Screens.openFunction(Screens.logInToHome(account, "secret"), R.string.gl_task);
        Screens.click(calendar, title);
        return Robolectric.buildActivity(TaskDetailActivity.class, Screens.nextStarted(calendar)).setup().get();
    }

    /** Bob and Eve in the organisation Acme, the calendar (function 29) on; Bob logged in and on the calendar. */
    private static CalendarListNewActivity calendarOfBobWithEve(String bob, String eve) throws Exception {
        BackendStore store = BackendApp.backend().store();
        // both in the organisation Acme: the creator's enterprise (groupId) stays numeric
        String acme = ContactPaths.addOrganize(BackendApp.backend(), "Acme", null).replace("O_", "");
        // acme is the organisation id with its O_ prefix removed. Both users get it as organizeId,
        // which puts them in the same organisation for the picker.
        store.addUser(bob, "secret", "Bob").put("organizeId", acme);
        store.addUser(eve, "secret", "Eve").put("organizeId", acme);
        // Turning on module 29 makes the calendar function appear on the home grid.
        StorePaths.setModules(store, 29);
        return (CalendarListNewActivity) Screens.openFunction(Screens.logInToHome(bob, "secret"), R.string.gl_task);
    }
}
