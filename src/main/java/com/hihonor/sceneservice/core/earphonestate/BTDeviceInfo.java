/*
 * @Keep holder whose tag is fixed to "BTDeviceInfo" and whose MAC set stays null until it is
 * assigned.
 */
package com.hihonor.sceneservice.core.earphonestate;

import androidx.annotation.Keep;

import java.util.Set;

@Keep
public class BTDeviceInfo {

  public String tag;
  public Set<String> macs;

  public BTDeviceInfo() {
    this.tag = "BTDeviceInfo";
  }

}
