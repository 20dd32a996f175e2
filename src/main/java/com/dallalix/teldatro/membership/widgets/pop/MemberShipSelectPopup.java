/*
 * A popup that lists search options vertically and reports the one the user picks. The constructor
 * stores the context, listener and items, then initView inflates the layout. initView also builds
 * the adapter with an inner listener, marks the option matching selectId and sets the content
 * view. setItems and setSelectedIndex pass new data or a new selection straight to the adapter.
 */
package com.dallalix.teldatro.membership.widgets.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.adapter.MemberShipSearchAdapter2;
import com.dallalix.teldatro.model.MemberShipSearchModel;

import java.util.List;

public class MemberShipSelectPopup extends PopupWindow implements View.OnTouchListener {


    private View contentView;
    private Context context;
    private MemberShipSearchAdapter2.SearchSelectListener listener;
    List<MemberShipSearchModel> items;
    RecyclerView recyclerView;
    private MemberShipSearchAdapter2 adapter;

    public MemberShipSelectPopup(Context context, int selectId, List<MemberShipSearchModel> items, MemberShipSearchAdapter2.SearchSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.items = items;
        initView(selectId);
    }

    private void initView(int selectId) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_member_ship_customer_select_layout, null, false);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.pop_member_ship_customer_select_name);

        adapter = new MemberShipSearchAdapter2(context, items, new MemberShipSearchAdapter2.SearchSelectListener() {
            @Override
            public void onSelected(MemberShipSearchModel model) {
                // A pick is forwarded to the outer listener and then the popup is dismissed. With
                // no outer listener, a pick neither reports anything nor closes the popup.
                if (listener != null) {
                    listener.onSelected(model);
                    dismiss();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.selectById(selectId);
        setOutsideTouchable(true);
        setContentView(contentView);
    }

    public void setItems(List<MemberShipSearchModel> items) {
        if (adapter != null) {
            adapter.setData(items);
        }
    }

    public void setSelectedIndex(int selectId) {
        if (adapter != null) {
            adapter.selectById(selectId);
        }
    }

    /**
     * Consumes an outside touch only while the popup is showing and not focusable. Every other
     * event returns false, so it passes on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isShowing() && event.getAction() == MotionEvent.ACTION_OUTSIDE && !isFocusable()) {
            return true;
        }
        return false;
    }
}
