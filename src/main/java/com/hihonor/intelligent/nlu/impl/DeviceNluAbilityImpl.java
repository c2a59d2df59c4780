/*
 * Sends event-label and event-extraction requests to a local NLU service connector and returns its
 * reply synchronously. Both public methods run the same guard first and return "" when it fails,
 * so nothing is sent unless a client is set and connected and the text is not empty.
 */
package com.hihonor.intelligent.nlu.impl;

import com.hihonor.intelligent.nlu.interfaces.ICommonNluAbility;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.StringUtil;

import unnamed.NluLog;
import unnamed.NluServiceConnector;

public class DeviceNluAbilityImpl implements ICommonNluAbility {
    private static final String TAG = DeviceNluAbilityImpl.class.getSimpleName();

    /**
     * Null after the no-argument constructor, which makes every request return "".
     */
    private NluServiceConnector nluServiceClient;

    public DeviceNluAbilityImpl() {

    }

    public DeviceNluAbilityImpl(NluServiceConnector nluServiceClient) {
        this.nluServiceClient = nluServiceClient;
    }

    /**
     * 检查本地ndu请求是否异常
     *
     * @param jsonText 请求参数
     * @return 如果请求参数异常，则返回true;否则返回false
     */
    private boolean checkRequestAbnormal(String jsonText) {
        // Checks run in order and stop at the first problem, so only one cause is logged; a
        // disconnected client with empty text, for example, logs only the connection error.
        if (nluServiceClient == null) {
            LogUtil.error(TAG, "nluServiceClient is null");
        } else if (!nluServiceClient.isConnected()) {
            LogUtil.error(TAG, "nluServiceClient is not connected");
        } else if (StringUtil.isEmpty(jsonText)) {
            LogUtil.error(TAG, "jsonText is empty");
        } else {
            return false;
        }
        return true;
    }

    @Override
    public String getEventExtraction(String jsonText) {
        // 检查请求状态
        if (checkRequestAbnormal(jsonText)) {
            return "";
        }
        NluLog.info("jf1", "start eventExtraction.");
        return nluServiceClient.sendRequest("EVENT_EXTRACTION", jsonText);
    }

    @Override
    public String getEventLabel(String jsonText) {
        // 检查请求状态
        if (checkRequestAbnormal(jsonText)) {
            return "";
        }
        NluLog.info("jf1", "getEventLabel start.");
        return nluServiceClient.sendRequest("GET_EVENT_LABEL", jsonText);
    }
}
