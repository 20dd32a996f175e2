/*
 * Narrows the NumberPickers found inside a picker widget so they share two thirds of the screen
 * width, less fixed spacing. Three pickers get 25%, 20% and 20% of that usable width, and two get
 * 17.5% each. Any other count is left alone.
 */
package com.dallalix.teldatro.module.alarm.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dallalix.teldatro.util.ScreenUtils;
import com.teldatro.framework.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 调整 NumberPicker 的宽度
 */

public class PickerWidthHelper {

    /**
     * resize number pickers
     */
    public static void resizePickers(FrameLayout np) {
        // Any exception is printed and swallowed, so pickers resized before the failure keep their
        // new size and the rest keep their old one.
        try {
            List<NumberPicker> npList = findNumberPickers((ViewGroup) np);

            float[] dividers = null;

            if (npList.size() == 3) {
                dividers = new float[]{0.25f, 0.2f, 0.2f};
            } else if (npList.size() == 2) {
                dividers = new float[]{0.175f, 0.175f};
            }

            for (int i = 0; i < npList.size(); i++) {
                NumberPicker picker = npList.get(i);
                if (dividers != null) {
                    setPickerWidth(picker, dividers[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归查找子视图中的 NumberPicker 对象，返回第一个找到的非空结果
     */
    private static List<NumberPicker> findNumberPickers(ViewGroup viewGroup) {
        // Only LinearLayout children are searched further; when one yields a non-empty result it
        // is returned at once, and pickers already collected at this level are dropped.
        List<NumberPicker> npList = new ArrayList<>();

        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPickers((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }

        return npList;
    }

    /**
     * set the width for number picker
     */
    private static void setPickerWidth(NumberPicker np, float divider) {

        // Worked example for a 1080 px wide screen at density 3: 5dp = 15 px and 32dp = 96 px, so
        // 720 - 96 - 150 = 474 px. This gives 118 px for 0.25 and 94 px for 0.2 after truncation,
        // and each picker also gets a 5dp margin on both sides.
        int space_05dp = DensityUtils.dp2px(np.getContext(), 5);
        int space_32dp = DensityUtils.dp2px(np.getContext(), 32);

        // pickerWidth will be the final result
        int pickerWidth = (int) (((ScreenUtils
                .getScreenWidth(np.getContext()) * 2 / 3) - space_32dp
                - space_05dp * 10) * divider);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pickerWidth, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        params.setMargins(space_05dp, 0, space_05dp, 0);
        np.setLayoutParams(params);
    }
}
