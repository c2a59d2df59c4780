/*
 * Mutable holder for three strings, adcode, citycode and name, each read and written through a
 * getter and setter pair. Each field starts as an empty string, and each setter passes its
 * argument to KotlinIntrinsics.checkParameterIsNotNull before storing it.
 */
package com.hihonor.sceneservice.core.infrastructure.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class AMapAdCodeInfoPo {

   private String adcode= "";

   private String citycode= "";

   private String name= "";

   public final String getAdcode() {
      return this.adcode;
   }

   public final void setAdcode(String adcode) {
      KotlinIntrinsics.checkParameterIsNotNull(adcode, "<set-?>");
      this.adcode = adcode;
   }

   public final String getCitycode() {
      return this.citycode;
   }

   public final void setCitycode(String citycode) {
      KotlinIntrinsics.checkParameterIsNotNull(citycode, "<set-?>");
      this.citycode = citycode;
   }

   public final String getName() {
      return this.name;
   }

   public final void setName(String name) {
      KotlinIntrinsics.checkParameterIsNotNull(name, "<set-?>");
      this.name = name;
   }
}
