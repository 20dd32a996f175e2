/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.dallalix.teldatro.model;

public class StoreLabel {
}
