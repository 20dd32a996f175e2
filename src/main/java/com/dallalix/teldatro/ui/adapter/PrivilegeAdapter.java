/*
 * getView builds a new vertical row for each privilege, ignoring convertView: a tick for the
 * privilege itself and one indented tick per child. Each tick is on when allChecked is set, when
 * its isCheck is 1, or when its id is a key in checkedMap; the map's values are never read. Both
 * setters redraw the list.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Userconfigs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The module privileges a role set grants, each with its sub-privileges indented below it, shown
 * as ticks that follow the roles (not tapped themselves): a privilege is ticked when it is
 * checked in the config, when it is one of the always-granted ids (setCheckedMap), or when the
 * "all" role is on (setAllChecked).
 */
public class PrivilegeAdapter extends ListDataAdapter<Userconfigs.PrivilegesBean> {

    private Map<Integer, Integer> checkedMap = new HashMap<>();
    private boolean allChecked = false;

    public PrivilegeAdapter(Activity activity) {
        super(activity);
    }

    public void setCheckedMap(Map<Integer, Integer> checkedMap) {
        // Null becomes an empty map, so isFixed never meets null.
        this.checkedMap = checkedMap != null ? checkedMap : new HashMap<Integer, Integer>();
        notifyDataSetChanged();
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        notifyDataSetChanged();
    }

    private boolean isFixed(int id) {
        return checkedMap.containsKey(id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Userconfigs.PrivilegesBean privilege = getItem(position);
        LinearLayout row = new LinearLayout(mActivity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.addView(tick(privilege.getPrivilegeName(),
                allChecked || privilege.getIsCheck() == 1 || isFixed(privilege.getId()), 0));
        // The children come back as a raw List and are cast one by one to ChildrenBean.
        List children = privilege.getChildren();
        if (children != null) {
            // 24 dp converted to pixels, e.g. 72 px at density 3.0.
            int indent = (int) (24 * mActivity.getResources().getDisplayMetrics().density);
            for (Object item : children) {
                Userconfigs.PrivilegesBean.ChildrenBean child = (Userconfigs.PrivilegesBean.ChildrenBean) item;
                row.addView(tick(child.getPrivilegeName(),
                        allChecked || child.getIsCheck() == 1 || isFixed(child.getId()), indent));
            }
        }
        return row;
    }

    private View tick(String name, boolean checked, int indent) {
        // Inflated with no parent, so the layout attributes on the XML root are dropped and the
        // view gets default params when the row adds it.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.tagview, null);
        AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.tag_btn);
        checkBox.setText(name);
        checkBox.setChecked(checked);
        // Disabled so a tap can't change it; the ticks only mirror the data.
        checkBox.setEnabled(false);
        view.setPadding(indent, 0, 0, 0);
        return view;
    }
}
