/*
 * An empty class with no fields or methods.
 */
package com.dallalix.teldatro.model.handover;

public class HandoverBookSearch {
}
