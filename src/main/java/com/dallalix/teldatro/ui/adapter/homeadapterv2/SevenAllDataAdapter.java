/*
 * Fills each item with a styled value text and a plain description. Values of the sale, advice and
 * flow types are number-formatted through StringUtils.formatValue, given a per-type colour, and
 * enlarged. Values of the problem, dept and device types are emphasized before the "/" and shrunk
 * after it when they contain it, and otherwise get a single colour and size. Any other type,
 * including null, is shown as given without spans.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.ItemSevenAllData;
import com.dallalix.teldatro.util.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SevenAllDataAdapter extends CommonAdapter<ItemSevenAllData> {

    private final String flowType = "flow";
    private final String problemType = "problem";
    private final String deptType = "dept";
    private final String saleType = "sale";
    private final String deviceType = "device";
    private final String adviceType = "advice";

    /**
     * Passed to String.split, which treats it as a regex; "/" has no special meaning there, so the
     * split is literal.
     */
    private final String separator = "/";


    public SevenAllDataAdapter(Context context, int layoutId, List<ItemSevenAllData> datas) {
        super(context, layoutId, datas);

    }

    @Override
    protected void convert(ViewHolder holder, ItemSevenAllData t, int position) {
        TextView dataTv = (TextView) holder.getView(R.id.item_sevenalldata_data);
        TextView desTv = (TextView) holder.getView(R.id.item_sevenalldata_des);
        // A null item sets nothing, so a recycled view keeps its previous texts.
        if (t != null) {
            dataTv.setText(getStyleStr(t.getType(), t.getValue()));
            desTv.setText(t.getDesc());
        }
    }


    private SpannableStringBuilder getStyleStr(String type, String oriStr) {
        // A null value yields empty text whatever the type.
        if (oriStr == null) {
            return new SpannableStringBuilder();
        }
        StringBuilder originBuilder;
        // The flag given to formatValue is true for advice and flow and false for sale. A value
        // that parses to zero, such as "0.00", becomes "0", and an unparseable value also falls
        // back to "0" through the catch.
        if (saleType.equals(type) || adviceType.equals(type) || flowType.equals(type)) {
            try {
                if (Double.parseDouble(oriStr) == 0) {
                    originBuilder = new StringBuilder("0");
                } else {
                    originBuilder = new StringBuilder(StringUtils.formatValue(oriStr, mContext, adviceType.equals(type) || flowType.equals(type)));
                }
            } catch (Exception ignored) {
                originBuilder = new StringBuilder("0");
            }
        } else {
            originBuilder = new StringBuilder(oriStr);
        }
        String data = originBuilder.toString();
        SpannableStringBuilder sb = new SpannableStringBuilder(data);
        // A null type matches no case and gets no styling. The switch needs the type
        // constants to stay compile-time constant strings.
        switch (String.valueOf(type)) {
            case flowType:
            case saleType:
            case adviceType:
                sb.setSpan(new ForegroundColorSpan(colorForType(type)), 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Values of 10000 or more are assumed to end in a one-character unit suffix from
                // formatting, which is drawn smaller. oriStr is parsed again here only when the
                // value did not fall back to "0" above.
                if (!"0".equals(data) && Double.valueOf(oriStr) >= 10000) {
                    // For example, a formatted value of length 5 gets 0.8 size on index 4 and 1.3
                    // size on indices 0 to 3.
                    sb.setSpan(new RelativeSizeSpan(0.8f), data.length() - 1, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new RelativeSizeSpan(1.3f), 0, data.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    sb.setSpan(new RelativeSizeSpan(1.3f), 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                sb.setSpan(new StyleSpan(Typeface.NORMAL), 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case problemType:
            case deptType:
            case deviceType:
                // Only values that split into exactly two parts are styled. For example, "3/10"
                // splits into ["3","10"], so the separator sits at index 1: index 0 gets the light
                // red colour at 1.3 size and indices 1 to 4 get 0.8 size. "3/" splits into one
                // part because split drops trailing empty strings, so it stays unstyled. The span
                // indices work on data because data equals oriStr for these types.
                if (oriStr.contains(separator)) {
                    String[] arr = oriStr.split(separator);
                    if (arr.length == 2) {
                        sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.message_red_light)), 0, data.indexOf(separator), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sb.setSpan(new RelativeSizeSpan(1.3f), 0, data.indexOf(separator), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sb.setSpan(new StyleSpan(Typeface.NORMAL), 0, data.indexOf(separator), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.store_home_col_black_80)), data.indexOf(separator), data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sb.setSpan(new RelativeSizeSpan(0.8f), data.indexOf(separator), data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sb.setSpan(new StyleSpan(Typeface.NORMAL), data.indexOf(separator), data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.store_home_col_black_80)), 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new RelativeSizeSpan(1.3f), 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new StyleSpan(Typeface.NORMAL), 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
        }
        return sb;
    }

    /**
     * Resolves the colour resource for the three numeric types. Flow and the default both use
     * message_blue_press. It is only reached with a non-null type that already matched a case,
     * since a switch on a null String throws.
     */
    private int colorForType(String type) {
        int color;
        switch (type) {
            case flowType:
                color = R.color.message_blue_press;
                break;
            case saleType:
                color = R.color.main_text_yellow_color;
                break;
            case adviceType:
                color = R.color.color_8dd149;
                break;
            default:
                color = R.color.message_blue_press;
        }
        return mContext.getResources().getColor(color);
    }
}
