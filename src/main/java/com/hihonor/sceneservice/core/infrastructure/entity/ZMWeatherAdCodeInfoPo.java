/*
 * Mutable pair of strings, citycode and adcode, both starting empty. Each setter calls
 * KotlinIntrinsics.checkParameterIsNotNull on its argument before storing it, and the fields are
 * set independently of each other.
 */
package com.hihonor.sceneservice.core.infrastructure.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class ZMWeatherAdCodeInfoPo {

   private String citycode= "";

   private String adcode= "";

   public final String getCitycode() {
      return this.citycode;
   }

   public final void setCitycode(String citycode) {
      KotlinIntrinsics.checkParameterIsNotNull(citycode, "<set-?>");
      this.citycode = citycode;
   }

   public final String getAdcode() {
      return this.adcode;
   }

   public final void setAdcode(String adcode) {
      KotlinIntrinsics.checkParameterIsNotNull(adcode, "<set-?>");
      this.adcode = adcode;
   }
}
