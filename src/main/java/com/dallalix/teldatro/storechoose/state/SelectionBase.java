/*
 * Class that declares no fields, methods or constructors.
 */
package com.dallalix.teldatro.storechoose.state;

public class SelectionBase {
}
