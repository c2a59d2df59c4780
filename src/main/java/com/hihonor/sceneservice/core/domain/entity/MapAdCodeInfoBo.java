/*
 * Map administrative-code record holding a name, an area code and a city code. All three start as
 * "" and the setters reject null. toString prints every field.
 */
package com.hihonor.sceneservice.core.domain.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;
import unnamed.TextUtils2;

@Keep
public final class MapAdCodeInfoBo {
    private String name = "";
    private String adcode = "";
    private String citycode = "";

    public final String getAdcode() {
        return this.adcode;
    }

    public final String getCitycode() {
        return this.citycode;
    }

    public final String getName() {
        return this.name;
    }

    public final void setAdcode(String adcode) {
        // Rejecting null keeps getAdcode, getCitycode and getName non-null for every instance.
        KotlinIntrinsics.checkParameterIsNotNull(adcode, "<set-?>");
        this.adcode = adcode;
    }

    public final void setCitycode(String citycode) {
        KotlinIntrinsics.checkParameterIsNotNull(citycode, "<set-?>");
        this.citycode = citycode;
    }

    public final void setName(String name) {
        KotlinIntrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    @Override
    public String toString() {
        // After the name prefix from TextUtils2.newBuilder, the fields are appended in order. For
        // example, name "A", adcode "1" and citycode "2" end as "A', adcode='1', citycode='2')".
        return TextUtils2.newBuilder("MapAdCodeInfoBo(name='").append(this.name)
                .append("', adcode='").append(this.adcode).append("', citycode='").append(this.citycode).append("')").toString();
    }
}
