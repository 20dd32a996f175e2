package com.dallalix.teldatro.tencentlive.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.tencentlive.model.RecordInfo;
import com.dallalix.teldatro.util.DateUtils;

import java.util.List;

/**
 * The recordings of a course: name, creation time and length, with the replay icon.
 */
public class LiveRecordAdapter extends ArrayAdapter<RecordInfo> {

    private final int resource;

    public LiveRecordAdapter(Context context, int resource, List<RecordInfo> records) {
        super(context, resource, records);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        RecordInfo record = getItem(position);
        ImageView picture = (ImageView) view.findViewById(R.id.list_item_minelivelist_livepic);
        TextView title = (TextView) view.findViewById(R.id.list_item_minelivelist_livetitle);
        TextView time = (TextView) view.findViewById(R.id.list_item_minelivelist_livetime);
        ImageView state = (ImageView) view.findViewById(R.id.list_item_minelivelist_livestate);
        TextView length = (TextView) view.findViewById(R.id.list_item_minelivelist_livemembers);
        picture.setImageResource(R.drawable.video_mp4);
        state.setImageResource(R.drawable.zsxy_hf);
        title.setText(record.getStrName() != null ? record.getStrName() : "");
        time.setText(record.getStrCreateTime() != null ? record.getStrCreateTime().replace("T", " ") : "");
        try {
            length.setText(DateUtils.formatSecondsToClock(Integer.parseInt(record.getStrDuring())));
        } catch (NumberFormatException e) {
            length.setText("");
        }
        return view;
    }
}
