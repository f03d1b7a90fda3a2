package com.mirelix.newrent;

public final class Manifest {
  public static final class permission {
    /**
     * Custom permission name, prefixed with the application id com.mirelix.newrent.
     */
    public static final String C2D_MESSAGE="com.mirelix.newrent.permission.C2D_MESSAGE";
  }
}
