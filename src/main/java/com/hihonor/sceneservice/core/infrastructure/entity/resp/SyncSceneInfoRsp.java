/*
 * Extends BaseRsp with a data list of SceneDTO entries, stored and returned by reference and null
 * until set.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import java.util.List;

public final class SyncSceneInfoRsp extends BaseRsp {
    private List<SceneDTO> data;

    public final List<SceneDTO> getData() {
        return this.data;
    }

    public final void setData(List<SceneDTO> data) {
        this.data = data;
    }
}
