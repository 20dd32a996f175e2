/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.dallalix.teldatro.module.base.support;

public class ModuleSupport {

}
