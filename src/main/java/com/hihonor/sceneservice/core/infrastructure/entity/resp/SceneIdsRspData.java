/*
 * One page of scene ids with its page number, page size and a last-modified value. pageNo and
 * pageSize are primitives and read 0 when absent, while the Date and the id list stay null.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import java.util.Date;
import java.util.List;

public final class SceneIdsRspData {
    /**
     * Despite the name, the value is held as a Date object, not as a count of milliseconds.
     */
    private Date lastModifiedMills;

    private int pageNo;

    private int pageSize;

    private List<String> sceneIds;

    public final Date getLastModifiedMills() {
        return this.lastModifiedMills;
    }

    public final int getPageNo() {
        return this.pageNo;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final List<String> getSceneIds() {
        return this.sceneIds;
    }

    public final void setLastModifiedMills(Date lastModifiedMills) {
        this.lastModifiedMills = lastModifiedMills;
    }

    public final void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setSceneIds(List<String> sceneIds) {
        this.sceneIds = sceneIds;
    }
}
