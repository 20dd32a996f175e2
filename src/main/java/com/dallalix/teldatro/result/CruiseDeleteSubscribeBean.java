/*
 * Empty type with no fields or methods, so it carries no data.
 */
package com.dallalix.teldatro.result;

public class CruiseDeleteSubscribeBean {

}
