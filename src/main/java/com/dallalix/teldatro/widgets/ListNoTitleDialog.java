/*
 * A bottom sheet listing strings, with an optional cancel button; tapping an item reports its
 * index to the listener and dismisses the sheet. Everything is built once in the constructor. The
 * list is held by reference, so the adapter reads the caller's list whenever rows are drawn.
 * setContentView swaps in a custom view and hides the list. showAlarm and showAtLocation make the
 * list visible again before showing, and showAlarm also switches rows to the icon style.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.adapter.ListDataAdapter;
import com.dallalix.teldatro.util.ViewCache;

import java.util.List;

public class ListNoTitleDialog{

    private Activity activity;

    private BottomSheetDialog dialog;
    private View dialogView;
    private boolean showCancel = true;
    private TextView mCancelBtn;
    private ListView listView;
    private SimpleListDialogAdapter adapter;
    private OnListDialogItemListener listener;
    private List<String> list;
    private LinearLayout mLayout;

    public interface OnListDialogItemListener {
        void onItemClick(int index);
    }

    /**
     * The list must not be null because getCount calls size on it directly.
     */
    public ListNoTitleDialog(Activity activity,@NonNull List<String> list){
        this.activity = activity;
        this.list = list;
        showCancel = true;
        initView();
    }

    public ListNoTitleDialog(Activity activity,@NonNull  List<String> list, boolean showCancel){
        this.activity = activity;
        this.list = list;
        this.showCancel = showCancel;
        initView();
    }

    private void initView(){
        dialog = new BottomSheetDialog(activity);
        // Inflated without a parent. The sheet's content is set only after all children are wired.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_list_notitle_dialog,null);
        mCancelBtn = (TextView) dialogView.findViewById(R.id.list_notitle_dialog_cancel);
        mLayout = (LinearLayout) dialogView.findViewById(R.id.bottom_dialog_layout);
        listView = (ListView) dialogView.findViewById(R.id.list_notitle_dialog_list_item);
        adapter = new SimpleListDialogAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener may be unset. The sheet is dismissed either way, after the listener
                // has run.
                if (listener != null){
                    listener.onItemClick(position);
                }
                dialog.dismiss();
            }
        });

        // With showCancel false the button is hidden and gets no listener.
        if(showCancel) {
            mCancelBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }else{
            mCancelBtn.setVisibility(View.GONE);
        }

        dialog.setContentView(dialogView);
    }

    /**
     * Replaces everything in mLayout with view. A null view leaves mLayout untouched but still
     * hides the list. Exceptions are printed and swallowed.
     */
    public void setContentView(View view){
        try {
            if (view != null){
                mLayout.removeAllViews();
                mLayout.addView(view);
            }

            if (listView != null){
                listView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void show(){
        // Shows without touching list visibility, unlike showAlarm and showAtLocation. Exceptions
        // are printed and swallowed.
        try{
            if (dialog != null){
                dialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isShowing(){
        if (dialog != null) {
            return dialog.isShowing();
        }

        return false;
    }

    /**
     * Sets the adapter to type 1 and refreshes before showing. Nothing here sets the type back, so
     * later shows keep the icon style.
     */
    public void showAlarm(){
        if (listView != null){
            listView.setVisibility(View.VISIBLE);
            adapter.setType(1);
            adapter.notifyDataSetChanged();
        }

        if (dialog != null){
            dialog.show();
        }
    }

    public void showAtLocation(){
        if (listView != null){
            listView.setVisibility(View.VISIBLE);
        }

        if (dialog != null){
            dialog.show();
        }
    }

    public void setListDialogItemListener(OnListDialogItemListener listDialogItemListener){
        this.listener = listDialogItemListener;
    }

    /**
     * Reads the outer list and activity directly, and positions map one to one to list indices and
     * item ids.
     */
    public class SimpleListDialogAdapter extends ListDataAdapter<String>{

        private int type;

        public void setType(int type) {
            this.type = type;
        }

        public SimpleListDialogAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so a new row is inflated only when none is passed in.
            if(convertView == null){
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_text_layout,parent,false);
            }

            // ViewCache.findViewCached looks the text view up inside the row.
            TextView titleTv = (TextView) ViewCache.findViewCached(convertView, R.id.list_item_text);
            titleTv.setText(list.get(position));
            // type 1: alarm style with a phone icon on the right
            if(type == 1){
                titleTv.setGravity(Gravity.CENTER_VERTICAL);
                titleTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.gj_icon_phone,0);
                titleTv.setCompoundDrawablePadding(activity.getResources().getDimensionPixelOffset(R.dimen.dp05));
                titleTv.setPadding(activity.getResources().getDimensionPixelOffset(R.dimen.dp10),
                        activity.getResources().getDimensionPixelOffset(R.dimen.dp05),
                        activity.getResources().getDimensionPixelOffset(R.dimen.dp10),
                        activity.getResources().getDimensionPixelOffset(R.dimen.dp05));
            }else {
                // Centred style with any right-hand icon cleared.
                titleTv.setGravity(Gravity.CENTER);
                titleTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }

            return convertView;
        }
    }

}
