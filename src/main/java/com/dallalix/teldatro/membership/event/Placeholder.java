/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.dallalix.teldatro.membership.event;

public class Placeholder {
}
