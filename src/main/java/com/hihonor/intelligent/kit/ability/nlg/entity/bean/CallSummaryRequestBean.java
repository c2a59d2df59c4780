package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

/**
 * Request of a call summary: the call text in srcData.
 */
public class CallSummaryRequestBean extends BaseRequestBean {
}
