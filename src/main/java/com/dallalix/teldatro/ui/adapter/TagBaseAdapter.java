/*
 * Shows a user's roles as checkbox tags and reports each check change with its position. setConfig
 * supplies the Userconfigs whose role list drives the count and the labels. getView rebinds a
 * recycled checkbox with its listener detached, so restoring the checked state does not fire a
 * callback for the wrong position. No callback fires when setConfig or setListener is called, and
 * the adapter does not refresh itself then.
 */
package com.dallalix.teldatro.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Userconfigs;

public class TagBaseAdapter extends BaseAdapter {

    /**
     * While this is null the adapter reports zero items; once set, every read goes through
     * getRoles.
     */
    private Userconfigs config;
    private Context context;
    private OnRoleCheckedListener listener;

    static class CheckBoxHolder {
        AppCompatCheckBox checkBox;
    }

    public interface OnRoleCheckedListener{
        void onRoleChecked(int position,boolean isChecked);
    }

    public TagBaseAdapter(Context context) {
        this.context = context;
    }

    public void setConfig(Userconfigs config) {
        this.config = config;
    }

    public void setListener(OnRoleCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Once a config is set, its getRoles list gives the item count.
        if (config == null)
            return 0;
        return config.getRoles().size();
    }

    @Override
    public Object getItem(int position) {
        return getRole(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Userconfigs.RolesBean getRole(int index) {
        // Reads straight from the config, so it needs a non-null config and an index within the
        // role list.
        return config.getRoles().get(index);
    }

    public Userconfigs getConfig() {
        return config;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckBoxHolder holder = null;

        if (convertView == null) {
            // Inflates with no parent, so the layout's root layout parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.tagview, null);
            holder = new CheckBoxHolder();
            holder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.tag_btn);
            convertView.setTag(holder);
        } else {
            holder = (CheckBoxHolder) convertView.getTag();
        }

        String text = getRole(position).getRoleName();
        holder.checkBox.setText(text);

        holder.checkBox.setOnCheckedChangeListener(null);
        // An isCheck value of 1 means checked, and any other value, such as 0 or 2, leaves the box
        // unchecked.
        if (getRole(position).getIsCheck() != 1) {
            // The recycled view's previous listener is detached first, so setChecked reports no
            // change for the old position before the new listener is set.
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }

        // Each pass sets a new listener on the same checkbox that reports this position and the
        // new state to the listener, if one is set, and only the last one remains.
        for (int i = 0; i < getCount(); i++) {

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onRoleChecked(position, isChecked);
                    }
                }
            });
        }

        return convertView;

    }
}
