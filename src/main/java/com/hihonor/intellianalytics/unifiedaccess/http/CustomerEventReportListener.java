/*
 * Receives the outcome of an event report and, only when debug logging is enabled, writes the
 * report info to the debug log under the class tag; neither callback does anything else.
 */
package com.hihonor.intellianalytics.unifiedaccess.http;

import unnamed.EventReportInfo;

public class CustomerEventReportListener {
    private static final String TAG = "CustomerEventReportListener";

    public void onFailInfo(EventReportInfo reportInfo) {
        if (com.hihonor.intellianalytics.utils.log.RunLog.isDebugEnable()) {
            com.hihonor.intellianalytics.utils.log.RunLog.d(TAG, "onFailInfo:" + reportInfo);
        }
    }

    public void onSuccessInfo(EventReportInfo reportInfo) {
        if (com.hihonor.intellianalytics.utils.log.RunLog.isDebugEnable()) {
            com.hihonor.intellianalytics.utils.log.RunLog.d(TAG, "onSuccessInfo:" + reportInfo);
        }
    }
}
