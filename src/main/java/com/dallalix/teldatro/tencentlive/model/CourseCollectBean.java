/*
 * Wraps a single boolean result in a public field named data.
 */
package com.dallalix.teldatro.tencentlive.model;

public class CourseCollectBean {

    public boolean data;
}
