/*
 * Reports a click on a view together with its list position.
 */
package com.dallalix.teldatro.membership.listener;

import android.view.View;

public interface OnViewClickListener {

    void onViewClick(View view, int position);

}
