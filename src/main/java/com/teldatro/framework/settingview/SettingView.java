/*
 * setAdapter builds a vertical list from SettingItems. Each item's view, a BasicItemViewH when
 * missing, is detached from any old parent and added, with a 1 px divider before every row but the
 * first. bind then fills it. The items list mirrors the rows by index, so the index-based getters
 * and setters find rows through it rather than through child positions, which include dividers.
 * SettingButton also uses bind.
 */
package com.teldatro.framework.settingview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldatro.framework.settingview.item.BasicItemViewH;
import com.teldatro.framework.settingview.item.BasicItemViewHRedPoint;
import com.teldatro.framework.settingview.item.SwitchItemView;
import com.teldatro.framework.settingview.model.SettingItem;
import com.teldatro.framework.settingview.model.SettingItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of setting rows, one under the other with a divider between them. A click on a
 * clickable row reports its index and the id of its data.
 */
public class SettingView extends LinearLayout {

    public interface SettingViewItemClickListener {
        void onItemClick(int position, int itemId);
    }

    /**
     * Rows in adapter order; index i here is row i, while child i of the layout may be a divider.
     */
    private final List<SettingItem> items = new ArrayList<SettingItem>();
    private SettingViewItemClickListener listener;

    public SettingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSettingViewItemClickListener(SettingViewItemClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the rows with these items. */
    public void setAdapter(List<SettingItem> settingItems) {
        removeAllViews();
        items.clear();
        if (settingItems == null) {
            return;
        }
        for (int i = 0; i < settingItems.size(); i++) {
            final SettingItem item = settingItems.get(i);
            // The index is captured per row for the click callback.
            final int position = i;
            View view = item.getItemView();
            if (view == null) {
                view = new BasicItemViewH(getContext());
                item.setItemView(view);
            }
            // Detaching from the old parent lets the same items be set again, or moved here,
            // without addView failing.
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            items.add(item);
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                // The divider is 1 pixel high, not 1 dp.
                addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            bind(item);
            if (item.isClickable()) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            SettingItemData data = item.getItemData();
                            // Reports the data's id, or 0 when the row has no data.
                            listener.onItemClick(position, data != null ? data.getId() : 0);
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the item's view from its data according to the view's type. Arrow visibility is set
     * only for the two basic row types, and views of any other type are left untouched. It is
     * package-private so SettingButton can use it.
     */
    static void bind(SettingItem item) {
        View view = item.getItemView();
        SettingItemData data = item.getItemData();
        if (view instanceof BasicItemViewH) {
            ((BasicItemViewH) view).bind(data);
            ((BasicItemViewH) view).getmArrow().setVisibility(item.isArrowVisible() ? VISIBLE : GONE);
        } else if (view instanceof SwitchItemView) {
            ((SwitchItemView) view).bind(data);
        } else if (view instanceof BasicItemViewHRedPoint) {
            ((BasicItemViewHRedPoint) view).bind(data);
            ((BasicItemViewHRedPoint) view).getmArrow().setVisibility(item.isArrowVisible() ? VISIBLE : GONE);
        }
    }

    public SettingItem getItem(int index) {
        // An out-of-range index gives null, and the setters below then do nothing.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public View getItemView(int index) {
        SettingItem item = getItem(index);
        return item != null ? item.getItemView() : null;
    }

    public void setItemVisibility(int index, int visibility) {
        View view = getItemView(index);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Sets the value (subtitle) of row index. */
    public void setItemSubText(String text, int index) {
        SettingItem item = getItem(index);
        if (item != null) {
            // A row without data gets an empty SettingItemData to hold the subtitle.
            if (item.getItemData() == null) {
                item.setItemData(new SettingItemData());
            }
            item.getItemData().setSubTitle(text);
            bind(item);
        }
    }

    /**
     * setItemText, setItemSubTitle and setContent all set the subtitle, not the title.
     */
    public void setItemText(String text, int index) {
        setItemSubText(text, index);
    }

    public void setItemSubTitle(String text, int index) {
        setItemSubText(text, index);
    }

    public void setContent(String text, int index) {
        setItemSubText(text, index);
    }

    /** Colour (a colour resource) of the value of row index. */
    public void setItemSubTextColor(int colorRes, int index) {
        // Only the two basic row types have a subtitle view; switch rows stay as they are.
        TextView view = subTitleView(index);
        if (view != null) {
            view.setTextColor(getResources().getColor(colorRes));
        }
    }

    public void setItemColor(int colorRes, int index) {
        setItemSubTextColor(colorRes, index);
    }

    public void setTextColor(int colorRes, int index) {
        setItemSubTextColor(colorRes, index);
    }

    /** Colour (a colour resource) of the title of row index. */
    public void setItemTextColor(int colorRes, int index) {
        View view = getItemView(index);
        // Takes the title of whichever row type this is. An unknown view gives null, and nothing
        // changes.
        TextView title = view instanceof BasicItemViewH ? ((BasicItemViewH) view).getmTitle()
                : view instanceof BasicItemViewHRedPoint ? ((BasicItemViewHRedPoint) view).getmTitle()
                : view instanceof SwitchItemView ? ((SwitchItemView) view).getmTitle() : null;
        if (title != null) {
            title.setTextColor(getResources().getColor(colorRes));
        }
    }

    private TextView subTitleView(int index) {
        View view = getItemView(index);
        return view instanceof BasicItemViewH ? ((BasicItemViewH) view).getmSubTitle()
                : view instanceof BasicItemViewHRedPoint ? ((BasicItemViewHRedPoint) view).getmSubTitle() : null;
    }
}
