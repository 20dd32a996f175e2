package com.dallalix.teldatro.event;

/**
 * The shops picked in a store chooser (ShopSelectHelper.confirmSelection): the same event as
 * ViewStateHolderAo, which its receivers take.
 */
public class ViewStateHolder extends ViewStateHolderAo {
}
