/*
 * Holds two custom push permission names, each prefixed with this build's application ID.
 */
package com.dallalix.teldatro;

public final class Permissions {

  public static final class PushPermissions {

    public static final String JPUSH_MESSAGE = "com.dallalix.teldatro.taiji.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.dallalix.teldatro.taiji.permission.MIPUSH_RECEIVE";
  }
}
