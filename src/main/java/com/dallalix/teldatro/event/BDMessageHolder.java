/*
 * Holds one BDMessage given to the constructor and returns it through getMessage. No setter exists
 * to replace it.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.model.BDMessage;

public class BDMessageHolder {
    private BDMessage message;
    public BDMessageHolder(BDMessage msg){
        this.message = msg;
    }

    public BDMessage getMessage(){
        return this.message;
    }
}
