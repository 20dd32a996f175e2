/*
 * Renders a conversation as a sectioned RecyclerView list by mapping each Message subclass to a
 * view type and a matching holder. getItemType classifies messages with instanceof.
 * createItemViewHolder builds an IMItemBaseView for image, voice, text and video messages and an
 * IMItemSystemTipView for group tips and custom IPC messages. bindItemViewHolder repeats the
 * classification to hand each message to its holder. Null or unrecognised messages get the blank
 * layout and are left unbound, and nothing is bound into header or footer views.
 */
package com.dallalix.teldatro.ui.adapter;

import com.dallalix.teldatro.ui.adapter.ContactAdapter.BlankViewHolder;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.conversation.CustomIpcMsg;
import com.dallalix.teldatro.model.conversation.GroupTipMessage;
import com.dallalix.teldatro.model.conversation.ImageMessage;
import com.dallalix.teldatro.model.conversation.Message;
import com.dallalix.teldatro.model.conversation.TextMessage;
import com.dallalix.teldatro.model.conversation.VideoMessage;
import com.dallalix.teldatro.model.conversation.VoiceMessage;
import com.dallalix.teldatro.widgets.IMItemBaseView;
import com.dallalix.teldatro.widgets.IMItemSystemTipView;

public class MessageAdapter  extends BaseSectionAdapter<Message> {

    /**
     * These codes are final with constant initializers, which lets them serve as switch case
     * labels. They must stay distinct from each other and from -99, the code for unknown messages.
     */
    public final int typeImage = 1;

    public final int typeVoice = 2;

    public final int typeText = 3;

    public final int typeVideo = 4;

    public final int typeGroupTip = 5;
    public final int typeCustomIpc = 6;

    public MessageAdapter(Activity context){
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType){
            case typeImage:
            case typeVoice:
            case typeText:
            case typeVideo:{
                // The chat row is built in code from the activity rather than inflated against the
                // parent, and its root becomes the holder's item view.
                IMItemBaseView baseView = new IMItemBaseView(activity);
                viewHolder = new ChatItemViewHolder(baseView);
                View rootView = baseView.getRoot();
                // Long presses on a chat row are sent to this adapter. If getRoot returns null, no
                // listener is set.
                if(rootView != null){
                    rootView.setOnLongClickListener(this);
                }
            }
            break;
            case typeGroupTip:
            case typeCustomIpc:{
                IMItemSystemTipView tipView = new IMItemSystemTipView(activity);
                viewHolder = new SystemTipViewHolder(tipView);
            }
            break;
            default:{
                // Unknown types inflate item_blank and reuse ContactAdapter's BlankViewHolder.
                View blankView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blank, parent, false);
                viewHolder = new BlankViewHolder(blankView);
            }
            break;
        }
        return viewHolder;
    }


    @Override
    protected int getItemType(int postion) {
        Message msg = dataList.get(postion);

        // unknown message types fall through to the blank view holder
        int type = -99;

        if(msg != null){
            // The first matching instanceof wins, so order only matters if one message class
            // extends another. For example, an ImageMessage yields 1 and a GroupTipMessage yields
            // 5.
            if(msg instanceof ImageMessage){
                type = typeImage;
            }else if(msg instanceof VoiceMessage){
                type = typeVoice;
            }else if(msg instanceof TextMessage){
                type = typeText;
            }else if(msg instanceof VideoMessage){
                type = typeVideo;
            }else if(msg instanceof GroupTipMessage){
                type = typeGroupTip;
            }else if(msg instanceof CustomIpcMsg){
                type = typeCustomIpc;
            }
        }

        return type;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the data instead of being read from the holder. It must
        // therefore match the type the holder was created with, or the casts below fail.
        int type = getItemType(position);
        // Blank rows, typed -99, match no case and are not bound.
        switch (type){
            case typeImage:
            case typeVoice:
            case typeText:
            case typeVideo:{
                ((ChatItemViewHolder)viewHolder).bindMessage(dataList.get(position));
            }
            break;
            case typeGroupTip:
            case typeCustomIpc:{
                ((SystemTipViewHolder)viewHolder).bindMessage(dataList.get(position));
            }
            break;

        }

    }

    @Override
    protected void bindHeaderView(View headView) {

    }

    @Override
    protected void bindFooterView(View footView) {

    }

    /**
     * Wraps an IMItemBaseView whose root serves as the RecyclerView item view. Each message is
     * passed to setMsgData together with this adapter.
     */
    private class ChatItemViewHolder extends RecyclerView.ViewHolder{

        private IMItemBaseView itemView;

        public ChatItemViewHolder(IMItemBaseView itemView) {
            super(itemView.getRoot());
            this.itemView = itemView;
        }

        public void bindMessage(Message msg){
            itemView.setMsgData(msg,MessageAdapter.this);
        }

    }

    /**
     * Wraps system tip rows the same way, but setMsgData receives only the message, with no
     * adapter.
     */
    private class SystemTipViewHolder extends  RecyclerView.ViewHolder{

        private IMItemSystemTipView tipView;

        public SystemTipViewHolder(IMItemSystemTipView tipView) {
            super(tipView.getRoot());
            this.tipView = tipView;
        }

        public void bindMessage(Message msg){
            tipView.setMsgData(msg);
        }
    }

}
