/*
 * Holds one shared ApiHolderImpl, created when the class loads; the nested class declares no
 * members.
 */
package com.hihonor.sceneservice.core.honorId;

public final class ApiHolder {

  public static final ApiHolderImpl instance = new ApiHolderImpl();

  public static final class ApiHolderImpl {
  }
}
