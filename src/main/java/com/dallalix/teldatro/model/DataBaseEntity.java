package com.dallalix.teldatro.model;

import com.teldatro.framework.utils.AttributeFormatter;

/**
 * Base for entities that format themselves to a string through AttributeFormatter.
 */
public class DataBaseEntity<T extends DataBaseEntity> {
    public String getDataStr() {
        return AttributeFormatter.format(this);
    }
}
