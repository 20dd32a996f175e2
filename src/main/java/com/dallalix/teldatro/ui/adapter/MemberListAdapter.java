/*
 * ListView adapter for a live room's member list, with per-row kick and alert buttons. Showing
 * each button can be switched off through flags, and the kick button is always hidden for the room
 * host. An alert press calls the training API, then disables that row's button for a three-step
 * countdown. The row's position is kept in a map so that rebinding keeps the button disabled until
 * the countdown ends. Kick and alert events are also passed to an optional MemberActionListener.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.tencentlive.model.MemberInfo;
import com.dallalix.teldatro.tencentlive.presenters.TrainingApiClient;
import com.dallalix.teldatro.tencentlive.presenters.callbacks.LiveRoomView;
import com.dallalix.teldatro.util.CountDownButton;
import com.dallalix.teldatro.util.ViewCache;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.HashMap;

public class MemberListAdapter extends ListDataAdapter<MemberInfo> {

    private boolean showKickButton = true, showAlarmButton = true;
    private LiveRoomView presenter;
    /**
     * Keyed by list position, not by member, so the disabled state follows the position if the
     * list is reordered during a countdown.
     */
    private HashMap<Integer, Boolean> alarmedPositions = new HashMap<>();
    private MemberActionListener listener;

    public MemberListAdapter(Activity activity, LiveRoomView presenter) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MemberInfo member = getList().get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_dialog_all_memberlist, parent, false);
        }
        CircularImageView avatarImage = ViewCache.findViewCached(convertView, R.id.item_dialog_all_memberlist_avatar);
        TextView name = ViewCache.findViewCached(convertView, R.id.item_dialog_all_memberlist_name);
        Button kickOut = ViewCache.findViewCached(convertView, R.id.item_dialog_all_memberlist_out);
        final Button alarm = ViewCache.findViewCached(convertView, R.id.item_dialog_all_memberlist_alarm);
        if (showAlarmButton) {
            alarm.setVisibility(View.VISIBLE);
        } else {
            alarm.setVisibility(View.GONE);
        }
        // The host row never shows a kick button, even when kicking is enabled.
        if (!showKickButton || member.getUserId().equals(CurLiveInfo.getHostID())) {
            kickOut.setVisibility(View.GONE);

        } else {
            kickOut.setVisibility(View.VISIBLE);
        }
        // Keeps the alert button disabled on rebind while this position's countdown is still
        // running.
        if (alarmedPositions.containsKey(position)) {
            alarm.setEnabled(false);
        } else {
            alarm.setEnabled(true);
        }
        kickOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onKickMember(position, member.getUserId(), member.getId());
                }
            }
        });

        alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent with no result callback, so its outcome is not shown in this
                // row.
                TrainingApiClient.getInstance().addTrainingUser(member.getId(), (LiveRoomView) null);
                alarmedPositions.put(position, true);
                final int alarmTimeOutCount = 3;
                // Runs on the alert button itself, with count 3 and step 1.
                CountDownButton b = new CountDownButton(alarm, "", alarmTimeOutCount, 1);
                b.setOnFinishListener(new CountDownButton.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        // Removing the position and refreshing the list re-enables the button
                        // through the check above.
                        alarmedPositions.remove(position);
                        notifyDataSetChanged();
                    }
                });
                b.start();
                if (listener != null) {
                    listener.onAlarmSent();
                }
            }
        });

        try {
        	// Glide.with throws IllegalArgumentException when the activity is already destroyed;
        	// catching it lets the row bind the name anyway.
        	Glide.with(mActivity).load(member.getAvatar()).into(avatarImage);
        } catch (IllegalArgumentException e) {
        	e.printStackTrace();
        }
        name.setText(member.getUserName());
        return convertView;
    }

    public boolean isShowKickButton() {
        return showKickButton;
    }

    public void setShowKickButton(boolean showKickButton) {
        this.showKickButton = showKickButton;
    }

    public boolean isShowAlarmButton() {
        return showAlarmButton;
    }

    public void setShowAlarmButton(boolean showAlarmButton) {
        this.showAlarmButton = showAlarmButton;
    }

    public MemberActionListener getListener() {
        return listener;
    }

    public void setListener(MemberActionListener listener) {
        this.listener = listener;
    }

    public interface MemberActionListener {
        void onKickMember(int position, String memberId, String name);

        void onAlarmSent();
    }
}
