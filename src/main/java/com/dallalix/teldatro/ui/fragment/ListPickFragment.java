/*
 * Shows device names in a picker with one checked row and a backdrop that cancels. newInstance
 * stores the mode, device list and listener on a new fragment. initListeners then builds
 * ListPickAdapter over that list, sizes the RecyclerView by item count and, for mode 1, makes the
 * backdrop opaque white. initData makes a backdrop tap call onCancel. Row taps move the check mark
 * and report the position through OnPickListener.onItemSelected; setSelectedPosition moves the
 * mark from outside.
 */
package com.dallalix.teldatro.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.teldatro.framework.network.NetworkResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ListPickFragment extends BaseSwipeFragment {

    @Bind(R.id.fragment_list_pick_view)
    View mBackView;

    @Bind(R.id.fragment_list_pick_list_layout)
    LinearLayout mLayout;

    @Bind(R.id.fragment_list_pick_list)
    RecyclerView mRecyclerView;

    /**
     * Replaced by newInstance; this empty list applies when the fragment is created any other way.
     */
    private List<Device> devices = new ArrayList<>();

    private OnPickListener listener;

    private ListPickAdapter adapter;

    private int mode = 0; // 0 普通 1 白色不透明背景

    /**
     * The values go straight into fields, not an arguments Bundle, so a fragment the system
     * recreates through the empty constructor gets mode 0, an empty list and no listener.
     */
    public static ListPickFragment newInstance(int mode, List<Device> devices, OnPickListener listener) {
        ListPickFragment fragment = new ListPickFragment();
        fragment.mode = mode;
        fragment.devices = devices;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void onHttpResult(NetworkResponse.NetworkError networkError) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lsit_pick, container, false);
    }

    @Override
    protected void initData() {
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a backdrop tap has no effect.
                if (ListPickFragment.this.listener != null)
                    ListPickFragment.this.listener.onCancel();
            }
        });
    }

    @Override
    protected void initListeners() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ListPickAdapter(getActivity());
        adapter.setList(devices);
        mRecyclerView.setAdapter(adapter);
        // With a 1920-pixel-high screen, fewer than six devices give a 768-pixel list (two fifths)
        // and six or more give 960 (half); integer division rounds down.
        int height = getResources().getDisplayMetrics().heightPixels;
        if (devices.size() < 6) {

            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            layoutParams.height = height * 2 / 5;
            mRecyclerView.setLayoutParams(layoutParams);
            mRecyclerView.requestLayout();
        } else {
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            layoutParams.height = height / 2;
            mRecyclerView.setLayoutParams(layoutParams);
            mRecyclerView.requestLayout();
        }

        // Other modes keep the backdrop's alpha and background from the layout.
        if (mode == 1) {
            mBackView.setAlpha(1f);
            mBackView.setBackgroundColor(getResources().getColor(R.color.white));
        }

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    public void loadData() {

    }


    public class ListPickAdapter extends ClickableRecyclerAdapter<Device> {


        /**
         * Index of the checked row, starting at the first; setSelectedPosition also writes it
         * directly.
         */
        private int selectedPosition = 0;

        public ListPickAdapter(Activity activity) {
            super(activity);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_pick, parent, false);
            return new PickItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final PickItemViewHolder itemHolder = (PickItemViewHolder) holder;
            Device device = mList.get(position);
            // Only the row whose position equals selectedPosition is checked, so at most one row
            // shows a check.
            itemHolder.checkedTextView.setChecked(selectedPosition == position);
            itemHolder.checkedTextView.setText(device.getName());
            itemHolder.checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time because the bound position can be
                    // stale; notifyDataSetChanged rebinds every row so the old check clears.
                    if (selectedPosition != itemHolder.getAdapterPosition()) {
                        selectedPosition = itemHolder.getAdapterPosition();
                        notifyDataSetChanged();
                    }

                    // The listener is told even when the tapped row was already selected.
                    if (ListPickFragment.this.listener != null)
                        ListPickFragment.this.listener.onItemSelected(selectedPosition);
                }
            });

        }

        class PickItemViewHolder extends RecyclerView.ViewHolder {


            AppCompatCheckedTextView checkedTextView;

            public PickItemViewHolder(View itemView) {
                super(itemView);

                checkedTextView = (AppCompatCheckedTextView) itemView.findViewById(R.id.item_list_pick_item);
            }
        }
    }

    public interface OnPickListener {

        void onItemSelected(int postion);

        void onCancel();
    }

    /**
     * Does nothing before initListeners has created the adapter, for positions outside 0 to
     * itemCount minus 1, or for the row already selected; unlike a tap, it never calls the
     * listener.
     */
    public void setSelectedPosition(int position) {

        try {
            if (adapter != null && position > -1 &&
                    position < adapter.getItemCount() && adapter.selectedPosition != position) {
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
