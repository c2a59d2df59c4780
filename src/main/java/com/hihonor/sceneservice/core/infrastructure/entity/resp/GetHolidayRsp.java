package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import java.util.List;

/**
 * Holidays of one month: each entry a date written yyyyMMdd.
 */
public final class GetHolidayRsp extends BaseRsp {
    private List<String> data;

    public final List<String> getData() {
        return this.data;
    }

    public final void setData(List<String> data) {
        this.data = data;
    }
}
