/*
 * Drives customer service from Mine's conversations. A type-40 message in the backend's store
 * shows up as the "Service notice" row, which opens CustomerServiceActivity. From there the tests
 * follow the service's messages, the online chat and the brand questions. Data in OfficePaths'
 * lists is served to the screens, and the screens write back into the same objects, so assertions
 * read them directly. Each test logs in after its data is in place and reaches the screen through
 * openFromConversations. The backend is stopped after each test.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.services.GetPeopleService;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backendstub.OfficePaths;

/**
 * Customer service and Q&A: the service's notice (type 40) among Mine's conversations
 * opens the customer service's messages to the user, which are marked read; online consultation opens the chat with the service
 * named in them; its common questions lead through a brand to its problems.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class CustomerServiceActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    /** Mine -> Conversations -> the service's notice row. */
    private static CustomerServiceActivity openFromConversations(HomeActivity home) throws Exception {
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        Screens.click(home, home.getString(R.string.mine_conversation));
        HomeConversationActivity conversations = Robolectric.buildActivity(HomeConversationActivity.class, Screens.nextStarted(home)).setup().get();
        Screens.forgetStarted();
        Screens.click(conversations, "Service notice");
        Intent next = Screens.nextStarted(conversations);
        assertEquals(CustomerServiceActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CustomerServiceActivity.class, next).setup().get();
    }

    @Test
    public void theNoticeOpensTheMessagesAndTheQuestionsOfABrand() throws Exception {
        // addUser returns the account's JSON; its id makes this account the message's target.
        JSONObject user = BackendApp.backend.store().addUser("13800000019", "serv123", "Cara");
        OfficePaths.OfficeData office = OfficePaths.data(BackendApp.backend);
        JSONObject message = new JSONObject();
        message.put("id", 41);
        message.put("targetUserId", user.getString("id"));
        message.put("title", "Welcome aboard");
        message.put("content", "Ask us anything");
        // objectIds names the service account added below by user name; online consultation opens
        // the chat with it.
        message.put("objectIds", "service01");
        // Status 0 is unread; the test waits for it to become 1 once the messages are shown.
        message.put("status", 0);
        office.serviceMessages.add(message);
        JSONObject brand = new JSONObject();
        brand.put("id", 3);
        brand.put("brandName", "Acme Cameras");
        office.brands.add(brand);
        JSONObject problem = new JSONObject();
        problem.put("id", 8);
        // The problem belongs to brand 3 through its string brandId.
        problem.put("brandId", "3");
        problem.put("descriptions", "The screen stays black");
        office.brandProblems.add(problem);
        // A type-40 message titled "Service notice", the row that openFromConversations clicks.
        BackendApp.backend.store().addMessage("Cara", 40, "", "Service notice", "We are here to help");
        // The service account's show name is what the chat must display.
        BackendApp.backend.store().addUser("13800000018", "serv000", "service01").put("showName", "Acme Support");
        HomeActivity home = Screens.logInToHome("13800000019", "serv123");
        // the company's users, the service among them, are cached at login
        GetPeopleService people = Screens.runStartedService(GetPeopleService.class).get();
        assertTrue(Screens.waitFor(() -> shadowOf(people).isStoppedBySelf()));

        CustomerServiceActivity service = openFromConversations(home);

        assertTrue(Screens.texts(service).toString(), Screens.shows(service, "Welcome aboard"));
        assertTrue(Screens.shows(service, "Ask us anything"));
        // Showing the messages makes the backend mark this message read.
        assertTrue(Screens.waitFor(() -> message.getIntValue("status") == 1));

        Screens.click(service, service.getString(R.string.online_consultation));
        Intent next = Screens.nextStarted(service);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        assertTrue(Screens.texts(chat).toString(), Screens.shows(chat, "Acme Support"));

        // Clicks on the customer service screen again, which is still alive behind the chat.
        Screens.click(service, service.getString(R.string.mine_qa));
        next = Screens.nextStarted(service);
        assertEquals(QAndAActivity.class.getName(), next.getComponent().getClassName());
        QAndAActivity questions = Robolectric.buildActivity(QAndAActivity.class, next).setup().get();
        // Idles the main looper 200 ms so the brand list is loaded before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Screens.click(questions, "Acme Cameras");
        assertTrue(Screens.texts(questions).toString(), Screens.shows(questions, "The screen stays black"));
    }

    @Test
    public void theBrandsBeyondTheFirstPageLoadWhenTheQuestionsArePulledUp() throws Exception {
        // 25 brands are more than the first page of the questions list holds.
        for (int id = 1; id <= 25; id++) {
            OfficePaths.data(BackendApp.backend).brands.add(new JSONObject().fluentPut("id", id).fluentPut("brandName", "Brand " + id));
        }
        BackendApp.backend.store().addUser("13800000022", "serv789", "Cory");
        BackendApp.backend.store().addMessage("Cory", 40, "", "Service notice", "We are here to help");
        CustomerServiceActivity service = openFromConversations(Screens.logInToHome("13800000022", "serv789"));
        Screens.click(service, service.getString(R.string.mine_qa));
        QAndAActivity questions = Robolectric.buildActivity(QAndAActivity.class, Screens.nextStarted(service)).setup().get();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) questions.findViewById(R.id.recycleview);
        // The first page brings 20 brands.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 20));

        // the user scrolls to the last brand and pulls the list further up: the next five follow
        list.scrollToPosition(19);
        // Lets the scroll to the last brand settle before the pull.
        Screens.idleFor(300);
        Screens.pullUp(questions.findViewById(R.id.smart_refresh_layout));
        // Waits for more than 20 items, then idles so the whole page is in; 20 + 5 gives 25.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() > 20));
        Screens.idleFor(300);
        assertEquals(25, list.getAdapter().getItemCount());
        // Scrolls to the last position so that Brand 25 has a bound row to show.
        list.scrollToPosition(24);
        assertTrue(Screens.shows(questions, "Brand 25"));
    }

    @Test
    public void withoutAMessageOfTheServiceThereIsNobodyToConsult() throws Exception {
        // The account gets the notice but no service message, so no service is named to consult.
        BackendApp.backend.store().addUser("13800000021", "serv456", "Cleo");
        BackendApp.backend.store().addMessage("Cleo", 40, "", "Service notice", "We are here to help");
        HomeActivity home = Screens.logInToHome("13800000021", "serv456");
        CustomerServiceActivity service = openFromConversations(home);
        int toasts = ShadowToast.shownToastCount();

        Screens.click(service, service.getString(R.string.online_consultation));

        // With nobody to chat with, the click raises the no_customer_service_id toast and opens no
        // chat.
        assertEquals(service.getString(R.string.no_customer_service_id), Screens.toastAfter(toasts));
    }
}
