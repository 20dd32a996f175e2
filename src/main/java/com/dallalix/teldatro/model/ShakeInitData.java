package com.dallalix.teldatro.model;

/**
 * Empty class with no fields or methods, carrying no data.
 */
public class ShakeInitData {
}
