/*
 * Carries the inputs for a call reply generation request on top of BaseRequestBean: separate cloud
 * and device parameter objects, the call content type, a maximum round count, a local response
 * history string and a list of reply content items. It only stores and returns values and never
 * validates them.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

import com.hihonor.intelligent.kit.ability.nlg.constant.call.CallContentType;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.reply.CallReplyContentInfos;

import java.util.List;

public class CallReplyGenerationRequestBean extends BaseRequestBean {
    /**
     * These two parameter fields are public as well as having accessors, so callers can assign
     * them directly without the setters.
     */
    public CallReplyGenerationCloudParams callReplyGenerationCloudParams;
    public CallReplyGenerationDeviceParams callReplyGenerationDeviceParams;
    private CallContentType callContentType;
    /**
     * Defaults to 0 when never set, and nothing here checks its range.
     */
    private int maxRound;
    private String localRspHistoryContent;
    private List<CallReplyContentInfos> requestReplyContent;

    public CallContentType getCallContentType() {
        return callContentType;
    }

    public CallReplyGenerationCloudParams getCallReplyGenerationCloudParams() {
        return callReplyGenerationCloudParams;
    }

    public CallReplyGenerationDeviceParams getCallReplyGenerationDeviceParams() {
        return callReplyGenerationDeviceParams;
    }

    public String getLocalRspHistoryContent() {
        return localRspHistoryContent;
    }

    public int getMaxRound() {
        return maxRound;
    }

    public List<CallReplyContentInfos> getRequestReplyContent() {
        return requestReplyContent;
    }

    public void setCallContentType(CallContentType callContentType) {
        this.callContentType = callContentType;
    }

    public void setCallReplyGenerationCloudParams(
            CallReplyGenerationCloudParams callReplyGenerationCloudParams) {
        this.callReplyGenerationCloudParams = callReplyGenerationCloudParams;
    }

    public void setCallReplyGenerationDeviceParams(
            CallReplyGenerationDeviceParams callReplyGenerationDeviceParams) {
        this.callReplyGenerationDeviceParams = callReplyGenerationDeviceParams;
    }

    public void setLocalRspHistoryContent(String localRspHistoryContent) {
        this.localRspHistoryContent = localRspHistoryContent;
    }

    public void setMaxRound(int maxRound) {
        this.maxRound = maxRound;
    }

    /**
     * The list reference is stored as given rather than copied, so later changes to the caller's
     * list show up here.
     */
    public void setRequestReplyContent(List<CallReplyContentInfos> requestReplyContent) {
        this.requestReplyContent = requestReplyContent;
    }
}
