/*
 * A single mutable static flag that any code can read or overwrite.
 */
package com.oblaria.okhttplib.okhttp;

/**
 * Global logging switch of the http layer, set from HttpConfig / HttpClientManager.setDebug.
 */
public class DebugConfig {

    public static boolean debug = false;
}
