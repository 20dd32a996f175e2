package com.dallalix.teldatro.model;

import com.teldatro.framework.utils.OptionFormatter;

/**
 * Base for entities that format themselves to a string through OptionFormatter.
 */
public class DataBaseEntity<T extends DataBaseEntity> {
    public String getDataStr() {
        return OptionFormatter.format(this);
    }
}
