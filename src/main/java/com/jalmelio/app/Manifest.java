/*
 * Holds one custom permission name string as a constant in a nested permission class.
 */
package com.jalmelio.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.tiancaitianzhiyuan.app.permission.JPUSH_MESSAGE";
  }
}
