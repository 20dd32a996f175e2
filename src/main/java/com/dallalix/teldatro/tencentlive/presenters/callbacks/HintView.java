/*
 * Single-method callback contract through which a view receives the kicked-out notice.
 */
package com.dallalix.teldatro.tencentlive.presenters.callbacks;

public interface HintView {
    /**
     * 关闭提示信息
     */
    void onKickedOut();
}
