/*
 * Contract for turning a string into a short key that stays the same for the same input.
 */
package com.teldatro.framework.utils;

/**
 * Turns a string into a short, stable key (for file names, cache keys).
 */
public interface StringHasher {
    String hash(String s);
}
