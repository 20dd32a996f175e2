/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.dallalix.teldatro.tencentlive.model;

public class LiveInfoJson {
}
