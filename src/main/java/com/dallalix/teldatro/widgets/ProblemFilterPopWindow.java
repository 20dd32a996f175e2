/*
 * Shows a full-screen popup holding a three-column grid of problem filters with counts, and
 * reports selection changes to an IPopWindowActionListener. The constructor inflates the layout
 * and calls init, which sizes the grid and wires the callbacks. The list passed in is shared with
 * the grid and changed in place by refresh and reset. Each of these then rebuilds the grid and
 * sends the listener a summary of the checked entries from getShowName. Closing the popup, by the
 * back view or any other way, hands the same list to onDismiss.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ProblemFilterListener;
import com.dallalix.teldatro.module.problem.model.ProblemFilterData;
import com.dallalix.teldatro.widgets.problem.GridSelectLayout;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.List;

public class ProblemFilterPopWindow {

    private PopupWindow popupWindow;
    private List<ProblemFilterData> list;
    private Activity activity;
    private int id = -1;
    private GridSelectLayout selectLayout;
    private IPopWindowActionListener listener;

    public ProblemFilterPopWindow(Activity activity, List<ProblemFilterData> list, IPopWindowActionListener listener) {
        this.activity = activity;
        this.list = list;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_problem_filter, null);
        // The last argument makes the popup focusable, so it takes key and touch input while
        // shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // With a background drawable set, touches outside the popup and the back key can dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        init(view);
    }

    private void init(View view) {
        selectLayout = (GridSelectLayout) view.findViewById(R.id.pop_problem_filter_layout);
        View back = view.findViewById(R.id.back);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        selectLayout.setType(3);
        // Each column gets one third of the screen width; for example, 1080px gives 360px cells.
        selectLayout.setWidth(width / 3);
        selectLayout.setHasNum(true);
        selectLayout.initNoTitle(activity, list);
        selectLayout.setCallback(new ProblemFilterListener() {
            @Override
            public void onItemSelected(ProblemFilterData filterData) {
                // The chosen item is passed straight to onShowInfo rather than through
                // getShowName.
                ProblemFilterPopWindow.this.id = filterData.getId();
                if (listener != null) {
                    listener.onShowInfo(filterData);
                }
            }

            @Override
            public void onItemClick(View view1, int position, boolean checked) {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    // Every dismissal path ends here, including dismiss() and outside touches, so
                    // the listener always gets the current list.
                    listener.onDismiss(list);
                }
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
    }


    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        // popupWindow is set in the constructor, so this is never null.
        return popupWindow.isShowing();
    }

    public void reset() {
        selectLayout.refreshData(list);
    }

    public void reset(List<ProblemFilterData> resetList) {
        if (!CollectionUtils.isEmpty(resetList)) {
            // Entry i of resetList is copied to entry i-1 of list, so resetList's first entry is
            // skipped. resetList may hold at most one more entry than list. For example, resetList
            // [a,b,c] sets list[0] from b and list[1] from c.
            for (int i = 1; i < resetList.size(); i++) {
                list.get(i - 1).setChecked(resetList.get(i).isChecked());
            }
            selectLayout.refreshData(list);
            if (listener != null) {
                listener.onShowInfo(getShowName());
            }
        }
    }

    public void refresh(int uncheckNum, int doNum, int hasCheckNum) {
        // The first three entries are fixed slots. Index 0 gets doNum, index 1 gets uncheckNum and
        // index 2 gets hasCheckNum. Lists of three or fewer entries are left untouched.
        if (!CollectionUtils.isEmpty(list) && list.size() > 2) {
            list.get(0).setNum(doNum);
            list.get(1).setNum(uncheckNum);
            list.get(2).setNum(hasCheckNum);
            selectLayout.refreshData(list);
            if (listener != null) {
                listener.onShowInfo(getShowName());
            }
        }
    }

    private void resetAllList(boolean checked) {
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChecked(checked);
            }
        }
    }

    /**
     * Builds a summary of all checked entries. Their names are joined with no separator, and their
     * ids and counts are each summed. With nothing checked, the name falls back to the
     * problem_type string and id and count are 0. An empty list returns a blank ProblemFilterData.
     */
    private ProblemFilterData getShowName() {
        ProblemFilterData data = new ProblemFilterData();
        if (!CollectionUtils.isEmpty(list)) {
            StringBuilder builder = new StringBuilder();
            int num = 0;
            int id = 0;
            for (ProblemFilterData temp : list) {
                if (temp.isChecked()) {
                    builder.append(temp.getName());
                    id += temp.getId();
                    num += temp.getNum();
                }
            }
            data.setName(TextUtils.isEmpty(builder.toString()) ? activity.getString(R.string.problem_type) : builder.toString());
            data.setId(id);
            data.setNum(num);
        }

        return data;
    }

    public void show(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // COMPLEX_UNIT_PX returns the value unchanged, so res is just the dp10 dimension in
            // pixels.
            int res = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.dp10), activity.getResources().getDisplayMetrics());
            // Shifts the popup right to the last third of the screen. For example, a 1080px width
            // and a 30px dimension give 720 - 30 = 690.
            int padding = (2 * dm.widthPixels) / 3 - res;
            popupWindow.update();
            popupWindow.showAsDropDown(view, padding, 0);
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // Only versions strictly above N take this branch; on N itself the height is left as
            // it is.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                int dyd = activity.getWindowManager().getDefaultDisplay().getHeight();
                int viewHeight = popupWindow.getHeight();
                if (viewHeight == ViewGroup.LayoutParams.MATCH_PARENT || dyd <= viewHeight) {
                    // Limits the height to the space below the anchor. For example, a 1920px
                    // display, y = 200 and a 100px anchor give 1620.
                    popupWindow.setHeight(dyd - y - view.getHeight());
                }

            }

            // Places the popup's top-left corner at the anchor's bottom-left, in screen
            // coordinates.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y + view.getHeight());
            popupWindow.update();
        }

    }

    public interface IPopWindowActionListener {
        void onShowInfo(ProblemFilterData filterData);

        void onDismiss(List<ProblemFilterData> resetList);
    }

}
