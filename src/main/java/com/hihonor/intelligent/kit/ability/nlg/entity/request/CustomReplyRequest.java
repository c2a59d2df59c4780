package com.hihonor.intelligent.kit.ability.nlg.entity.request;

/**
 * A custom reply request: the knowledge base (businessId) to search for srcData, how many entries and the least score; usingModelType 1 runs it on the device.
 */
public class CustomReplyRequest {
    private int usingModelType;
    private String businessId;
    private int maxCount;
    private double threshold;
    private String srcData;

    public int getUsingModelType() {
        return usingModelType;
    }

    public void setUsingModelType(int usingModelType) {
        this.usingModelType = usingModelType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public String getSrcData() {
        return srcData;
    }

    public void setSrcData(String srcData) {
        this.srcData = srcData;
    }
}
