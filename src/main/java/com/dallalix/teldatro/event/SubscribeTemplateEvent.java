/*
 * Immutable event of an int type, a code, a String id and a list of SubscribeEntity, all fixed at
 * construction.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.module.cruiseshop.model.SubscribeEntity;
import java.util.List;

public class SubscribeTemplateEvent {
    private final int type;
    private final String code;
    private final String id;
    private final List<SubscribeEntity> subscribes;

    /**
     * The argument order is type, code, id, list, unlike TemplateSubscribeEvent, which takes type,
     * name, code, list; mixing them up swaps the strings silently.
     */
    public SubscribeTemplateEvent(int type, String code, String id, List<SubscribeEntity> subscribes) {
        this.type = type;
        this.code = code;
        this.id = id;
        // The list reference is kept as given; nothing copies or checks it for null.
        this.subscribes = subscribes;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public List<SubscribeEntity> getSubscribes() {
        return subscribes;
    }
}
