/*
 * Provider whose single method returns a String to its caller.
 */
package com.dallalix.teldatro.callback;

public interface StringProvider {
    public String emptyImp();
}
