/*
 * Shows search results as a single-choice list of CheckBoxes bound to each MemberShipSearchModel's
 * check flag. Tapping a box unchecks every model, checks the tapped one and rebinds the list.
 * Binding a checked row is what reports it to SearchSelectListener, so the listener hears of a
 * selection through the rebind rather than the click itself. selectById sets the same flags from
 * code for an id already in the data.
 */
package com.dallalix.teldatro.membership.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.delegate.ItemViewDelegate;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;

import java.util.Iterator;
import java.util.List;

public class MemberShipSearchAdapter2 extends DelegateRecyclerAdapter<MemberShipSearchModel> {

    /**
     * Set to the tapped row's position on each click.
     */
    private int selectedPosition = 0;
    private int selectedId = -1;

    public interface SearchSelectListener {
        public void onSelected(MemberShipSearchModel searchModel);
    }

    private SearchSelectListener listener;


    /**
     * Starts with no data; the second constructor takes an initial list and registers the same row
     * delegate.
     */
    public MemberShipSearchAdapter2(Context context, SearchSelectListener searchSelectListener) {
        super(context);
        listener = searchSelectListener;
        addItemViewDelegate(new ItemViewDelegate<MemberShipSearchModel>() {
            @Override
            public void convert(RecyclerViewHolder holder, final MemberShipSearchModel model, final int position) {
                CheckBox box = holder.getView(R.id.item_member_ship_customer_select_tv);
                box.setText(model.getName());
                box.setChecked(model.isCheck());
                // Clears every check, checks this model and rebinds all rows so only one box shows
                // as checked.
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Iterator<MemberShipSearchModel> iterator = data.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().setCheck(false);
                        }
                        selectedPosition = position;
                        model.setCheck(true);
                        MemberShipSearchAdapter2.this.notifyDataSetChanged();
                    }
                });
                // Fires on every bind of a checked row, so scrolling it back into view or any
                // rebind reports the same model again.
                if (model.isCheck()) {
                    listener.onSelected(model);
                }
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_member_ship_customer_select;
            }

            @Override
            public boolean isForViewType(MemberShipSearchModel memberShipSearchModel, int position) {
                // One delegate handles every row.
                return true;
            }
        });
    }

    public MemberShipSearchAdapter2(Context context, List<MemberShipSearchModel> datas, SearchSelectListener searchSelectListener) {
        super(context, datas);
        listener = searchSelectListener;
        addItemViewDelegate(new ItemViewDelegate<MemberShipSearchModel>() {
            @Override
            public void convert(final RecyclerViewHolder holder, final MemberShipSearchModel model, final int position) {
                CheckBox box = holder.getView(R.id.item_member_ship_customer_select_tv);
                box.setText(model.getName());
                box.setChecked(model.isCheck());
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Iterator<MemberShipSearchModel> iterator = data.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().setCheck(false);
                        }
                        selectedPosition = position;
                        model.setCheck(true);
                        MemberShipSearchAdapter2.this.notifyDataSetChanged();
                    }
                });
                if (model.isCheck()) {
                    listener.onSelected(model);
                }
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_member_ship_customer_select;
            }

            @Override
            public boolean isForViewType(MemberShipSearchModel memberShipSearchModel, int position) {
                return true;
            }
        });
    }

    /**
     * Ignores ids not in the data and leaves the current selection as it is; otherwise unchecks
     * all, checks each model with that id and rebinds, which reports the checked row to the
     * listener.
     */
    public void selectById(int id) {
        boolean flag = containsId(id);
        if (flag) {
            for (MemberShipSearchModel model : data) {
                model.setCheck(false);
                if (model.getId() == id) {
                    model.setCheck(true);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Linear scan that stops at the first model with a matching id.
     */
    public boolean containsId(int id) {
        boolean flag = false;
        for (MemberShipSearchModel model : data) {
            if (model.getId() == id) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
