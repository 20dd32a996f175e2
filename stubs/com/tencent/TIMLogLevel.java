// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): SDK log levels, by ordinal.
package com.tencent;

public enum TIMLogLevel {
    OFF, ERROR, WARN, INFO, DEBUG
}
