/*
 * Draws a horizontal bar chart of WeatherModel entries. Each row shows the key, the count with a
 * unit suffix and a bar whose width scales with its value. setData stores the list and finds the
 * largest value before rebinding, and setBarWidth uses that maximum to turn each value into a
 * pixel width. Values are numeric strings parsed as integers, so a non-numeric value throws during
 * the scan or the bind.
 */
package com.dallalix.teldatro.membership.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.WeatherModel;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.delegate.ItemViewDelegate;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.util.ScreenUtils;
import com.teldatro.framework.utils.DensityUtils;

import java.util.Iterator;
import java.util.List;

public class MemberShipWeatherAdapter extends DelegateRecyclerAdapter<WeatherModel> {

    /**
     * Minimum bar width in pixels, 14 dp; every bar starts at this width.
     */
    private int barPadding = 0;
    /**
     * Pixels left for the scaled part of the bar: the screen width less 130 dp.
     */
    private int maxBarWidth = 0;
    /**
     * Largest value in the current data; it stays 0 until data arrives.
     */
    private int maxValue = 0;

    public MemberShipWeatherAdapter(Context context) {
        super(context);
        barPadding = DensityUtils.dp2px(context,14);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        maxBarWidth = screenWidth - DensityUtils.dp2px(context,130);
        addItemViewDelegate(new ItemViewDelegate<WeatherModel>() {

            @Override
            public void convert(RecyclerViewHolder holder, WeatherModel weatherModel, int position) {
                View view = holder.getView(R.id.item_member_ship_customer_weather_line_v);
                setBarWidth(view, Integer.parseInt(weatherModel.getValue()));
                holder.setText(R.id.item_member_ship_customer_weather_name_tv, weatherModel.getKey());
                // Shows the raw value text followed by a unit suffix.
                holder.setText(R.id.item_member_ship_customer_weather_num_tv, String.format("%s \u6b21", weatherModel.getValue()));
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_member_ship_customer_weather;
            }

            @Override
            public boolean isForViewType(WeatherModel weatherModel, int position) {
                return true;
            }
        });
    }


    /**
     * Scans the data for the largest value; maxValue is reset first, so it reflects only the
     * current data.
     */
    private void hasItemViewDelegates() {
        maxValue = 0;
        Iterator<WeatherModel> iterator = data.iterator();
        while (iterator.hasNext()) {
            WeatherModel weatherModel = iterator.next();
            if (Integer.valueOf(weatherModel.getValue()) > maxValue) {
                maxValue = Integer.valueOf(weatherModel.getValue());
            }
        }
    }

    // The bar grows with the value in proportion to the largest value
    private void setBarWidth(View view, int number) {
        // With no maximum or a zero value the bar is just barPadding wide, which also avoids
        // dividing by zero.
        if (maxValue == 0 || number == 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.width = barPadding;
            view.setLayoutParams(lp);
        } else {
            // Example: a 1080 px screen at 3x density gives maxBarWidth 1080 - 390 = 690 and
            // barPadding 42; with maxValue 20, a value of 10 gets 42 + 10 * 34.5 = 387 px and the
            // largest value gets 732 px.
            float barWidth = (float) maxBarWidth / maxValue;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.width = barPadding + (int) (number * barWidth);
            view.setLayoutParams(lp);
        }
    }

    @Override
    public void setData(List<WeatherModel> weatherModels) {
        if (weatherModels != null) {
            // The caller's list is kept, not copied, and the maximum is recomputed before the rows
            // rebind so they scale against the new data.
            data = weatherModels;
            hasItemViewDelegates();
            notifyDataSetChanged();

        } else {
            // Null empties the list currently held, which is the list passed in by the last
            // non-null call; maxValue keeps its old value.
            data.clear();
            notifyDataSetChanged();
        }
    }
}
