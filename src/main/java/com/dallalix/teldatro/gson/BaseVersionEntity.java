/*
 * Wraps one Version object, null until setVersion runs.
 */
package com.dallalix.teldatro.gson;

import com.dallalix.teldatro.model.Version;

/**
 * Payload of service/getLastVersion.action: {"version":{...}}.
 */
public class BaseVersionEntity {

    private Version version;

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }
}
