package com.hihonor.sceneservice.core.honorId;

import unnamed.InstanceHolder;

public final class ApiHolder {

  public static final ApiHolderImpl instance = new ApiHolderImpl();

  public static final class ApiHolderImpl extends InstanceHolder {
  }
}
