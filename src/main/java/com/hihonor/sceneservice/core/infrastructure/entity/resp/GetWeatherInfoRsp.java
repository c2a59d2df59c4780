/*
 * Extends BaseRsp with a single data field holding a WeatherInfo, which stays null until the
 * setter stores one.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.hihonor.sceneservice.core.domain.entity.WeatherInfo;

public final class GetWeatherInfoRsp extends BaseRsp {
    private WeatherInfo data;

    public final WeatherInfo getData() {
        return this.data;
    }

    public final void setData(WeatherInfo data) {
        this.data = data;
    }
}
