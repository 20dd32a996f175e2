/*
 * Turns a server alarm type code into a display name, looked up in a string array resource.
 */
package com.dallalix.teldatro.module.alarm;

import android.content.Context;

import com.dallalix.teldatro.R;

/**
 * Display names of the device alarm types (the alertType codes the server sends, starting at 1).
 */
public class AlarmTypeLabels {

    /** The name of this alarm type; a code without a name shows as the generic alarm word and the code. */
    public static String getAlarmTypeName(Context context, int alertType) {
        String[] names = context.getResources().getStringArray(R.array.glue_alarm_type_names);
        // Codes start at 1 and the array starts at 0, so code 3 reads names[2]; 0, negative codes
        // and codes past the end fall through.
        if (alertType >= 1 && alertType <= names.length) {
            return names[alertType - 1];
        }
        // A code without a name shows the generic alarm word followed by the number; for example,
        // code 12 with ten names gives that word then "12".
        return context.getString(R.string.give_an_alarm) + alertType;
    }
}
