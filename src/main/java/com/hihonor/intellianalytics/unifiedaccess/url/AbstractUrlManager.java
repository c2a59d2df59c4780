/*
 * Holds the service address for each gateway and picks one per request. A known gateway name
 * selects its address, and any other name falls back to the numeric gateway code set earlier.
 * Subclasses fill the fields in initAccessUrl and supply the data-platform address themselves.
 */
package com.hihonor.intellianalytics.unifiedaccess.url;

import android.text.TextUtils;

/**
 * base for AccessUrlManager
 *
 */
public abstract class AbstractUrlManager {
    /**
     * 业务域名(普通渠道）
     */
    public String accessUrl = "";

    /**
     * 业务域名(开放能力渠道)
     */
    public String openAccessUrl = "";

    /**
     * 业务域名(声纹开放能力）
     */
    public String voiceUrl = "";

    /**
     * 业务域名(办公域名)
     */
    public String officeUrl = "";

    /**
     * Used only when getAccessUrl gets an unknown name: 1 is open, 2 is data platform, 3 is voice
     * and 4 is office. Any other value, including the default 0, gives the business address.
     */
    private int requestGateWay;

    /**
     * init access url
     */
    public abstract void initAccessUrl();

    /**
     * 获取数据平台域名
     *
     * @return 域名
     */
    public abstract String getDataPlatformUrl();

    /**
     * set request gateway
     *
     * @param gateway code
     */
    public void setRequestGateWay(int gateway) {
        this.requestGateWay = gateway;
    }

    /**
     * 获取常规接口地址
     *
     * @param gateway 网关名称，未匹配时按已设置的网关编码选择地址
     * @return 上云接口域名地址
     */
    public String getAccessUrl(String gateway) {
        // Initialization runs whenever either of these two is empty, so it is tried again on every
        // call for as long as they stay empty.
        if (TextUtils.isEmpty(accessUrl) || TextUtils.isEmpty(openAccessUrl)) {
            initAccessUrl();
        }
        if ("businessGateway".equals(gateway)) {
            return accessUrl;
        } else if ("openAiGateway".equals(gateway)) {
            return openAccessUrl;
        } else if ("dataPlatformGateway".equals(gateway)) {
            return getDataPlatformUrl();
        } else if ("voiceGateway".equals(gateway)) {
            return voiceUrl;
        } else if ("officeGateway".equals(gateway)) {
            return officeUrl;
        }
        return mappingUrlByGateWay();
    }

    private String mappingUrlByGateWay() {
        String url;
        if (requestGateWay == 1) {
            url = openAccessUrl;
        } else if (requestGateWay == 2) {
            url = getDataPlatformUrl();
        } else if (requestGateWay == 3) {
            url = voiceUrl;
        } else if (requestGateWay == 4) {
            url = officeUrl;
        } else {
            url = accessUrl;
        }
        return url;
    }
}
