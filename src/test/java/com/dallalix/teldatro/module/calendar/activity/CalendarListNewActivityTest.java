package com.dallalix.teldatro.module.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendStore;
import backendstub.StorePaths;
import backendstub.TaskPaths;

/**
 * Job 25, calendar and tasks: home -> the grid's calendar (function 29) -> the calendar shows today's tasks; its add
 * button opens the new task, which checks its fields before sending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class CalendarListNewActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    @Test
    public void function29ShowsTodaysTasks() throws Exception {
        BackendStore store = BackendApp.backend().store();
        JSONObject bob = store.addUser("13800000040", "secret", "Bob");
        StorePaths.setModules(store, 29);
        long now = System.currentTimeMillis();
        TaskPaths.addTask(store, bob, "Count the shelves", now, now + 3600000L);

        HomeActivity home = Screens.logInToHome("13800000040", "secret");
        CalendarListNewActivity calendar = (CalendarListNewActivity) Screens.openFunction(home, R.string.gl_task);

        assertTrue(Screens.texts(calendar).toString(), Screens.shows(calendar, "Count the shelves"));
    }

    /** A task needs a name and an executor before it is sent. */
    @Test
    public void aNewTaskWithoutNameOrExecutorIsNotSent() throws Exception {
        BackendApp.backend().store().addUser("13800000041", "secret", "Bob");
        StorePaths.setModules(BackendApp.backend().store(), 29);
        HomeActivity home = Screens.logInToHome("13800000041", "secret");
        CalendarListNewActivity calendar = (CalendarListNewActivity) Screens.openFunction(home, R.string.gl_task);
        calendar.findViewById(R.id.calendar_list_create).performClick();
        Intent intent = Screens.nextStarted(calendar);
        assertEquals(TaskCreateActivity.class.getName(), intent.getComponent().getClassName());
        TaskCreateActivity create = Robolectric.buildActivity(TaskCreateActivity.class, intent).setup().visible().get();

        int toasts = ShadowToast.shownToastCount();
        shadowOf(create).clickMenuItem(R.id.action_commit);
        assertEquals(create.getString(R.string.task_name_is_null), Screens.toastAfter(toasts));

        ((EditText) create.findViewById(R.id.taks_create_name_edit)).setText("Count the shelves");
        toasts = ShadowToast.shownToastCount();
        shadowOf(create).clickMenuItem(R.id.action_commit);
        assertEquals(create.getString(R.string.handover_mission_executer_hint), Screens.toastAfter(toasts));
        assertTrue(BackendApp.backend().store().callsTo("task/taskModule/createTask").isEmpty());
    }
}
