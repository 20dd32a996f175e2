/*
 * Declares an empty class with no fields or methods.
 */
package com.dallalix.teldatro.module.cruiseshop.event;

public class CruisePlaceholder {
}
