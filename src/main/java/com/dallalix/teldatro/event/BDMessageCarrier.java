/*
 * Wraps one BDMessage, given at construction, so it travels as a single object. With no setter,
 * the message stays the one first passed.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.model.BDMessage;

public class BDMessageCarrier {
    private BDMessage message;

    public BDMessageCarrier(BDMessage msg){
        this.message = msg;
    }

    public BDMessage getMessage(){
        return this.message;
    }
}
