/*
 * Click callback passing the clicked View together with an int position.
 */
package com.dallalix.teldatro.callback;

import android.view.View;

public interface ViewItemClickListener {
    void onItemClick(View view, int position);
}
