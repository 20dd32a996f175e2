/*
 * Runs the screen for one conversation, either one-to-one (C2C) or group. ChatPresenter does the
 * messaging work and reports back through the ChatMessageView methods, whose names do not always
 * match what they do here, such as picking images, sending typed text or loading group members.
 * The activity keeps one list of messages, oldest first, that it shares with MessageAdapter: older
 * pages are put in front when the list is scrolled to the top, and new or sent messages go at the
 * end. For groups it loads the member list for the title and the @-mention picker, whose choice
 * comes back as an EventBus UserListHolder event. The intent extras must be read before the
 * presenter is built, and the draft is saved and the chat marked read on every pause.
 */
package com.dallalix.teldatro.ui.activity;

import com.teldatro.framework.utils.Logger;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.oblaria.cameraview.CameraLauncher;
import com.oblaria.cameraview.callback.ResultCallback;
import com.oblaria.cameraview.event.model.RecordEvent;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.SpareHolder;
import com.dallalix.teldatro.event.GroupNameChangedEvent;
import com.dallalix.teldatro.event.UserListHolder;
import com.dallalix.teldatro.glide.GalleryHelper;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.util.FileDirectory;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringCache;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.UserCacheManager;
import com.dallalix.teldatro.model.AtPeopleCustomMsgEntity;
import com.dallalix.teldatro.model.IpcCustomMsgEntity;
import com.dallalix.teldatro.model.IpcEntity;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.UserModel4At;
import com.dallalix.teldatro.model.conversation.CustomIpcMsg;
import com.dallalix.teldatro.model.conversation.CustomTypingMsg;
import com.dallalix.teldatro.model.conversation.FileMessage;
import com.dallalix.teldatro.model.conversation.GroupInfo;
import com.dallalix.teldatro.model.conversation.ImageMessage;
import com.dallalix.teldatro.model.conversation.Message;
import com.dallalix.teldatro.model.conversation.MessageFactory;
import com.dallalix.teldatro.model.conversation.TextMessage;
import com.dallalix.teldatro.model.conversation.VideoMessage;
import com.dallalix.teldatro.model.conversation.VoiceMessage;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.services.BackgroundPlayService;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.ui.activity.contactorg.view.ChatMessageView;
import com.dallalix.teldatro.ui.activity.presenter.ChatPresenter;
import com.dallalix.teldatro.ui.adapter.BaseSectionAdapter;
import com.dallalix.teldatro.ui.adapter.MessageAdapter;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.fragment.presenter.ConversationPresenter;
import com.dallalix.teldatro.widgets.ChatInput;
import com.dallalix.teldatro.widgets.IpcSettingView;
import com.dallalix.teldatro.widgets.RecyclerViewWithContextMenu;
import com.dallalix.teldatro.widgets.TemplateTitle;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.AudioPlayer;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;
import com.teldatro.framework.xutils.common.util.FileProviderUtils;
import com.shuyu.textutillib.model.UserModel;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageStatus;

