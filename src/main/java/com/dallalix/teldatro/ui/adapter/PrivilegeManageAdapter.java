/*
 * Rows are built in code rather than inflated: a vertical LinearLayout with a name line and a
 * detail line, reused when the recycled view is one. refresh and load delegate to setList, which
 * copies and replaces, and addList, which appends.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.model.UncheckedSignUsers;

import java.util.List;

/**
 * Users waiting for approval: name, phone and who invited them, one row each; refresh replaces
 * the rows with the first page, load appends the next one.
 */
public class PrivilegeManageAdapter extends ListDataAdapter<UncheckedSignUsers> {

    public PrivilegeManageAdapter(Activity activity) {
        super(activity);
    }

    public void refresh(List<UncheckedSignUsers> users) {
        setList(users);
    }

    public void load(List<UncheckedSignUsers> users) {
        addList(users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView nameView;
        TextView detailView;
        // A recycled row is taken to hold the name at child 0 and the detail at child 1, the order
        // in which this method adds them.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            nameView = (TextView) row.getChildAt(0);
            detailView = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(mActivity);
            row.setOrientation(LinearLayout.VERTICAL);
            // 12 dp of padding on every side, e.g. 36 px at density 3.0.
            int padding = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            nameView = new TextView(mActivity);
            nameView.setTextSize(16);
            detailView = new TextView(mActivity);
            row.addView(nameView);
            row.addView(detailView);
        }
        UncheckedSignUsers user = getItem(position);
        nameView.setText(user.getShowName());
        StringBuilder detail = new StringBuilder();
        if (user.getPhone() != null) {
            detail.append(user.getPhone());
        }
        if (user.getFromUserName() != null) {
            // The two-space separator is added only when a phone came first; with phone and
            // inviter the line is "phone  inviter", with the inviter alone just the inviter.
            detail.append(detail.length() > 0 ? "  " : "").append(user.getFromUserName());
        }
        detailView.setText(detail);
        return row;
    }
}
