package com.hihonor.magichome.cloudcontrolconfig.manager;

import java.util.List;

/**
 * One group of the bundled asset data_cloud_config.json: its configs (content) and the defaults
 * of the group (target, expire time, source).
 */
public class CloudConfigAssetsData {
    private List<CacheValueBean> content;
    private String target;
    private String expireTime;
    private int source;

    public List<CacheValueBean> getContent() {
        return content;
    }

    public void setContent(List<CacheValueBean> content) {
        this.content = content;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
