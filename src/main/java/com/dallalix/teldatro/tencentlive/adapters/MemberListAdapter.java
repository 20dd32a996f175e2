/*
 * Lists the members of a live room, each row showing an avatar, a name and a button that toggles a
 * video chat with that member. A tap on a member who is not chatting asks the LiveRoomView
 * presenter to invite them and marks the member as waiting; a tap on a chatting member closes the
 * chat, unbinds their view, clears both flags and redraws the list. The button image follows the
 * member's state, and taps while waiting or too soon after the previous accepted tap are ignored.
 */
package com.dallalix.teldatro.tencentlive.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.tencentlive.model.MemberInfo;
import com.dallalix.teldatro.tencentlive.presenters.callbacks.LiveRoomView;
import com.dallalix.teldatro.tencentlive.views.customviews.VideoChatView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.teldatro.framework.utils.Logger;

public class MemberListAdapter extends ArrayAdapter<MemberInfo> {
    private final static String TAG = "h";
    private Context context;
    private LiveRoomView presenter;
    private VideoChatView videoView;
    /**
     * Static, so the 200 ms guard against rapid taps is shared by every instance of this adapter
     * rather than kept per list.
     */
    private static long lastClickTime = 0;

    public MemberListAdapter (Context context, int resource, LiveRoomView presenter, VideoChatView videoView) {
        super (context, resource);
        this.context = context;
        this.presenter = presenter;
        this.videoView = videoView;
    }

    @Override
    public View getView (final int position, View cov, ViewGroup parent) {
        MemberHolder holder;
        if (cov == null){
            cov = LayoutInflater.from (getContext ()).inflate (R.layout.members_item_layout ,null);
            holder = new MemberHolder ();
            holder.avatarView = (CircularImageView) cov.findViewById (R.id.item_avatar);
            holder.nameView = (TextView) cov.findViewById (R.id.item_name);
            holder.videoChatView = (TextView) cov.findViewById (R.id.video_chat_ctl);
            cov.setTag (holder);
        }else{
            holder = (MemberHolder) cov.getTag ();
        }

        final MemberInfo member = getItem (position);
        final String userId = member.getUserId ();
        // An empty or null avatar URL falls back to the bundled default face.
        if(!TextUtils.isEmpty(member.getAvatar ()) ){
            com.bumptech.glide.Glide.with(context).load(member.getAvatar ()).into(holder.avatarView);
        }else{
            com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.drawable.my_face)).into(holder.avatarView);
        }
        holder.nameView.setText (member.getUserName ());
        if(member.isOnVideoChat()){
            holder.videoChatView.setBackgroundResource (R.drawable.btn_video_disconnect);
        }else{
            holder.videoChatView.setBackgroundResource (R.drawable.btn_video_connection);
        }
        // Checked after the chat state so the waiting image wins when both flags are set.
        if(member.isOnVideoWait()){
            holder.videoChatView.setBackgroundResource (R.drawable.btn_video_connectioning);
        }

        holder.videoChatView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                // A pending invitation blocks further taps on this row until something clears the
                // waiting flag.
                if(member.isOnVideoWait()){
                    return;
                }
                //处理快速点击事件场景
                if( System.currentTimeMillis() - lastClickTime <= 200 ){
                    return;
                }
                // Updated only for accepted taps; e.g. after an accepted tap at 1000 ms, a tap at
                // 1150 ms is dropped since 150 <= 200, while one at 1250 ms passes.
                lastClickTime = System.currentTimeMillis();

                Logger.debug(TAG ,"select item:  " + userId);
                if(!member.isOnVideoChat()){
                    //申请视频连线ing……
                    presenter.inviteVideoChat(userId, member.getUserName ());
                    // The flag and image are set here at once so the row shows the pending state
                    // before any reply arrives.
                    member.setOnVideoWait(true);
                    v.setBackgroundResource (R.drawable.btn_video_connectioning);
                }else{
                    //结束通话
                    //视图解绑
                    presenter.closeVideoChat (userId);
                    presenter.unbindMemberView (userId);
                    member.setIsOnVideoChat(false);
                    member.setOnVideoWait(false);
                    v.setBackgroundResource (R.drawable.btn_video_connection);
                    // Only this branch redraws the whole list; the invite branch changes only the
                    // tapped button's image.
                    MemberListAdapter.this.notifyDataSetChanged ();
                }
            }
        });

        return cov;
    }

    public final class MemberHolder {
        public CircularImageView avatarView;
        public TextView nameView;
        public TextView videoChatView;
    }
}
