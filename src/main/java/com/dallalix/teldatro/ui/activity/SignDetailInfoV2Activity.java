/*
 * Reuses the detail screen for a SignEntity record. start puts the entity under EXTRA_SIGN.
 * loadData reads it back, fills the shared lines through showSign and shows the status line with
 * the sign type's text.
 */
package com.dallalix.teldatro.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.dallalix.teldatro.model.SignEntity;
import com.dallalix.teldatro.util.AttendanceTexts;

/**
 * One sign of the shift-based attendance lists (SignDetailAdapter2, NoScheduleSignView): the
 * SignEntity's time, sign type, shop, address, remark and photo, on the screen of
 * SignDetailInfoActivity.
 */
public class SignDetailInfoV2Activity extends SignDetailInfoActivity {

    private static final String EXTRA_SIGN = "SIGN_ENTITY";

    public static void start(Activity activity, SignEntity entity) {
        Intent intent = new Intent(activity, SignDetailInfoV2Activity.class);
        intent.putExtra(EXTRA_SIGN, entity);
        activity.startActivity(intent);
    }

    @Override
    protected void loadData() {
        SignEntity sign = (SignEntity) getIntent().getSerializableExtra(EXTRA_SIGN);
        if (sign == null) {
            return;
        }
        // Replaces each "T" in the time with a space, so a "dateThh:mm" value shows as "date
        // hh:mm". A null time hides the line.
        showSign(sign.signTime == null ? null : sign.signTime.replace("T", " "), sign.depName, sign.address,
                sign.describet, sign.url);
        // The status line hidden by the parent is shown only when the sign type maps to non-blank
        // text.
        showText(statusView, AttendanceTexts.getSignTypeText(sign.signType));
    }
}
