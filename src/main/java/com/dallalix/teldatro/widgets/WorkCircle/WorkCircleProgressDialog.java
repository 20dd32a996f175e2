/*
 * Shows a dialog with a tab strip over a grid of people taken from a list of handover models. The
 * constructor builds everything: the layout is bound, tabs are created from the type, the adapter
 * is attached, and the list is filtered for the selected tab. Tab 0 lists models without a time
 * and tab 1 lists models with one, and each tab change refilters the shared listData that the
 * adapter reads. Tapping a cell passes that model's id to the caller's callback.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.callback.IntCallback;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.handover.HandoverBookDialogModel;
import com.dallalix.teldatro.widgets.CircleTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WorkCircleProgressDialog extends Dialog {

    /**
     * Type codes compared with the constructor's type: each picks the tab titles in initTab, and
     * SINGLE also hides the time label in getView.
     */
    private static final int PASS = 3;
    private static final int REMIND = 0;
    private static final int READ = 1;
    private static final int SUBMIT = 2;
    private static final int SINGLE = 4;


    @Bind(R.id.handover_dialog_gridview)
    GridView mGridView;
    @Bind(R.id.handover_dialog_tablayout)
    TabLayout mTab;
    private View viewDialog;
    /**
     * Filtered rows backing the adapter; initModel clears and refills this same list, and grid
     * click positions index into it.
     */
    private List<HandoverBookDialogModel> listData = new ArrayList<>();
    private String[] titles = new String[]{};
    private Context context;
    private LayoutInflater inflate;
    /**
     * Full caller-supplied list; it is only read here and is refiltered on every tab change.
     */
    private List<HandoverBookDialogModel> dialogModels;
    private int type;
    private IntCallback onWorkCircleProgressClickListener;
    private DialogGridAdapter gridAdapter;

    /**
     * dialogModels must be non-null because initModel iterates it during construction, and the
     * callback must be non-null by the time a cell is tapped.
     */
    public WorkCircleProgressDialog(Context context, List<HandoverBookDialogModel> dialogModels, int type, IntCallback onWorkCircleProgressClickListener) {
        super(context);
        this.context = context;
        this.inflate = LayoutInflater.from(context);
        this.dialogModels = dialogModels;
        this.type = type;
        this.onWorkCircleProgressClickListener = onWorkCircleProgressClickListener;
        initView();
        addEvent();
    }

    private void initGrid() {
        gridAdapter = new DialogGridAdapter();
        mGridView.setAdapter(gridAdapter);
    }

    /**
     * Order matters: binding must come before the fields are used, and initGrid must run before
     * initModel because initModel calls notifyDataSetChanged on gridAdapter.
     */
    private void initView() {
        viewDialog = View.inflate(context, R.layout.item_dialog_handover, null);
        ButterKnife.bind(this, viewDialog);
        setContentView(viewDialog);
        initTab();
        initGrid();
        initModel(mTab.getSelectedTabPosition());
        setCanceledOnTouchOutside(true);
    }


    private void addEvent() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position refers to the filtered listData, so the reported id belongs to the
                // tapped visible row, not to the same index in dialogModels.
                onWorkCircleProgressClickListener.onValue(listData.get(position).getId());
            }
        });
    }

    private void initTab() {
        // An unrecognised type leaves titles empty, so no tabs are added and no tab is selected.
        switch (type) {
            case REMIND:
                titles = context.getResources().getStringArray(R.array.handover_dialog_remind);
                break;
            case READ:
                titles = context.getResources().getStringArray(R.array.handover_dialog_read);
                break;
            case SUBMIT:
                titles = context.getResources().getStringArray(R.array.handover_dialog_submit);
                break;
            case PASS:
                titles = context.getResources().getStringArray(R.array.handover_dialog_pass);
                break;
            // SINGLE gets a single tab; at position 0 it lists only models without a time.
            case SINGLE:
                titles = new String[]{context.getResources().getString(R.string.handover_view_part)};
        }
        for (String title : titles) {
            mTab.addTab(mTab.newTab().setText(title));
        }
        mTab.setTabTextColors(context.getResources().getColor(R.color.darkgrey), context.getResources().getColor(R.color.main_text_yellow_color));
        mTab.setSelectedTabIndicatorColor(context.getResources().getColor(R.color.main_text_yellow_color));
        // The listener is added after the tabs, so adding them cannot trigger initModel before
        // gridAdapter exists; initView makes the first initModel call itself.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                initModel(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Time null or with an empty string form goes to tab 0, any other time to tab 1, and any other
     * position yields an empty grid; for example, with times null, set and null, tab 0 shows two
     * rows and tab 1 shows one.
     */
    private void initModel(int position) {
        listData.clear();
        for (HandoverBookDialogModel model : dialogModels) {
            if (model.getTime() == null || StringUtils.isEmpty(model.getTime().toString())) {
                if (position == 0) {
                    listData.add(model);
                }
            } else if (position == 1) {
                listData.add(model);
            }
        }
        gridAdapter.notifyDataSetChanged();
    }

    class DialogGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just the position; the click handler reads the model id from listData
            // instead.
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Cells are recycled: a new one is inflated only when none is offered, and its holder
            // travels as the view tag.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.item_dialog_handover_grid, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //用户头像区域
            if (!StringUtils.isEmpty(listData.get(i).getUrl())) {
                // Both avatar views get their visibility set in each branch because a recycled
                // cell may arrive showing the other one; without a URL, the name is drawn in a
                // circle whose colour is computed from the id alone.
                holder.mImageView.setVisibility(View.VISIBLE);
                holder.mImageName.setVisibility(View.GONE);
                ImageLoader.display(context, listData.get(i).getUrl(), R.drawable.my_face, holder.mImageView);
            } else {
                holder.mImageView.setVisibility(View.GONE);
                holder.mImageName.setVisibility(View.VISIBLE);
                holder.mImageName.setText(listData.get(i).getName());
                holder.mImageName.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(listData.get(i).getId())))));
            }
            //用户名区域
            holder.mName.setText(listData.get(i).getShownName());

            //签名时间区域
            if (type == SINGLE) {
                // SINGLE dialogs never show a finish time.
                holder.mTime.setVisibility(View.GONE);
            } else {
                // The time is shown only while tab 1 is selected, formatted as month-day
                // hour:minute with a new formatter per row, and left blank if the time is null.
                if (mTab.getSelectedTabPosition() == 1) {
                    holder.mTime.setVisibility(View.VISIBLE);
                    holder.mTime.setText(listData.get(i).getTime() != null ? new SimpleDateFormat("MM-dd HH:mm").format(listData.get(i).getTime()) : "");
                } else {
                    // Blanking the text stops a recycled cell from showing an old time after the
                    // tab switches to 0.
                    holder.mTime.setText("");
                }
            }
            return convertView;
        }

        /**
         * Holds one cell's four views so that recycled cells skip repeated lookups; it is built
         * once per inflated cell.
         */
        class ViewHolder {
            @Bind(R.id.handover_dialog_user_image)
            AppCompatImageView mImageView;
            @Bind(R.id.handover_dialog_user_image_text)
            CircleTextView mImageName;
            @Bind(R.id.handover_dialog_user_name)
            TextView mName;
            @Bind(R.id.handover_dialog_finish_time)
            TextView mTime;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
