/*
 * Exposes count, info, infocode, status and a list of Live entries through getters only. The class
 * assigns no field itself, so each starts null and callers must handle a null lives list.
 */
package com.hihonor.sceneservice.core.domain.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public final class WeatherInfo {

    private String count;
    private String info;
    private String infocode;
    private List<Live> lives;
    private String status;

    public final String getCount() {
        return this.count;
    }

    public final String getInfo() {
        return this.info;
    }

    public final String getInfocode() {
        return this.infocode;
    }

    public final List<Live> getLives() {
        return this.lives;
    }

    public final String getStatus() {
        return this.status;
    }
}
