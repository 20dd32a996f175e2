/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.dallalix.teldatro.model;

public class DefaultModel {
}
