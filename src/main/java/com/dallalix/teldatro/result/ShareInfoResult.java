/*
 * Empty class with no fields, so it carries no data.
 */
package com.dallalix.teldatro.result;

public class ShareInfoResult {
}
