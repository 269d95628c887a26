package com.prinero.mobile;

public final class Manifest {
  public static final class permission {
    /**
     * Constant form of the custom permission string for JPush messages.
     */
    public static final java.lang.String JPUSH_MESSAGE = "com.prinero.mobile.permission.JPUSH_MESSAGE";
  }
}
