/*
 * Fills a list-style adapter with rules, one checkable text row each, checked when the rule's
 * status equals 1. Two flags, read at draw time, pick one of three looks. Selectable and clickable
 * rows get a selector drawable and toggle on tap, reporting the position and new state to the
 * listener. Selectable but not clickable rows show a fixed checked or empty box. Non-selectable
 * rows show a disabled box and take no taps. Changing a flag affects each row only when it is next
 * drawn.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseRulesBo;
import com.dallalix.teldatro.ui.adapter.ListDataAdapter;
import com.dallalix.teldatro.ui.adapter.ViewHolderHelper;
import com.teldatro.framework.utils.CollectionUtils;

public class CruiseRulesAdapter extends ListDataAdapter<CruiseRulesBo> {
    private boolean selectable = true;
    private boolean clickable = true;
    private RuleCheckListener listener;

    public CruiseRulesAdapter(final Activity activity) {
        super(activity);
    }

    public CruiseRulesAdapter(final Activity activity, RuleCheckListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setListener(RuleCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new one is inflated without a parent.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_checkbox_list_item, null);
        }
        final AppCompatCheckedTextView checkedTextView = (AppCompatCheckedTextView) ViewHolderHelper.getChildView(convertView, R.id.check_box_selector);
        // With an empty or null list the row is returned without text or state.
        if (!CollectionUtils.isEmpty(mList)) {
            final CruiseRulesBo rule = mList.get(position);
            checkedTextView.setText(rule.getRuleName());
            if (selectable) {
                checkedTextView.setClickable(clickable);
                checkedTextView.setChecked(rule.getRuleStatus() == 1);
                if(clickable) {
                    checkedTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_box_selector, 0, 0, 0);
                    checkedTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The toggle changes only the view and not the rule's stored status.
                            // When the row is drawn again, its checked state is taken from
                            // getRuleStatus() once more.
                            checkedTextView.toggle();
                            if (listener != null) {
                                listener.onRuleToggled(position, checkedTextView.isChecked());
                            }
                        }
                    });
                }else {
                    // The view is not toggled here, so the box image comes straight from the
                    // status: status 1 gives the selected box, any other value gives the empty
                    // one.
                    checkedTextView.setCompoundDrawablesWithIntrinsicBounds(rule.getRuleStatus() == 1 ? R.drawable.checkbox_selected : R.drawable.checkbox, 0, 0, 0);
                }
            } else {
                checkedTextView.setClickable(false);
                checkedTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_disabled, 0, 0, 0);
            }
        }

        return convertView;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public interface RuleCheckListener {
        void onRuleToggled(int position, boolean checked);
    }
}
