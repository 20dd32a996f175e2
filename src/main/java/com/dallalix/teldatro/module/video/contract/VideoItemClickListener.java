/*
 * Row callbacks from a video list: a tap with its view, and a delete request by position.
 */
package com.dallalix.teldatro.module.video.contract;

import android.view.View;

public interface VideoItemClickListener {

    void onItemClick(View view, int position);

    void onItemDelete(int position);
}
