/*
 * Shows a full-screen, focusable popup that lists categories. An inflated layout holds the list
 * view, and a CategoryAdapter feeds it. The caller registers a StringActionListener and then calls
 * show with an anchor view. Tapping an item marks it selected, reports its name and index, and
 * dismisses the popup; tapping the back view only dismisses it. Every dismissal ends in the
 * listener's onAction, so an item tap delivers onActionWithIndex first and onAction second, and
 * updateCategories swaps the list so the same popup can be reused.
 */
package com.dallalix.teldatro.module.alarm.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.StringActionListener;
import com.dallalix.teldatro.model.Category;
import com.dallalix.teldatro.module.alarm.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryPopup {

    private Activity         activity;
    private PopupWindow      popupWindow;
    private ListView         listView          = null;
    private View             backView          = null;
    private List<Category>   categories        = new ArrayList<>();
    private CategoryAdapter adapter           = null;
    private StringActionListener listener;

    public CategoryPopup(Activity activity, List<Category> categories) {
        this(activity, categories, R.layout.pop_window_list_back);
    }

    /**
     * The layout given by ressourceId must contain views with the ids
     * shop_enterprise_category_list_view and back, because setupListView uses both without a null
     * check; the two-argument constructor passes pop_window_list_back.
     */
    public CategoryPopup(Activity activity, List<Category> categories, int ressourceId) {
        this.activity = activity;
        this.categories = categories;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ressourceId, null);

        // Runs before popupWindow is assigned; the click handlers it installs reach the window
        // only later, through dismiss, by which time the constructor has finished.
        setupListView(view);
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // An empty background drawable is set so that outside touches and the back key can dismiss
        // the window on platform versions that need a background for that.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The listener is read when the event fires, so setListener may be called at any
                // time before the user acts.
                if (listener != null) {
                    listener.onAction();
                }
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
    }

    public void setListener(StringActionListener listener) {
        this.listener = listener;
    }

    private void setupListView(View v) {
        listView = (ListView) v.findViewById(R.id.shop_enterprise_category_list_view);
        backView = v.findViewById(R.id.back);

        adapter = new CategoryAdapter(activity);
        adapter.setList(categories);
        adapter.setSelectedPosition(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener registered a tap does nothing at all: the selection does not
                // move and the popup stays open.
                if (listener != null) {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                    // Reads the name from the current list, including one given to updateCategories.
                    listener.onActionWithIndex(categories.get(position).getName(), position);
                    dismiss();
                }
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Does nothing when the popup is not showing; when it is, dismissing triggers the dismiss
     * listener and so onAction.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * clearList runs before setList, and the categories field is replaced too so taps index the
     * new list; the adapter's selected position is not reset here.
     */
    public void updateCategories(List<Category> categories) {
        adapter.clearList();
        adapter.setList(categories);
        this.categories = categories;
        adapter.notifyDataSetChanged();
    }

    public void show(View anchor) {
        // Below N the popup drops down from the anchor, shifted right by two thirds of the screen
        // width minus the dp10 dimension; with a 1080 px wide screen and dp10 resolving to 30 px
        // that is 720 - 30 = 690 px. Applying COMPLEX_UNIT_PX returns the dimension unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            int offY = activity.getResources().getDisplayMetrics().widthPixels * 2 / 3
                    - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    activity.getResources().getDimension(R.dimen.dp10),
                    activity.getResources().getDisplayMetrics());
            popupWindow.showAsDropDown(anchor, offY, 0);
            popupWindow.update();
        } else {
            // place the popup right below the anchor, limited to the space left on screen
            int screen_height = activity.getWindowManager().getDefaultDisplay().getHeight();
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            int popHeight = popupWindow.getHeight();
            // The window was built with MATCH_PARENT, so getHeight returns -1 on the first show
            // and the height is set, e.g. a 1920 px screen with a 100 px tall anchor at y 300
            // gives 1920 - 300 - 100 = 1520 px. After that the stored height is kept on later
            // shows, even if the anchor moves, unless it reaches the screen height.
            if ((popHeight == -1) || (screen_height <= popHeight)) {
                popupWindow.setHeight(screen_height - y - anchor.getHeight());
            }

            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y + anchor.getHeight());
            popupWindow.update();
        }
    }
}
