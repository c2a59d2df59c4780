package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import java.util.List;

/**
 * Ids of the scenes the cloud holds for the account (listIds).
 */
public final class QueryCloudSceneRsp extends BaseRsp {
    private List<String> data;

    public final List<String> getData() {
        return this.data;
    }

    public final void setData(List<String> data) {
        this.data = data;
    }
}
