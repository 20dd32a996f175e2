/*
 * Immutable event of an int type, a name, a code and a SubscribeEntity list; SubscribeHolder
 * extends it.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.module.cruiseshop.model.SubscribeEntity;
import java.util.List;

public class TemplateSubscribeEvent {
    private final int type;
    private final String name;
    private final String code;
    private final List<SubscribeEntity> subscribes;

    /**
     * All four values are fixed here; the SubscribeHolder subtype passes 0 and nulls and overrides
     * the getters.
     */
    public TemplateSubscribeEvent(int type, String name, String code, List<SubscribeEntity> subscribes) {
        this.type = type;
        this.name = name;
        this.code = code;
        // The list is kept as passed, so it may be null or shared with the sender.
        this.subscribes = subscribes;
    }

    /**
     * SubscribeHolder does not override this getter, so for that subtype it always yields 0.
     */
    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<SubscribeEntity> getSubscribes() {
        return subscribes;
    }
}
