/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package com.dallalix.teldatro.tencentlive.model;

public class CurrentPagerBean {
}