import cn.oblaria.gallery.GalleryConfig;
import cn.oblaria.gallery.model.MediaItem;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseMvpActivity<ChatPresenter, ChatMessageView> implements ChatMessageView {

    /**
     * The title text switches between the chat name, a typing indicator and, for groups, the group
     * name with a member count.
     */
    @Bind(R.id.chat_title)
    TemplateTitle chatTitle;
    /**
     * Its text is saved as a draft in onPause and sent by clearMessages.
     */
    @Bind(R.id.input_panel)
    ChatInput input;

    /**
     * Tapping this only hides the @-me banner.
     */
    @Bind(R.id.ll_atme_delete)
    ImageView llAtmeDelete;

    /**
     * The @-me banner is shown in initViews when this group has a cached message id. Tapping it
     * scrolls to that message.
     */
    @Bind(R.id.rl_atme_area)
    RelativeLayout llAtmeArea;

    /**
     * A long press stores the adapter position in selectedIndex, which the context menu then
     * reads.
     */
    @Bind(R.id.recyclerview)
    RecyclerViewWithContextMenu mRecyclerView;

    /**
     * The IpcSettingView root is added to this container once, on the first showIpcSetting call.
     */
    @Bind(R.id.ll_ipc_setting)
    LinearLayout llIpcSetting;

    private MessageAdapter adapter;
    /**
     * Oldest message first. showChatMessages inserts at index 0 and onMessageSent appends. The
     * same list object is handed to the adapter through setDataWithKey.
     */
    private List<Message> messages = new ArrayList<>();

    /**
     * Read from the KEY_TYPE extra. It decides between the group and C2C branches throughout the
     * class.
     */
    private TIMConversationType conversationType;

    /**
     * Peer or group id. It is the key passed to the presenter, GroupInfo and StringCache.
     */
    private String identify;

    private String chatName;

    private boolean isCustomService;

    /**
     * Id of the message that mentioned the user, read from StringCache for this group in
     * initViews.
     */
    private String atMsgId;

    /**
     * Created on the first showIpcSetting call and reused afterwards with restore().
     */
    private IpcSettingView ipcSettingView;

    /**
     * Output file for a camera capture, set by launchCamera. imagePath is read back when request
     * code 33 returns.
     */
    private File imageFile;
    private String imagePath;

    /**
     * Built in initViews but shown only when the IPC view finds that overlay permission is
     * missing.
     */
    private SweetAlertDialog floatPermissionDialog;

    /**
     * The photo preview launched after a camera capture uses 100 as its request code, so its
     * result arrives here carrying a PicBo list.
     */
    private static final int REQUEST_CROP = 100;
    private static final int REQUEST_BROWSE = 200;

    /**
     * Request code for the any-type file picker opened by showTyping.
     */
    private static final int REQUEST_PICK_FILE = 300;


    /**
     * Extras keys shared by startChat, which writes them, and initData, which reads them.
     */
    private static final String KEY_IDENTIFY = "identify";
    private static final String KEY_NAME = "name";
    private static final String KEY_TYPE = "type";
    private static final String KEY_IS_CUSTOM_SERVICE = "isCustomService";
    private static final int REQUEST_PREVIEW_IMAGES = 400;

    /**
     * A null context falls back to the application context. That context is not an Activity, so it
     * gets FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an activity from outside an
     * activity. CLEAR_TOP brings an existing ChatActivity back to the top instead of stacking
     * another. If the first start throws, the same intent is rebuilt and retried with NEW_TASK
     * alone.
     */
    public static void startChat(Context context, String identify, String name,
                                 TIMConversationType type, boolean isCustomerService) {
        if (context == null) {
            context = BaseApplication.getAppContext();
        }

        try {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra(KEY_IDENTIFY, identify);
            intent.putExtra(KEY_NAME, name);
            intent.putExtra(KEY_TYPE, type);
            intent.putExtra(KEY_IS_CUSTOM_SERVICE, isCustomerService);
            if (context instanceof Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra(KEY_IDENTIFY, identify);
            intent.putExtra(KEY_NAME, name);
            intent.putExtra(KEY_TYPE, type);
            intent.putExtra(KEY_IS_CUSTOM_SERVICE, isCustomerService);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same as the full overload, with isCustomerService set to false.
     */
    public static void startChat(Context context, String identify, String name, TIMConversationType type) {
        startChat(context, identify, name, type, false);
    }

    @Override
    public ChatPresenter createPresenter() {
        return createChatPresenter();
    }

    @Override
    public void onNetworkStateChanged(NetworkResponse.NetworkError networkError) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * The what-code that dispatchMessage treats as a request to refresh the list.
     */
    private final int refreshWhat = 7;

    /**
     * Only what == 7 is handled, and it redraws the whole adapter. Every other code is ignored.
     */
    @Override
    protected void dispatchMessage(android.os.Message msg) {
        switch (msg.what) {
            case refreshWhat:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public void onLoadingStarted() {
    }

    protected void onLoadingFinished() {
    }

    /**
     * Reads the four extras that startChat wrote. A missing boolean defaults to false. Calling
     * this again gives the same field values.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        identify = getIntent().getStringExtra(KEY_IDENTIFY);
        chatName = getIntent().getStringExtra(KEY_NAME);
        isCustomService = getIntent().getBooleanExtra(KEY_IS_CUSTOM_SERVICE, false);
        conversationType = (TIMConversationType) getIntent().getSerializableExtra(KEY_TYPE);

    }

    /**
     * Hides the soft keyboard when the screen opens. For a group, loads the member list from cache
     * (no force), which sets the title and fills groupMembers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (conversationType == TIMConversationType.Group) {
            setLoading(false);
        }
    }

    /**
     * Clearing the flag when the screen is back in front means UserListHolder events that arrive
     * later are not taken as @ picks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pickingAtUsers = false;
    }

    public ChatPresenter createChatPresenter() {
        // The base makes the presenter before it hands the extras to initData: read them first.
        initData(null);
        // The presenter is tied to this conversation's id and type for its whole life.
        return new ChatPresenter(identify, conversationType);
    }


    /**
     * The banner tap walks the list from the newest message backward, and isFounded keeps the
     * first match, so the newest message with atMsgId wins. If nothing matches, position stays 0.
     * For example, with 5 messages and a match at index 3, the list scrolls to 3. If the list is
     * empty, nothing happens and the banner stays visible.
     */
    @Override
    protected void onViewClick(View v) {
        if (v == llAtmeArea) {
            boolean isFounded = false;
            int position = 0;
            if (!CollectionUtils.isEmpty(messages)) {
                for (int i = messages.size() - 1; i > 0; i--) {
                    if (!isFounded) {
                        if (atMsgId.equals(messages.get(i).getMessage().getMsgId())) {
                            isFounded = true;
                            position = i;
                        }
                    }
                }

                mRecyclerView.scrollToPosition(position);
                llAtmeArea.setVisibility(View.GONE);
            }
        } else if (v == llAtmeDelete) {
            llAtmeArea.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {

        // A cached @ id shows the banner, and the presenter is told through dismissGroup.
        if (conversationType == TIMConversationType.Group) {
            atMsgId = StringCache.getInstance().get(identify);
            if (!StringUtils.isEmpty(atMsgId)) {
                llAtmeArea.setVisibility(View.VISIBLE);
                getPresenter().dismissGroup(identify);
            }

        }

        // Only builds the overlay-permission dialog. checkDrawOverlaysPermission shows it later.
        showFloatPermissionDialog();
        // 初始化聊天面板
        input.setChatView(this);
        // ChatInput gets the same atUsers list that insertAtUsers appends to and clearMessages
        // reads.
        input.initBuilder(atUsers);
        // In a group only the owner sees the IPC button. C2C always shows it. Other conversation
        // types keep the widget's default.
        if (conversationType == TIMConversationType.Group) {
            boolean isOwner = getPresenter().isGroupOwner(identify, SessionHelper.getCurrentUser().getUserName());
            input.setIpcVisible(isOwner ? View.VISIBLE : View.GONE);
        } else if (conversationType == TIMConversationType.C2C) {
            input.setIpcVisible(View.VISIBLE);
        }

        input.setClickActionCallBack(new ChatInput.ClickActionCallBack() {
            @Override
            public void doIpc() {
                // IPC setup opens only while the stored IPC_VIDEO_SETTING_DATA preference is
                // empty. Otherwise the user gets an error toast.
                String ipcSetting = (String) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(BaseApplication.getAppContext(), "IPC_VIDEO_SETTING_DATA", "");
                if (StringUtils.isEmpty(ipcSetting)) {
                    showIpcSetting();
                } else {
                    ToastUtils.showToast(BaseApplication.getAppContext(), BaseApplication.getAppContext().getString(R.string.open_ipc_video_error));
                }
            }

            @Override
            public void doAtPeople() {

                if (conversationType == TIMConversationType.Group) {
                    selectedAtUsers.clear();
                    pickingAtUsers = true;
                    KickGroupMemberActivity.launchWithSelection(
                            ChatActivity.this,
                            BaseApplication.getAppContext().getResources().getString(R.string.title_choose_group_members),
                            groupMembers,
                            selectedAtUsers,
                            -1);
                }

            }

            @Override
            public void doRecordVideo() {
                requestPermissions(ChatActivity.this);
            }
        });

        // 初始化消息列表
        adapter = new MessageAdapter(this);
        // A blank footer 10 dp tall leaves a gap below the last message.
        TextView textView = new TextView(this);
        textView.setHeight(DensityUtils.dip2px(BaseApplication.getAppContext(), 10.0f));
        adapter.setFooterView(textView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        // 触摸消息列表时收起输入面板
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Collapses the input panel on touch down. Returning false lets the list still
                // scroll and take long presses.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    input.setInputMode(ChatInput.InputMode.NONE);
                }
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                // When scrolling stops with the first item visible, an older page is loaded,
                // anchored on the oldest message shown. The anchor is null when the list is empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstPosition == 0) {
                    getPresenter().loadMessages(messages.size() > 0 ? messages.get(0).getMessage() : null);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter.setOnItemLongClickListener(new BaseSectionAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // The long-click callback comes before Android builds the context menu, so the
                // menu sees this position.
                selectedIndex = position;
            }
        });
        registerForContextMenu(mRecyclerView);

        // C2C shows the chat name and a profile button, which is made invisible for customer
        // service. INVISIBLE keeps its space in the layout. A group's title is capped at 15
        // characters, and its text is filled in later by setLoading.
        switch (conversationType) {
            case C2C:
                chatTitle.setTitleText(chatName);

                chatTitle.setMoreImg(R.drawable.im_person);
                chatTitle.setMoreAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProfileSettingActivity.start(ChatActivity.this, identify);
                    }
                });
                if (isCustomService) {
                    chatTitle.setMoreVisibility(View.INVISIBLE);
                }

                break;
            case Group:
                InputFilter filter = new InputFilter.LengthFilter(15);
                InputFilter[] filters = new InputFilter[]{filter};
                chatTitle.setTitleMaxLength(filters);

                chatTitle.setMoreImg(R.drawable.im_group);
                chatTitle.setMoreAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProfileSettingActivity.start((Context) ChatActivity.this, identify);
                    }
                });
                break;
        }

        // Starts the presenter only after the list and input are ready, since its callbacks write
        // to them.
        getPresenter().startChat();
        setClickListeners(new View[]{llAtmeArea, llAtmeDelete});
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A non-empty input is saved as a text draft. An empty one saves null, which clears any
        // earlier draft.
        if (input.getText().length() > 0) {
            TextMessage message = new TextMessage(input.getText());
            getPresenter().saveDraft(message.getMessage());
        } else {
            getPresenter().saveDraft(null);
        }
        getPresenter().markAsRead();

        AudioPlayer.getInstance().stop();

    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before super.onDestroy. For a group, the cached @ id is removed
        // so the banner does not come back the next time the chat opens.
        getPresenter().stopChat();
        if (conversationType == TIMConversationType.Group) {
            StringCache.getInstance().remove(identify);
        }
        super.onDestroy();
    }

    /**
     * Puts the chat name back in place of the typing indicator. It checks chatTitle because it can
     * run after the views are unbound.
     */
    private Runnable clearTypingRunnable = new Runnable() {
        @Override
        public void run() {
            if (chatTitle != null && !StringUtils.isEmpty(chatName)) {
                chatTitle.setTitleText(chatName);
            }
        }
    };

    /**
     * A null message only redraws the list. A typing signal shows the typing text for 3000 ms, and
     * removing the pending runnable first means each new signal restarts the 3 s count. An IPC
     * message is added only if filterIpcInvite lets it through. Any other message must pass both
     * tip filters. It then gets its time-header decision from the previous last message and is
     * appended. If it has a sender, the list is scrolled to the end once that sender's name and
     * avatar have loaded.
     */
    @Override
    public void onMessageSent(TIMMessage message) {
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            final Message chatMessage = MessageFactory.getMessage(message);
            if (chatMessage != null) {
                if (chatMessage instanceof CustomTypingMsg) {
                    chatTitle.setTitleText(getString(R.string.chat_typing));
                    handler.removeCallbacks(clearTypingRunnable);
                    handler.postDelayed(clearTypingRunnable, 3000);

                } else if (chatMessage instanceof CustomIpcMsg) {
                    boolean isShow = false;
                    isShow = ConversationPresenter.filterIpcInvite(chatMessage, isShow);
                    if (isShow) {
                        messages.add(chatMessage);
                        adapter.setDataWithKey(messages, "showMessage-1");
                        mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                } else {
                    if (!ConversationPresenter.filterGroupFaceUrlTip(chatMessage)) {
                        return;
                    }
                    if (!ConversationPresenter.filterBlockedGroupTip(chatMessage)) {
                        return;
                    }
                    if (messages.size() == 0) {
                        chatMessage.setHasTime(null);
                    } else {
                        chatMessage.setHasTime(messages.get(messages.size() - 1).getMessage());
                    }
                    String id = chatMessage.getSender();
                    messages.add(chatMessage);
                    adapter.setDataWithKey(messages, "showMessage-2");
                    if (!StringUtils.isEmpty(id)) {
                        // senderIds is reused scratch space, so it is reset to just this sender
                        // before the lookup.
                        senderIds.clear();
                        senderIds.add(id);
                        UserCacheManager.getInstance().loadUserInfos(senderIds, new UserCacheManager.UserInfoCallback() {
                            @Override
                            public void getUserInfosSuccess(List<User> userInfoList) {
                                chatMessage.initMsgNameAndAvatar(userInfoList);
                                adapter.notifyDataSetChanged();
                                mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        });
                    } else {
                        adapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }
            }
        }

    }

    /**
     * Sender ids collected for one name-and-avatar lookup. It is shared by showChatMessages and
     * onMessageSent, and each clears it before use.
     */
    private List<String> senderIds = new ArrayList<>();

    /**
     * A page arrives newest first. Each kept message is put at index 0, so the page ends up oldest
     * first in front of the messages already shown. Its time header is compared with the next
     * entry in msgs, which is older. The last entry has nothing to compare with. position counts
     * the messages kept; for example, 3 messages with 1 typing signal give 2. Scrolling to that
     * index keeps the user at the point they were reading.
     */
    @Override
    public void showChatMessages(List<TIMMessage> msgs) {
        senderIds.clear();
        int position = 0;
        for (int i = 0; i < msgs.size(); i++) {
            Message message = MessageFactory.getMessage(msgs.get(i));
            // Skipped: messages MessageFactory cannot map, messages marked deleted, typing
            // signals, hidden IPC invites and tips the two filters reject.
            if (message == null || msgs.get(i).status() == TIMMessageStatus.HasDeleted) {
                continue;
            }

            if (message instanceof CustomTypingMsg) {
                continue;
            }
            if (message instanceof CustomIpcMsg) {
                boolean isShow = false;
                isShow = ConversationPresenter.filterIpcInvite(message, isShow);
                if (!isShow) {
                    continue;
                }
            }
            if (!ConversationPresenter.filterGroupFaceUrlTip(message)) {
                continue;
            }
            if (!ConversationPresenter.filterBlockedGroupTip(message)) {
                continue;
            }
            position++;
            if (i != (msgs.size() - 1)) {
                message.setHasTime(msgs.get(i + 1));
                messages.add(0, message);
            } else {
                message.setHasTime(null);
                messages.add(0, message);
            }

            if (message.isNeedInitMsgNameAndAvatar()) {
                String id = message.getSender();
                if (!StringUtils.isEmpty(id)) {
                    senderIds.add(id);
                }
            }
        }
        // If no kept message needs a sender lookup, the list is shown at once without waiting for
        // user data.
        if (CollectionUtils.isEmpty(senderIds)) {
            adapter.setDataWithKey(messages, "ListUtils.isEmpty");
            mRecyclerView.scrollToPosition(position);
            return;
        }

        final int finalPosition = position;
        UserCacheManager.getInstance().loadUserInfos(senderIds, new UserCacheManager.UserInfoCallback() {
            @Override
            public void getUserInfosSuccess(List<User> userInfoList) {
                // The lookup is asynchronous, so a screen that is already finishing does nothing.
                if (ChatActivity.this.isFinishing()) {
                    return;
                }
                if (!CollectionUtils.isEmpty(userInfoList)) {
                    // The loaded user info is applied to every message in the list, not only this
                    // page.
                    for (Message message: messages) {
                        message.initMsgNameAndAvatar(userInfoList);
                    }
                }
                adapter.setDataWithKey(messages, "UserProfileUtils.getInstance()");
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(finalPosition);
                }
            }
        });
    }

    /**
     * Only empties the message list and does not notify the adapter.
     */
    @Override
    public void scrollToBottom() {
        messages.clear();
    }

    @Override
    public void onMessageRevoked(TIMMessage message) {
        // A revoked message goes through the same path as a new incoming one.
        onMessageSent(message);
    }

    /**
     * Reports a failed send. Every list entry with the same unique id is marked. Error code 80001
     * also sets the bad-content description. Each match shows a toast with the code in 【】 brackets
     * and redraws the list.
     */
    @Override
    public void onMessageReceived(int errorCode, String desc, TIMMessage message) {
        long uniqueId = message.getMsgUniqueId();
        for (Message msg : messages) {
            if (msg.getMessage().getMsgUniqueId() == uniqueId) {
                if (errorCode == 80001) {
                    msg.setDesc(getString(R.string.chat_content_bad));
                }
                ToastUtils.showToast(BaseApplication.getAppContext(), "【" + errorCode + "】" + getString(R.string.send_failed));
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Opens the image picker through GalleryHelper. A result that comes within 1000 ms of the last
     * accepted one is dropped. Each chosen image is posted with the same 100 ms delay, so the
     * sends run one after another in the order chosen.
     */
    @Override
    public void onMessageRead() {
        GalleryHelper.pickImagesFull(9, true, 5.0f, new GalleryConfig.GalleryCallback() {
            @Override
            public void onHandlerSuccess(int requestCode, final boolean isOri, List<MediaItem> resultList) {

                if (SystemClock.elapsedRealtime() - lastClickTime < minClickIntervalMs)
                    return;
                lastClickTime = SystemClock.elapsedRealtime();

                for (final MediaItem item : resultList) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendImage(item.getPath(), isOri);
                        }
                    }, 100);
                }
            }

            @Override
            public void onHandlerFailure(int requestCode, String errorMsg) {

            }
        });
    }

    /**
     * The file must exist and be non-empty. Files larger than 10485760 bytes (10 × 1024 × 1024)
     * are refused with a toast, so exactly 10 MiB is still sent.
     */
    public void sendImage(String imagePath, boolean isOri) {
        File imgFile = new File(imagePath);
        if (!imgFile.exists() || imgFile.length() <= 0) {
            ToastUtils.showToast(ChatActivity.this, getString(R.string.chat_file_not_exist));
        } else {
            if (imgFile.length() > 10485760L) {
                ToastUtils.showToast(ChatActivity.this, getString(R.string.chat_file_too_large));
            } else {
                Message message = new ImageMessage(imagePath, isOri);
                getPresenter().sendMessage(message.getMessage());
            }
        }

    }

    @Override
    public void onMessageSending() {
        // Opens the system camera for a still photo.
        launchCamera();
    }

    /**
     * elapsedRealtime of the last accepted gallery result, checked against minClickIntervalMs.
     */
    private float lastClickTime = 0;
    private final float minClickIntervalMs = 1000;
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Set to the number of permissions (3) before each request and lowered by one for each grant.
     * The recorder opens only when it reaches 0. For example, camera and storage granted leave 1,
     * and a denied audio permission keeps it at 1, so nothing opens.
     */
    private int pendingPermissionCount = 0;
    private boolean permissionsGranted = false;


    /**
     * Confirm dismisses the dialog and opens this app's overlay-permission settings.
     */
    private void showFloatPermissionDialog() {
        floatPermissionDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.prompt))
                .setContentText(getString(R.string.open_app_float_permission, getResources().getString(R.string.app_name)))
                .setConfirmText(getString(R.string.confirm))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        floatPermissionDialog.dismiss();
                        ezy.assist.compat.SettingsCompat.manageDrawOverlays(ChatActivity.this);
                    }
                });
    }

    private void launchCamera() {
        try {
            // The file name is the user id followed by a yyyyMMddHHmmss timestamp and .jpg.
            // imagePath joins the directory string and the name directly, so it matches imageFile
            // only if that directory string ends with a separator.
            String datetime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
            String fileName = MySelfInfo.getInstance().getId() + datetime + ".jpg";
            imageFile = new File(AppConstants.StoragePaths.deviceId, fileName);
            imagePath = AppConstants.StoragePaths.deviceId + fileName;

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The output Uri comes from a FileProvider so the camera app can write to the file.
            // The result returns under request code 33.
            Uri uri = FileProviderUtils.getUriForFile(this, imageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Any exception is swallowed, so a failed launch just does nothing.
            startActivityForResult(intent, 33);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void clearMessages() {
        // Plain text is sent unless this is a group with pending @ users. In that case the text,
        // trimmed, is sent with an @-people entity naming the group, the sender and each mentioned
        // user.
        boolean needAt = conversationType == TIMConversationType.Group && !CollectionUtils.isEmpty(atUsers);
        if (!needAt) {
            Message message = new TextMessage(input.getText());
            getPresenter().sendMessage(message.getMessage());
            input.setText("");
        } else {
            AtPeopleCustomMsgEntity customMsgEntity = new AtPeopleCustomMsgEntity();
            customMsgEntity.group.id = identify;
            User user = SessionHelper.getCurrentUser();
            customMsgEntity.sender.userID = ("" + user.getId());
            customMsgEntity.sender.userAccount = user.getUserName();
            customMsgEntity.sender.showName = user.getShowName();
            for (UserModel at : atUsers) {
                // atUserIds drops a repeat of the same user id within this send and is cleared
                // afterwards.
                if (atUserIds.contains(at.getUser_id())) {
                    continue;
                }
                atUserIds.add(at.getUser_id());
                // The cast relies on atUsers holding UserModel4At entries, which is what
                // insertAtUsers adds.
                UserModel4At userModel4At = (UserModel4At) at;
                AtPeopleCustomMsgEntity.PeopleBean peopleBean = new AtPeopleCustomMsgEntity.PeopleBean();
                peopleBean.userID = userModel4At.getUser_id();
                peopleBean.userAccount = userModel4At.userAcount;
                peopleBean.showName = userModel4At.userShowname;
                customMsgEntity.atPeople.add(peopleBean);
            }
            atUserIds.clear();
            Message message = new TextMessage(input.getText().toString().trim(), customMsgEntity);
            getPresenter().sendMessage(message.getMessage());
            input.setText("");
        }
    }

    /**
     * Opens a picker for a file of any MIME type. The chosen file is sent by sendFile under
     * REQUEST_PICK_FILE.
     */
    @Override
    public void showTyping() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    @Override
    public void onTimeUpdate(String voiceAddress, long duration) {
        // Sends a recorded voice file with its duration.
        Message message = new VoiceMessage(duration, voiceAddress);
        getPresenter().sendMessage(message.getMessage());
    }


    @Override
    public void showText(String videopath) {
        VideoMessage videoMessage = new VideoMessage(videopath);
        // Sends the recorded video through sendMessageOptions with the flag set to true.
        getPresenter().sendMessageOptions(videoMessage.getMessage(), true);
    }

    @Override
    public void refreshList() {
        // In C2C chats only, sends a typing signal as an online message. The other side's
        // onMessageSent shows it as typing text.
        if (conversationType == TIMConversationType.C2C) {
            Message message = new CustomTypingMsg();
            getPresenter().sendOnlineMessage(message.getMessage());
        }
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        // The draft's text is appended to whatever the input already holds rather than replacing
        // it.
        CharSequence content = TextMessage.getString(draft.getElems(), this);
        input.getText().append(content);
    }

    /**
     * 加载群成员
     *
     * @param isForce 是否强制
     */
    @Override
    public void setLoading(boolean isForce) {
        // Does nothing outside groups or before the title view is bound. With isForce set, the
        // member list is fetched again instead of read from cache.
        if (chatTitle != null && conversationType == TIMConversationType.Group) {
            GroupInfo.getInstance().getGroupMembers(identify, isForce, new GroupInfo.GetGroupMembersCallBack() {

                @Override
                public void getMembersResult(List<User> users) {
                    int memberCount = 0;
                    if (!CollectionUtils.isEmpty(users)) {
                        memberCount = users.size();
                    }
                    String name = GroupInfo.getInstance().getGroupName(identify);

                    if (chatTitle != null) {
                        // The member count goes in full-width parentheses and is left out when 0.
                        // For example, 12 members of "Team" give "Team（12）".
                        chatTitle.setTitleText(name + (memberCount == 0 ? "" : "（"+ memberCount +"）"));
                    }

                    if (ipcSettingView != null) {
                        ipcSettingView.setDefaultTitle(name);
                    }

                    // groupMembers is replaced only by a non-empty result, so an empty answer
                    // keeps the earlier list.
                    if (!CollectionUtils.isEmpty(users)) {
                        groupMembers.clear();
                        groupMembers.addAll(users);
                    }
                }
            });
        }
    }

    private final int MENU_COPY = 1;
    private final int MENU_DELETE = 2;
    private final int MENU_RESEND = 3;
    private final int MENU_SAVE = 4;

    /**
     * Adapter position of the last long press. Both context-menu methods read messages at this
     * index.
     */
    private int selectedIndex = 0;

    /**
     * 上下文菜单，分别是复制 删除，重发 存储四个功能
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        Message message = messages.get(selectedIndex);
        if (message instanceof TextMessage) {
            menu.add(0, MENU_COPY, 0, getString(R.string.copy));
        }
        menu.add(0, MENU_DELETE, 0, getString(R.string.chat_del));
        if (message.isSendFail()) {
            menu.add(0, MENU_RESEND, 0, getString(R.string.chat_resend));
        }

        if (message instanceof ImageMessage || message instanceof FileMessage) {
            menu.add(0, MENU_SAVE, 0, getString(R.string.chat_save));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Message msg = messages.get(selectedIndex);
        switch (item.getItemId()) {
            case MENU_COPY:
                msg.copy();
                break;
            case MENU_DELETE:
                // msg.remove() deletes the message from the conversation, and the list entry at
                // the same index is then removed to match.
                msg.remove();
                messages.remove(selectedIndex);
                adapter.setDataWithKey(messages, "onContextItemSelected- ACTION_DEL");
                break;
            case MENU_RESEND:
                // The failed copy is taken off the list before the new send. onMessageSent then
                // appends the new result at the end.
                messages.remove(msg);
                adapter.setDataWithKey(messages, "onContextItemSelected- ACTION_RESEND");
                getPresenter().sendMessage(msg.getMessage());
                break;
            case MENU_SAVE:
                msg.save();
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 33:
                    // The captured photo goes to a preview with request code 100, which is
                    // REQUEST_CROP. Its PicBo list comes back in the next case and is sent as
                    // originals.
                    IntentLauncher.showImage(this, null, imagePath, true, true, 100);

                    break;
                case REQUEST_CROP:
                    if (data == null)
                        return;

                    final List<PicBo> picBos = (List<PicBo>) data.getExtras().getSerializable("IMAGE_DETAIL_VIEWS");

                    if (picBos != null && picBos.size() > 0) {
                        for (final PicBo picBo : picBos) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sendImage(picBo.getPath(), true);
                                }
                            }, 100);
                        }
                    }
                    break;
                case REQUEST_PICK_FILE:

                    // The content Uri is turned into a file path. sendFile ignores a null path.
                    String path = FileDirectory.getPath(this, data.getData());
                    sendFile(path);
                    break;
                case REQUEST_PREVIEW_IMAGES:
                    // The preview returns the path and whether to send the original, and the same
                    // existence and 10 MiB checks as sendImage apply.
                    boolean isOri = data.getBooleanExtra("isOri", false);

                    String imagePath = data.getStringExtra("path");
                    File imgFile = new File(imagePath);
                    if (!imgFile.exists() || imgFile.length() <= 0) {
                        ToastUtils.showToast(ChatActivity.this, getString(R.string.chat_file_not_exist));
                    } else {
                        if (imgFile.length() > 10485760L) {
                            ToastUtils.showToast(ChatActivity.this, getString(R.string.chat_file_too_large));
                        } else {
                            Message message = new ImageMessage(imagePath, isOri);
                            getPresenter().sendMessage(message.getMessage());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * A null path is ignored. A missing file or one over 10485760 bytes gives a toast. Otherwise
     * it is sent as a file message.
     */
    private void sendFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            if (file.length() > 10485760L) {
                Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
            } else {
                Message message = new FileMessage(path);
                getPresenter().sendMessage(message.getMessage());
            }
        } else {
            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupNameChangedEvent event) {
        if (event != null) {
            // Only events whose text equals this group's id reload members, using the event's
            // refresh flag as the force setting. This updates the title name and count.
            if (event.text.equals(identify)) {
                setLoading(event.refresh);
            }
        }
    }

    /**
     * Filled by setLoading and handed to the @ member picker.
     */
    private List<User> groupMembers = new ArrayList<User>();

    private List<User> selectedAtUsers = new ArrayList<User>();
    private boolean pickingAtUsers;

    /**
     * Mentions inserted into the input, shared with ChatInput and read by clearMessages.
     */
    private List<UserModel> atUsers = new ArrayList<>();

    private HashSet<String> atUserIds = new HashSet<>();


    /**
     * The first call builds the view. C2C uses the first cached user for identify, and a group
     * uses its id and group name. Later calls only restore it. Each call then refreshes its
     * members and shows the container. The childCount check adds the view's root only once.
     */
    private void showIpcSetting() {
        if (ipcSettingView == null) {
            if (conversationType == TIMConversationType.C2C) {
                List<String> ids = new ArrayList<>();
                ids.add(identify);
                List<User> users = UserCacheManager.getInstance().getUsersFromCache(ids);
                User user = users.get(0);
                ipcSettingView = new IpcSettingView(this, user, "");
            } else {
                String groupName = GroupInfo.getInstance().getGroupName(identify);
                ipcSettingView = new IpcSettingView(this, identify, groupName);
            }

            ipcSettingView.setCallBack(new IpcSettingView.IpcCallBack() {
                @Override
                public void cancel() {
                    llIpcSetting.setVisibility(View.GONE);
                }

                @Override
                public void confirm(IpcCustomMsgEntity ipcEntity) {
                    // Confirm hides the panel, sends the IPC invite and starts background playback
                    // of its video URL. The identity passed is the C2C one or the group one, to
                    // match this conversation.
                    llIpcSetting.setVisibility(View.GONE);
                    CustomIpcMsg customIpcMsg = new CustomIpcMsg(ipcEntity);
                    IpcEntity ipcEntity1 = IpcEntity.stringToBean(ipcEntity.actionParam);
                    getPresenter().sendMessage(customIpcMsg.getMessage());
                    BackgroundPlayService.start(ipcEntity1.videoUrl, conversationType == TIMConversationType.C2C ? ipcEntity1.c2cIdentity : ipcEntity1.groupIdentity);
                }

                @Override
                public boolean checkDrawOverlaysPermission() {
                    // Returns true when overlays are allowed. Otherwise it shows the
                    // overlay-permission dialog, building it first if needed, and returns false.
                    if (ezy.assist.compat.SettingsCompat.canDrawOverlays(ChatActivity.this)) {
                        return true;
                    }
                    if (floatPermissionDialog != null) {
                        floatPermissionDialog.show();
                    } else {
                        showFloatPermissionDialog();
                        floatPermissionDialog.show();
                    }
                    return false;
                }
            });
        } else {
            ipcSettingView.restore();
        }

        ipcSettingView.getGroupMembers();
        llIpcSetting.setVisibility(View.VISIBLE);
        if (llIpcSetting.getChildCount() == 0) {
            llIpcSetting.addView(ipcSettingView.getRoot(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserListHolder event) {
        // the camera settings' and the group settings' member pickers post it too
        if (pickingAtUsers && !CollectionUtils.isEmpty(event.users)) {
            selectedAtUsers.clear();
            selectedAtUsers.addAll(event.users);
            insertAtUsers(selectedAtUsers);
        }

    }


    private void insertAtUsers(List<User> users) {
        StringBuilder builder = new StringBuilder(input.editText.getRealText());
        builder.deleteCharAt(builder.length() - 1);
        for (User user : users) {
            String at = "@" + user.getShowName();
            UserModel4At userModel4At = new UserModel4At();
            userModel4At.setUser_id(user.getId() + "");
            userModel4At.setUser_name(at);
            userModel4At.userShowname = user.getShowName();
            userModel4At.userAcount = user.getUserName();
            atUsers.add(userModel4At);
            builder.append(" " + at + " ");
        }
        input.editText.resolveInsertText(this, builder.toString(), atUsers, null);
    }

    public void requestPermissions(Activity activity) {
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
        pendingPermissionCount = permissions.length;

        // requestEach emits one result per permission, so accept runs three times per request.
        rxPermissions
                .requestEach(permissions)
                .subscribe(new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                    @Override
                    public void accept(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                        if (permission.granted) {
                            // permission granted
                            pendingPermissionCount--;
                            if (pendingPermissionCount == 0) {
                                permissionsGranted = true;
                                if (permissionsGranted) {
                                    // Opens the recorder with audio recording off and editing
                                    // disabled.
                                    CameraLauncher.create(ChatActivity.this)
                                            .setRecordAudio(false)
                                            .disableEdit()
                                            .setCallback(new ResultCallback<RecordEvent>() {
                                                @Override
                                                protected void onResult(RecordEvent result) throws Exception {
                                                    try {
                                                        // Only a video result is sent, as a video
                                                        // message from its path.
                                                        if (result.getType() == RecordEvent.TYPE_VIDEO) {
                                                            Logger.d((Object) ("videopath = " + result.getPath()));
                                                            showText(result.getPath());
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            })
                                            .launch();
                                }
                            }
                            Logger.d((Object) (permission.name + " is granted."));
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Logger.d((Object) (permission.name + " is denied. More info should be provided."));
                        } else {
                            // Denied permission with ask never again
                            Logger.d((Object) (permission.name + " is denied."));
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SpareHolder event) {
        // Any SpareHolder event hides the IPC button for the rest of this screen's life.
        if (input != null) {
            input.setIpcVisible(View.GONE);
        }
    }
}
