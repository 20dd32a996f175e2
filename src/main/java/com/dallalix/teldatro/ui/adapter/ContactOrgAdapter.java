/*
 * Each organisation on the path gets one title view. The first is shown bare and each later one
 * after " > ", so orgs A, B, C read "A", " > B", " > C". The last entry in getDatas() is coloured
 * text_gray1 and the others blue.
 */
package com.dallalix.teldatro.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.result.ContactOrgObj;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The path of organisations opened so far (root first), shown as a row of names; the current
 * (last) one is grey, the ones before it can be tapped to go back.
 */
public class ContactOrgAdapter extends CommonAdapter<ContactOrgObj> {

    public ContactOrgAdapter(Context context, int layoutId, List<ContactOrgObj> orgs) {
        super(context, layoutId, orgs);
    }

    @Override
    protected void convert(ViewHolder holder, ContactOrgObj org, int position) {
        holder.setText(R.id.tv_org_title, position == 0 ? org.getName() : " > " + org.getName());
        TextView title = holder.getView(R.id.tv_org_title);
        // "Current" is judged against the list size at bind time. When a level is added, the row
        // that was last turns blue only once it is bound again.
        boolean current = position == getDatas().size() - 1;
        title.setTextColor(title.getResources().getColor(current ? R.color.text_gray1 : R.color.blue));
    }
}
