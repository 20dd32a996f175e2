/*
 * An empty class with no fields or methods; only its type carries meaning.
 */
package com.dallalix.teldatro.membership.model;

public class OrderModel {
}
