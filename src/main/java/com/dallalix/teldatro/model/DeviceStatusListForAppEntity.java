/*
 * Holds a device's online flag, name and type, plus a list of timestamped online records, all as
 * public fields.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class DeviceStatusListForAppEntity {

  public int                  online;
  public String               deviceName;
  public String               deviceType;
  public List<DeviceStatusRecord> record;

  public static class DeviceStatusRecord {

    public String recordTime;
    public int    online;
  }

}
