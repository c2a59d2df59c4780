package com.hihonor.intelligent.kit.ability.nlg.entity.bean.reply;

/**
 * One earlier reply of the call passed to reply generation; no file reads a field.
 */
public class CallReplyContentInfos {
}
