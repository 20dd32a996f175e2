/*
 * An empty public class with no fields or methods.
 */
package com.dallalix.teldatro.module.picturecenter.download;

public class PlaceholderHolder {

}
