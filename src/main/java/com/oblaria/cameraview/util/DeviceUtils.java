/*
 * Classes the device as low-end from the JVM's processor count and heap limit.
 */
package com.oblaria.cameraview.util;

/**
 * Device capability checks for the recorder settings.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /** Few cores or little memory: record with a lower bit rate. */
    public static boolean isLowEndDevice() {
        Runtime runtime = Runtime.getRuntime();
        // Either condition alone is enough: two cores or fewer, or a maximum heap of 128 MiB or
        // less.
        return runtime.availableProcessors() <= 2 || runtime.maxMemory() <= 128L * 1024 * 1024;
    }
}
