/*
 * Pairs the inherited source text and template id with the note summary cloud params. The getter
 * returns the same object the setter was given.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

/**
 * Request of a note summary.
 */
public class NoteSummaryRequestBean extends BaseRequestBean {
    /**
     * Null until set.
     */
    private NoteSummaryCloudParams noteSummaryCloudParams;

    public NoteSummaryCloudParams getNoteSummaryCloudParams() {
        return noteSummaryCloudParams;
    }

    public void setNoteSummaryCloudParams(NoteSummaryCloudParams noteSummaryCloudParams) {
        this.noteSummaryCloudParams = noteSummaryCloudParams;
    }
}
