/*
 * Robolectric tests for contacts, chat and group chat, reached from Mine's conversations entry and
 * run against the backend stub and the in-process IM classes. Before each test, three users are
 * seeded into the stub. Tests then change their JSON objects before signing in the first user.
 * openConversations signs in, runs the login's GetPeopleService by hand until it stops itself, and
 * opens the conversations screen from Mine. Results are checked three ways: on the visible texts
 * of one tab's fragment (tabTexts), on messages read back from TIMManager through callbacks, and
 * on the stub's log of calls to its service paths.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.services.GetPeopleService;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.fragment.FragmentContact;
import com.dallalix.teldatro.ui.fragment.FragmentConversation;
import com.teldatro.framework.widgets.XEditText;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFileElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backendstub.BackendStub;
import backendstub.ContactPaths;
import backendstub.DevicePaths;
import backendstub.TaskPaths;

/**
 * Contacts and chat from Mine's conversations entry: the contacts tab lists the company's users
 * (fetched at login by GetPeopleService), a contact opens the chat, and a message sent there is
 * kept by IM and shows in the conversation; a group member mentioned sees the mention in her
 * conversations, and a "watch together" session shows in the group's video history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class, qualifiers = "h1024dp")
public class HomeConversationActivityTest {

    /**
     * This is the stub BackendApp serves. It is seeded in seedUsers and stopped after each test.
     */
    private BackendStub backend;
    /**
     * The user objects that addUser returns. Tests put fields such as showName, organizeId and
     * thumbUrl on them before signing in, and expect the screens to show these fields.
     */
    private JSONObject me;
    private JSONObject qian;
    private JSONObject sun;

    @Before
    public void seedUsers() {
        backend = BackendApp.backend();
        // Only this user signs in, except in the group test, where the Sun user later signs in
        // after this user is cleared.
        me = backend.store().addUser("13800000030", "secret", "Zhao");
        qian = backend.store().addUser("13800000031", "secret", "Qian");
        sun = backend.store().addUser("13800000032", "secret", "Sun");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Splash -> login (which starts GetPeopleService) -> home -> Mine -> Conversations (item 777). */
    private HomeConversationActivity openConversations() throws Exception {
        HomeActivity home = Screens.logInToHome("13800000030", "secret");
        // The login starts GetPeopleService, but Robolectric only records that start. The test
        // therefore builds the service, delivers one start command, and waits until it stops
        // itself, after which the contacts are loaded.
        Intent people = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GetPeopleService.class.getName(), people.getComponent().getClassName());
        final GetPeopleService service = Robolectric.buildService(GetPeopleService.class, people).create().startCommand(0, 1).get();
        assertTrue(Screens.waitFor(() -> shadowOf(service).isStoppedBySelf()));

        // The Mine tab is found by its title text.
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        Screens.click(home, home.getString(R.string.mine_conversation));
        Intent toConversations = Screens.nextStarted(home);
        assertEquals(HomeConversationActivity.class.getName(), toConversations.getComponent().getClassName());
        return Robolectric.buildActivity(HomeConversationActivity.class, toConversations).setup().get();
    }

    private HomeConversationActivity openContacts() throws Exception {
        HomeConversationActivity conversations = openConversations();
        // view_tab_1 opens the contacts tab, while view_tab_0 opens the conversations tab (used
        // later).
        conversations.findViewById(R.id.view_tab_1).performClick();
        return conversations;
    }

    @Test
    public void contactsListTheCompanysUsersAndTheRecentOnes() throws Exception {
        // The recent map goes from a user's id to the ids of that user's recent contacts. Here it
        // makes Sun the signed-in user's only recent contact.
        ContactPaths.recent(backend).put(me.getIntValue("id"), Arrays.asList(sun.getIntValue("id")));
        HomeConversationActivity conversations = openContacts();

        assertTrue(Screens.shows(conversations, "Qian"));
        List<String> texts = tabTexts(conversations, FragmentContact.class);
        // Sun stands first as a recent contact, then again among everyone
        assertEquals(2, Collections.frequency(texts, "Sun"));
        assertTrue(texts.indexOf("Sun") < texts.indexOf("Qian"));
    }

    /**
     * This counts pixels that are near magenta: red above 200, green below 50 and blue above 200.
     * A 40 by 40 all-magenta photo drawn unscaled would give 1600. The test asks only for more
     * than 100, so the photo needs to fill only part of the portrait.
     */
    private static int magenta(java.awt.image.BufferedImage picture) {
        int count = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                java.awt.Color pixel = new java.awt.Color(picture.getRGB(x, y));
                count += pixel.getRed() > 200 && pixel.getGreen() < 50 && pixel.getBlue() > 200 ? 1 : 0;
            }
        }
        return count;
    }

    /** The texts one tab (its fragment) of the conversations screen shows. */
    private static List<String> tabTexts(HomeConversationActivity conversations, Class<? extends Fragment> tab) {
        // This gathers the texts of every fragment of the given tab class, in depth-first layout
        // order. The contacts test relies on that order when it compares indexOf.
        List<String> texts = new ArrayList<>();
        for (Fragment fragment : conversations.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                for (View text : allViews(fragment.getView())) {
                    // isShown() leaves out views that are hidden themselves or that have a hidden
                    // ancestor.
                    if (text instanceof TextView && text.isShown()) {
                        texts.add(((TextView) text).getText().toString());
                    }
                }
            }
        }
        return texts;
    }

    private static List<View> allViews(View view) {
        // The parent is added before its children, so the result is depth-first in child order.
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                views.addAll(allViews(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    @Test
    public void aMessageToAContactIsSentThroughImAndTheReplyArrivesInTheChatAndTheList() throws Exception {
        qian.put("showName", "Qian Wei");
        HomeConversationActivity conversations = openContacts();
        // This clears the intents started so far, so that nextStarted returns the chat the click
        // starts.
        Screens.forgetStarted();
        Screens.click(conversations, "Qian Wei");
        Intent toChat = Screens.nextStarted(conversations);
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
        // the user opens the more panel, closes it again, then picks the emoticons
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btnEmoticon).performClick();
        assertTrue(chat.findViewById(R.id.emoticonPanel).isShown());
        ((EditText) chat.findViewById(R.id.input)).setText("Shelf 3 restocked");
        Screens.click(chat, chat.getString(R.string.glue_live_send));
        assertTrue(Screens.shows(chat, "Shelf 3 restocked"));

        final List<String> sent = new ArrayList<>();
        // This reads the conversation straight from TIMManager to see what IM kept.
        TIMConversation withQian = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "Qian");
        // This fetches up to 10 messages, with a null message meaning no starting point. The
        // callback may run later, so the test waits on the list.
        withQian.getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                for (TIMMessage message : messages) {
                    // Each entry is the sender and the text of the message's first element, for
                    // example "Zhao: Shelf 3 restocked".
                    sent.add(message.getSender() + ": " + ((TIMTextElem) message.getElement(0)).getText());
                }
            }
        });
        assertTrue(Screens.waitFor(() -> !sent.isEmpty()));
        assertEquals(Arrays.asList("Zhao: Shelf 3 restocked"), sent);

        // Qian answers: the open chat shows it, and so does the list, under Qian's name
        TIMMessage reply = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("Thanks, on my way");
        reply.addElement(text);
        // receiveFrom delivers the reply as if Qian had sent it, which both the open chat and the
        // conversation list should pick up.
        TIMManager.getInstance().receiveFrom("Qian", TIMConversationType.C2C, "Qian", reply);
        assertTrue(Screens.shows(chat, "Thanks, on my way"));
        conversations.findViewById(R.id.view_tab_0).performClick();
        // The list row is expected to show Qian's showName and the reply's text.
        assertTrue(Screens.waitFor(() -> tabTexts(conversations, FragmentConversation.class).containsAll(Arrays.asList("Qian Wei", "Thanks, on my way"))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the group's portrait is drawn
    public void peoplePickedInAnOrganisationMakeAGroupChat() throws Exception {
        me.put("privileges", Arrays.asList(new JSONObject().fluentPut("privilegeName", "VIDEO")));
        // The nested organisation's id comes back with an "O_" prefix. Users' organizeId is given
        // that id without the prefix.
        String floor = ContactPaths.addOrganize(backend, "Shop floor", ContactPaths.addOrganize(backend, "Acme", null));
        qian.put("organizeId", floor.replace("O_", ""));
        sun.put("organizeId", floor.replace("O_", ""));
        // Qian's photo, all magenta, for the group's portrait
        java.awt.image.BufferedImage photo = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Every one of the 40 × 40 = 1600 pixels is set to 0xFF00FF.
        photo.setRGB(0, 0, 40, 40, Collections.nCopies(1600, 0xFF00FF).stream().mapToInt(Integer::intValue).toArray(), 0, 40);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(photo, "png", png);
        // The stub serves the PNG bytes at /qian.png, which becomes Qian's thumbUrl.
        backend.registerFile("qian.png", call -> png.toByteArray());
        qian.put("thumbUrl", "http://" + backend.getHostAndPort() + "/qian.png");
        HomeConversationActivity conversations = openContacts();
        Screens.forgetStarted();
        // The ll_more in the contacts title opens the group list, and the same control in the
        // group list opens the organisation picker.
        conversations.findViewById(R.id.contactTitle).findViewById(R.id.ll_more).performClick();
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class, Screens.nextStarted(conversations)).setup().get();
        groups.findViewById(R.id.groupListTitle).findViewById(R.id.ll_more).performClick();
        ContactOrgV2Activity picker = Robolectric.buildActivity(ContactOrgV2Activity.class, Screens.nextStarted(groups)).setup().get();

        // the top organisation opens by itself; its "Shop floor" row opens by its arrow
        final RecyclerView rows = (RecyclerView) picker.findViewById(R.id.contact_org_recyclerview);
        final List<View> floorRow = new ArrayList<>();
        assertTrue(Screens.waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.item_list_next_item);
                if (name != null && "Shop floor".contentEquals(name.getText())) {
                    floorRow.add(rows.getChildAt(i));
                    return true;
                }
            }
            return false;
        }));
        // The arrow opens the "Shop floor" organisation rather than picking it, which shows its
        // users.
        floorRow.get(0).findViewById(R.id.item_list_org_v2_iv_next).performClick();
        Screens.click(picker, "Qian");
        Screens.click(picker, "Sun");
        shadowOf(picker).clickMenuItem(R.id.action_commit);

        // the group is recorded, then its chat opens 2 s later
        assertTrue(Screens.waitFor(() -> !backend.store().callsTo("service/saveGroupDialog.action").isEmpty()));
        // This advances the main looper past the 2 s delay before the chat is started.
        Screens.idleFor(2000);
        Intent toChat = Screens.nextStarted(groups);
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
        assertTrue(Screens.waitFor(() -> !backend.store().callsTo("service/uploadPicture.action").isEmpty())); // its portrait
        // The upload call's "upload" parameter is the uploaded portrait's URL, which is read back
        // as an image.
        java.awt.image.BufferedImage portrait = javax.imageio.ImageIO.read(new java.net.URL(backend.store().callsTo("service/uploadPicture.action").get(0).get("upload")));
        assertTrue(magenta(portrait) > 100); // with Qian's photo in it
        // The group's members are sent as ids joined by a comma, in the order they were picked.
        assertEquals(qian.getString("id") + "," + sun.getString("id"),
                backend.store().callsTo("service/saveGroupDialog.action").get(0).get("ids"));

        // the chat's settings name its members; Sun's card shows Sun's task of today
        TaskPaths.addTask(backend.store(), me, "Count the stock", System.currentTimeMillis(), System.currentTimeMillis())
                .put("executors", Arrays.asList(sun.getIntValue("id")));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
        // "@" picks Sun among the members: the message mentioning her is kept for her mention mark
        ((EditText) chat.findViewById(R.id.input)).setText("@");
        Screens.idleFor(700);
        KickGroupMemberActivity mention = picker(chat);
        Screens.click(mention, "Sun");
        shadowOf(mention).clickMenuItem(R.id.action_commit);
        Screens.click(chat, chat.getString(R.string.glue_live_send));
        assertTrue(Screens.waitFor(() -> !backend.store().callsTo("service/pushMessage.action").isEmpty()));
        // The push goes only to the member who was mentioned.
        assertEquals(sun.getString("id"), backend.store().callsTo("service/pushMessage.action").get(0).get("ids"));
        chat.findViewById(R.id.chat_title).findViewById(R.id.ll_more).performClick();
        ProfileSettingActivity settings = Robolectric.buildActivity(ProfileSettingActivity.class, Screens.nextStarted(chat)).setup().get();
        // renamed: the name typed is kept as the screen closes
        Screens.click(settings, settings.getString(R.string.group_chat_name));
        ModifyInputActivity rename = Robolectric.buildActivity(ModifyInputActivity.class, Screens.nextStarted(settings)).setup().get();
        ((XEditText) rename.findViewById(R.id.modify_input_edit)).getXEditText().setText("Floor team");
        // Going back is what saves the typed name, which the settings screen then shows and sends
        // to updateGroupDialog.
        rename.onBackPressed();
        assertTrue(Screens.shows(settings, "Floor team"));
        assertTrue(Screens.waitFor(() -> !backend.store().callsTo("service/updateGroupDialog.action").isEmpty()));
        assertEquals("Floor team", backend.store().callsTo("service/updateGroupDialog.action").get(0).get("name"));
        Screens.click(settings, "Sun");
        Intent toCard = Screens.nextStarted(settings);
        assertEquals(MineImActivity.class.getName(), toCard.getComponent().getClassName());
        MineImActivity card = Robolectric.buildActivity(MineImActivity.class, toCard).setup().get();
        // The card numbers Sun's tasks. "Count the stock" is her only task, so it appears as item
        // 1.
        assertTrue(Screens.shows(card, "1. Count the stock\n"));
        assertTrue(Screens.shows(card, "Sun"));
        // the owner is handed over to a member picked
        Screens.click(settings, settings.getString(R.string.im_group_setting_change_manager));
        KickGroupMemberActivity owner = picker(settings);
        Screens.click(owner, "Sun");
        shadowOf(owner).clickMenuItem(R.id.action_commit);
        // The toast count is taken before confirming, so toastAfter reads only the success toast.
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        Screens.clickInDialog(settings.getString(R.string.commit));
        assertEquals(settings.getString(R.string.change_group_manager_success), Screens.toastAfter(toasts));
        // members picked in the chat's camera settings show there
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_ipc).performClick();
        Screens.click(chat, chat.getString(R.string.ipc_setting_member));
        KickGroupMemberActivity members = picker(chat);
        Screens.click(members, "Sun");
        shadowOf(members).clickMenuItem(R.id.action_commit);
        assertTrue(Screens.shows(chat, "Sun"));

        // Sun's card opens a chat with her; its "watch together" on the shop's camera is kept as a
        // video session, which the group's video history lists
        DevicePaths.addDevice(backend.store(), new JSONObject(true).fluentPut("id", "61").fluentPut("name", "Door Cam").fluentPut("status", 1)
                .fluentPut("url", "rtmp://cam/61").fluentPut("depId", backend.store().addShop("Harbour Store").get("id")));
        // This grants the draw-over-other-apps setting in Robolectric before the camera session is
        // started.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        card.findViewById(R.id.btn_send_msg).performClick();
        ChatActivity withSun = Robolectric.buildActivity(ChatActivity.class, Screens.nextStarted(card)).setup().get();
        withSun.findViewById(R.id.btn_add).performClick();
        Screens.click(withSun, withSun.getString(R.string.chat_ipc));
        ((EditText) withSun.findViewById(R.id.edit_title)).setText("Shelf run");
        Screens.click(withSun, withSun.getString(R.string.ipc_setting_select_device));
        ShopFragmentActivity devices = Robolectric.buildActivity(ShopFragmentActivity.class, Screens.nextStarted(withSun)).setup().get();
        // The device picker's shops come from GetShopService. Robolectric only records the
        // service's start, so the test runs it here.
        Screens.runStartedService(com.dallalix.teldatro.services.GetShopService.class);
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(100);
            return Screens.texts(devices).contains("Door Cam");
        }));
        Screens.click(devices, "Door Cam");
        withSun.findViewById(R.id.btn_commit).performClick();
        // The video history is opened from the group's settings screen, which is still alive.
        Screens.click(settings, settings.getString(R.string.ipc_history));
        // visible() attaches the screen's window before its list is read.
        IpcHistoryActivity history = Robolectric.buildActivity(IpcHistoryActivity.class, Screens.nextStarted(settings)).setup().visible().get();
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(100);
            return Screens.texts(history).contains("Shelf run");
        }));

        // Sun signs in on her own phone: the group's row in her conversations shows the mention
        UserCookieStore.getInstance(RuntimeEnvironment.getApplication()).clearUser(RuntimeEnvironment.getApplication());
        HomeActivity hers = Screens.logInToHome("13800000032", "secret");
        Screens.click(hers, hers.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        Screens.click(hers, hers.getString(R.string.mine_conversation));
        HomeConversationActivity list = Robolectric.buildActivity(HomeConversationActivity.class, Screens.nextStarted(hers)).setup().get();
        // A mention shows as the sender's name followed by the at_u_in_im_group text.
        assertTrue(Screens.waitFor(() -> tabTexts(list, FragmentConversation.class).contains("Zhao" + list.getString(R.string.at_u_in_im_group))));
        // opening the group shows her the mention's banner and marks her mentions there read
        Screens.click(list, "Zhao" + list.getString(R.string.at_u_in_im_group));
        ActivityController<ChatActivity> opened = Robolectric.buildActivity(ChatActivity.class, Screens.nextStarted(list)).setup();
        ChatActivity group = opened.get();
        // The mention banner is expected to show as soon as the group chat opens.
        assertTrue(group.findViewById(R.id.rl_atme_area).isShown());
        // The mentions are marked read through a deleteDialogMessages call to the stub.
        assertTrue(Screens.waitFor(() -> !backend.store().callsTo("service/deleteDialogMessages.action").isEmpty()));
        // back on her list, not pulled down, the group's row no longer shows the mention
        group.onBackPressed();
        // This takes the chat through pause, stop and destroy, so its closing work runs before the
        // list is checked.
        opened.pause().stop().destroy();
        // The row is expected to show the group's new name without the mention, with no pull to
        // refresh.
        assertTrue(Screens.waitFor(() -> tabTexts(list, FragmentConversation.class).contains("Floor team")
                && !tabTexts(list, FragmentConversation.class).contains("Zhao" + list.getString(R.string.at_u_in_im_group))));
    }

    /** The member picker a screen opens, its extras handed over as the system does (copies). */
    private static KickGroupMemberActivity picker(Activity from) throws InterruptedException {
        // Writing the intent to a Parcel and reading it back gives the picker copies of the
        // extras, as the system would deliver them. It therefore shares no objects with the screen
        // that opened it.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        Screens.nextStarted(from).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(KickGroupMemberActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    @Test
    public void aFileIsSentFromTheChatInputsMorePanel() throws Exception {
        HomeConversationActivity conversations = openContacts();
        Screens.forgetStarted();
        Screens.click(conversations, "Sun");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, Screens.nextStarted(conversations)).setup().get();
        // the panel's entries show only once "+" opens it
        assertFalse(Screens.texts(chat).contains(chat.getString(R.string.chat_file)));
        chat.findViewById(R.id.btn_add).performClick();
        Screens.click(chat, chat.getString(R.string.chat_file));
        Intent pick = Screens.nextStarted(chat);
        // Picking a file is expected to ask the system with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File file = new File(chat.getCacheDir(), "stock-list.txt");
        Files.write(file.toPath(), "shelf 3: 12 boxes".getBytes("UTF-8"));
        // This feeds the file's Uri back as if the picker had returned it.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // IM keeps it as a file message of the conversation
        final List<String> sent = new ArrayList<>();
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "Sun").getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                for (TIMMessage message : messages) {
                    // Only messages whose first element is a file are collected, and they are
                    // recorded by file name.
                    if (message.getElement(0) instanceof TIMFileElem) {
                        sent.add(((TIMFileElem) message.getElement(0)).getFileName());
                    }
                }
            }
        });
        assertTrue(Screens.waitFor(() -> !sent.isEmpty()));
        assertEquals(Arrays.asList("stock-list.txt"), sent);
    }

    @Test
    public void searchFindsContactsByName() throws Exception {
        HomeConversationActivity conversations = openContacts();
        assertTrue(Screens.shows(conversations, "Qian"));
        conversations.findViewById(R.id.contact_search_hint).performClick();
        ((EditText) conversations.findViewById(R.id.contact_search_edittext)).setText("Qi");
        // the search waits for typing to pause
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        final RecyclerView found = (RecyclerView) conversations.findViewById(R.id.fragment_contact_search_list);
        final List<String> names = new ArrayList<>();
        assertTrue(Screens.waitFor(() -> {
            names.clear();
            for (int i = 0; i < found.getChildCount(); i++) {
                TextView name = (TextView) found.getChildAt(i).findViewById(R.id.item_contact_name);
                if (name != null) {
                    names.add(name.getText().toString());
                }
            }
            return !names.isEmpty();
        }));
        assertEquals(Arrays.asList("Qian"), names);

        // a name nobody has: the search says so, keyword in colour
        ((EditText) conversations.findViewById(R.id.contact_search_edittext)).setText("Zz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Screens.shows(conversations, conversations.getString(R.string.contact_search_not_find) + "Zz"
                + conversations.getString(R.string.contact_search_not_find_about)));
    }
}
