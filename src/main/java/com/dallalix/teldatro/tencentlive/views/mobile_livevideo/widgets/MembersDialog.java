/*
 * Shows the room's member list in a dialog pinned to the top of the window that closes on an
 * outside touch; the constructor inflates the layout and binds an adapter to the list, and
 * setMembers later refills that adapter and switches between the list and an empty-state label.
 */
package com.dallalix.teldatro.tencentlive.views.mobile_livevideo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.tencentlive.model.MemberInfo;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.adapter.OnlineMemberAdapter;

import java.util.ArrayList;

/**
 * 直播间成员列表
 */
public class MembersDialog extends Dialog {

    private Context context;
    private OnlineMemberAdapter adapter;

    private ArrayList<MemberInfo> members;
    private ListView memberListView;
    private TextView emptyView;

    public MembersDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setContentView(R.layout.members_layout);
        memberListView = (ListView) findViewById(R.id.member_list);
        emptyView = (TextView) findViewById(R.id.member_nodata);
        // setMembers returns early without touching the views while this is null, so the adapter
        // must be bound before any list is passed in.
        adapter = new OnlineMemberAdapter(this.context, R.layout.members_item_layout);

        memberListView.setAdapter(adapter);
        getWindow().setGravity(Gravity.TOP);//top、center、bottom和left、right对齐均可
        setCanceledOnTouchOutside(true);//点击屏幕关闭
    }

    public void setMembers(ArrayList<MemberInfo> members) {
        this.members = members;

        if (adapter == null) {
            return;
        }

        // Clearing first means each call replaces the shown rows rather than appending to them.
        adapter.clear();

        // An empty list hides the list view and shows the no-data label instead; the notify still
        // runs so the list drops its previous rows.
        if (members.size() == 0 && adapter != null) {
            emptyView.setVisibility(View.VISIBLE);
            memberListView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            return;
        }

        emptyView.setVisibility(View.GONE);
        memberListView.setVisibility(View.VISIBLE);
        // Inserting each item at index i keeps the rows in the same order as the given list.
        for (int i = 0; i < members.size(); i++) {
            adapter.insert(members.get(i), i);
        }
        adapter.notifyDataSetChanged();

    }

}
