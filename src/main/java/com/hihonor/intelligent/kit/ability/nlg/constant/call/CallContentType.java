package com.hihonor.intelligent.kit.ability.nlg.constant.call;

/**
 * Kind of call content a reply is generated for (CallReplyGenerationRequestBean); no file names a
 * value.
 */
public enum CallContentType {
}
