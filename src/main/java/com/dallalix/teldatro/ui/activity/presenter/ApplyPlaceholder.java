/*
 * Empty class with no members, fields or behavior.
 */
package com.dallalix.teldatro.ui.activity.presenter;

public class ApplyPlaceholder {
}
