package com.dallalix.teldatro.ui.adapter.homeadapterv2;

/**
 * Declares no methods, so it serves only as a type tag for classes that implement it.
 */
public interface HomeItemMarker {
}
