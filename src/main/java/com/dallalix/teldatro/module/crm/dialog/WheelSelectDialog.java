/*
 * Shows a dialog with a non-cyclic wheel of WheelBean entries, five visible at a time, and reports
 * the choice through a SelectListener. The wheel displays each entry's showName, and every wheel
 * change copies that entry's showName and realValue into fields. The confirm button hands those
 * fields to onSelected and dismisses; cancel calls onCancel and dismisses. The listener must be
 * set with setListener before either button is pressed.
 */
package com.dallalix.teldatro.module.crm.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.WheelBean;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;
import com.teldatro.framework.widgets.wheelview.OnWheelChangedListener;
import com.teldatro.framework.widgets.wheelview.WheelView;
import com.teldatro.framework.widgets.wheelview.WheelViewAdapter;

import java.util.List;

public class WheelSelectDialog extends SweetAlertDialog {
    private Activity activity;
    private TextView titleView,confirmView,cancelView;
    private WheelView wheelView;
    private String title;
    private List<WheelBean> items;
    /**
     * Both stay null until the wheel first changes, so confirming without moving the wheel passes
     * nulls to onSelected.
     */
    private String selectedName;
    private String selectedValue;
    private SelectListener listener;

    public WheelSelectDialog(@NonNull Activity activity, String title, List<WheelBean> items) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout inflation and wiring happen here, after the superclass setup has run.
        initView();
    }

    /**
     * Adapts the list to the wheel: the count is the list size and each row's text is that entry's
     * showName.
     */
    public class WheelAdapter implements WheelViewAdapter {

        private List<WheelBean> items;

        public WheelAdapter(List<WheelBean> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public String getItem(int index) {
            return items.get(index).showName;
        }

        @Override
        public int getMaximumLength() {
            return items.size();
        }
    }

    private void initView(){
        View view = LayoutInflater.from(activity).inflate(R.layout.wheelview_select,null);
        titleView = (TextView)view.findViewById(R.id.tv_title);
        wheelView = (WheelView)view.findViewById(R.id.wheelview_dialog);
        confirmView = (TextView)view.findViewById(R.id.tv_confirm);
        cancelView = (TextView)view.findViewById(R.id.tv_cancel);
        setContentView(view);

        titleView.setText(title);
        // Non-cyclic, so the wheel stops at the first and last entries rather than wrapping
        // around.
        wheelView.setCyclic(false);
        wheelView.setVisibleItems(5);

        // The adapter reads the same list that the change listener indexes, so newValue positions
        // line up with items.
        wheelView.setAdapter(new WheelAdapter(items));
        wheelView.addOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedName = items.get(newValue).showName;
                selectedValue = items.get(newValue).realValue;
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelected(selectedName,selectedValue);
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel();
                dismiss();
            }
        });
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener{
        void onSelected(String name,String value);
        void onCancel();
    }
}
