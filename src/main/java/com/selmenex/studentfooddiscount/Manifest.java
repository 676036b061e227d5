/*
 * Exposes, as a constant, the package-scoped permission name the app declares for JPush messages.
 */
package com.selmenex.studentfooddiscount;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.selmenex.studentfooddiscount.permission.JPUSH_MESSAGE";
  }
}
