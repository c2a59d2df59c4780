/*
 * Pairs an adcode with a citycode. Both start as empty strings and their setters guard against
 * null, and toString prints both in quotes.
 */
package com.hihonor.sceneservice.core.domain.entity;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Keep;


@Keep
public final class WeatherAdCodeInfoBo {

    private String adcode;
    private String citycode;

    public WeatherAdCodeInfoBo() {
        this.adcode = "";
        this.citycode = "";
    }

    /**
     * Both values are shown quoted, so an empty one appears as '' instead of vanishing from the
     * text.
     */
    @Override
    public String toString() {
        return "WeatherAdCodeInfoBo(adcode='" + this.adcode + "', citycode='" + this.citycode + "')";
    }

    public final String getAdcode() {
        return this.adcode;
    }

    public final String getCitycode() {
        return this.citycode;
    }

    public final void setAdcode(String adcode) {
        Intrinsics.checkNotNullParameter(adcode, "<set-?>");
        this.adcode = adcode;
    }

    public final void setCitycode(String citycode) {
        Intrinsics.checkNotNullParameter(citycode, "<set-?>");
        this.citycode = citycode;
    }
}
