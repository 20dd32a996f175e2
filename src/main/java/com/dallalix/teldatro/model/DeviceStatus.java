package com.dallalix.teldatro.model;

/**
 * 设备状态
 */
public class DeviceStatus {
}
