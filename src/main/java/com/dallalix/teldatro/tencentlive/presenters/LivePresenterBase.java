/*
 * Declares one abstract refresh hook for live-room presenters to implement.
 */
package com.dallalix.teldatro.tencentlive.presenters;

public abstract class  LivePresenterBase 
{
    abstract public void refresh();
}
