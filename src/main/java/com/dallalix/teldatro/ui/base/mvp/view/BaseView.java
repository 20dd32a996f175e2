/*
 * Marker interface with no methods that bounds which view types presenters accept.
 */
package com.dallalix.teldatro.ui.base.mvp.view;

public interface BaseView {

}
