/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.dallalix.teldatro.membership.model;

public class MemberSalesLogModel {

}
