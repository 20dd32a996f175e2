/*
 * Two callbacks: an item click with view, position and checked state, and a selected
 * ProblemFilterData.
 */
package com.dallalix.teldatro.callback;

import android.view.View;

import com.dallalix.teldatro.module.problem.model.ProblemFilterData;

public interface ProblemFilterListener {
    void onItemClick(View view, int position, boolean checked);
    void onItemSelected(ProblemFilterData data);
}
