/*
 * Extends BaseRsp with a data field of SceneIdsRspData, one page of scene ids, which stays null
 * until set.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

public final class QuerySceneIdsRsp extends BaseRsp {
    private SceneIdsRspData data;

    public final SceneIdsRspData getData() {
        return this.data;
    }

    public final void setData(SceneIdsRspData data) {
        this.data = data;
    }
}
