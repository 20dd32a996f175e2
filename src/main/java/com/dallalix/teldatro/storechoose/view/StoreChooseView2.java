package com.dallalix.teldatro.storechoose.view;

/**
 * A screen that picks shops: the shop-select helpers update its confirm button as the selection
 * changes. The request and tip hooks are for the screens that want them.
 */
public interface StoreChooseView2 {

    /** Redraws the confirm button for the current selection; text is the label when given. */
    default void updateConfirmText(String text) {
    }

    default void onRequestStart() {
    }

    default void onRequestSuccess() {
    }

    default void onRequestFinish() {
    }

    default void onErrorMessage(String message) {
    }

    default void onTip(String warning) {
    }
}
