/*
 * Callback contract that a live-room screen implements so other code can drive it: toasts, dialogs
 * and errors, member list changes, chat messages, titles, user names and cards, permission
 * requests, live info and state, video-chat invites, and lifecycle steps such as pause, resume,
 * reset, release and close. Every method but one is a void notification; checkCondition alone
 * returns a value, a boolean judged from a training name and a teacher name.
 */
package com.dallalix.teldatro.tencentlive.presenters.callbacks;

import com.dallalix.teldatro.tencentlive.model.LiveInfoJson;

import java.util.List;

public interface LiveRoomView {

    void showToast(String msg);

    void showDialog(String title, String content);

    void showError(String string);

    void showMemberList(boolean isChange, List<String> memberNameList);

    void onMembersChanged(int size, boolean isChange);

    void showHintDialog(String title, String content);

    void showMessage(String userId, int type, String content);

    void showHint(String data);

    void onClear();

    void showTitle(String name);

    void initLive();

    boolean checkCondition(String trainingName, String teacherName);

    void showLiveInfo(int totalCount, boolean isOpen, LiveInfoJson liveInfoJson);

    void showPermissions(int requestCode, String[] permissions);

    void showUserName(String id, String name);

    void updateUser(String id, String name);

    void setLiveState(boolean isOpen);

    void showAvatar(String avtar);

    void showUserCard(String id, String name);

    void showStatusText(String text);

    void showNotice(String trainingNoticeUrl, String trainingName);

    void onStopLive();

    void onClose();

    void onRefreshView();

    void onPause();

    void onResume();

    void onReset();

    void onShowLoading();

    void onHideLoading();

    void onRelease();

    void inviteVideoChat(String userId, String userName);

    void closeVideoChat(String userId);

    void unbindMemberView(String userId);

    void onAudienceAdded();
}
