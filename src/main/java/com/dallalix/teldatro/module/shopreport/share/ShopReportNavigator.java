/*
 * Starts ShopReportNewActivity with optional extras: the list type under "type", the paper id
 * under "id" and a ShopReportCache under "data". Null arguments are left out, so the receiver must
 * handle each extra being absent. openReport is openReportWithCache without a cache.
 */
package com.dallalix.teldatro.module.shopreport.share;

import android.app.Activity;
import android.content.Intent;

import com.dallalix.teldatro.module.shopreport.activity.ShopReportNewActivity;
import com.teldatro.dblib.database.model.ShopReportCache;

public class ShopReportNavigator {
    public static void openReport(final Activity activity, final String listType, final String paperId) {
        openReportWithCache(activity, listType, paperId, null);
    }

    public static void openReportWithCache(final Activity activity, final String listType, final String paperId, final ShopReportCache shopReport) {
        Intent intent = new Intent(activity, ShopReportNewActivity.class);
        if (listType != null) {
            intent.putExtra("type", listType);
        }
        if (paperId != null) {
            intent.putExtra("id", paperId);
        }
        if (shopReport != null) {
            intent.putExtra("data", shopReport);
        }
        activity.startActivity(intent);
    }

    public static void openReportForResult(final Activity activity, final String listType, final ShopReportCache shopReport) {
        Intent intent = new Intent(activity, ShopReportNewActivity.class);
        if (listType != null) {
            intent.putExtra("type", listType);
        }
        if (shopReport != null) {
            intent.putExtra("data", shopReport);
        }
        // Request code 201 comes back in the caller's onActivityResult; this variant never sends a
        // paper id.
        activity.startActivityForResult(intent, 201);
    }
}
