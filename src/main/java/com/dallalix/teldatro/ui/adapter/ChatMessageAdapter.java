/*
 * Rows are recycled. A row is inflated from view_item_im_base only when convertView is null, and
 * its MessageViewHolder is kept as the view's tag. A reused row gets its holder back from the tag
 * instead of looking its views up again. Every row has the same view set whatever the message, so
 * whatever showMessage does not set keeps the look of the row's earlier message.
 */
package com.dallalix.teldatro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.conversation.Message;

import java.util.List;

/**
 * 聊天界面adapter: a list row per message; each message draws itself into the row through
 * Message.showMessage.
 */
public class ChatMessageAdapter extends ArrayAdapter<Message> {

    public ChatMessageAdapter(Context context, int resource, List<Message> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder viewHolder;
        if (convertView == null) {
            // The row is not attached to parent here, because the list view adds it itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_item_im_base, parent, false);
            viewHolder = new MessageViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A reused row always has the holder set when it was first inflated.
            viewHolder = (MessageViewHolder) convertView.getTag();
        }
        Message message = getItem(position);
        // A null item leaves a reused row showing what it showed before.
        if (message != null) {
            message.showMessage(viewHolder, getContext());
        }
        return convertView;
    }

    /** The views of one message row. */
    public static class MessageViewHolder {
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sending;
        public ImageView error;
        public TextView sender;
        public TextView systemMessage;
        public TextView rightDesc;

        public MessageViewHolder(View view) {
            leftMessage = (RelativeLayout) view.findViewById(R.id.leftMessage);
            rightMessage = (RelativeLayout) view.findViewById(R.id.rightMessage);
            leftPanel = (RelativeLayout) view.findViewById(R.id.leftPanel);
            rightPanel = (RelativeLayout) view.findViewById(R.id.rightPanel);
            sending = (ProgressBar) view.findViewById(R.id.sending);
            // The field named error holds the view with id sendError.
            error = (ImageView) view.findViewById(R.id.sendError);
            sender = (TextView) view.findViewById(R.id.sender);
            systemMessage = (TextView) view.findViewById(R.id.systemMessage);
            rightDesc = (TextView) view.findViewById(R.id.rightDesc);
        }
    }
}
