/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.dallalix.teldatro.result.obj;

public class UserWebViewObj {
}
