/*
 * Three callbacks: an action with request code and toggle text, a toggle flag, and an item check
 * change.
 */
package com.dallalix.teldatro.callback;

public interface MultiActionListener {
     public void onMultiAction(int requestCode, boolean isEnterToggle, String enterStr);
     public void onToggle(boolean isEnterTask);
     public void onItemClick(int itemViewPos,boolean checked);
}
