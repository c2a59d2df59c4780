/*
 * Holds the two kinds of summary request, call and note, in separate fields, so one holder can
 * carry either. Nothing here stops both from being set or both from staying null.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.request;

import com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallSummaryRequestBean;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.NoteSummaryRequestBean;

/**
 * What a summary request carries: the call or the note bean.
 */
public class TextSummaryReqInfos {
    /**
     * Its type, CallSummaryRequestBean, adds nothing to BaseRequestBean, so it carries only the
     * call text and the template id.
     */
    private CallSummaryRequestBean callTextSummaryRequestBean;
    private NoteSummaryRequestBean noteTextSummaryRequestBean;

    public CallSummaryRequestBean getCallTextSummaryRequestBean() {
        return callTextSummaryRequestBean;
    }

    public void setCallTextSummaryRequestBean(CallSummaryRequestBean callTextSummaryRequestBean) {
        this.callTextSummaryRequestBean = callTextSummaryRequestBean;
    }

    public NoteSummaryRequestBean getNoteTextSummaryRequestBean() {
        return noteTextSummaryRequestBean;
    }

    public void setNoteTextSummaryRequestBean(NoteSummaryRequestBean noteTextSummaryRequestBean) {
        this.noteTextSummaryRequestBean = noteTextSummaryRequestBean;
    }
}
